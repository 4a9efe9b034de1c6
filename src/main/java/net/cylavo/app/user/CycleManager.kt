package net.cylavo.app.user

import android.util.Base64
import androidx.arch.core.util.Function
import app.data.repo.RemoteRepository
import app.device.db.BriefApi
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.Brief
import io.obnolia.repo.data.model.BriefDetail
import io.obnolia.repo.net.V5Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import net.cylavo.app.base.MyApplication
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/**
 * Fetches the briefs of devices and circles ("device" or "cycle" briefs, kept by the device) into
 * the local BriefApi store: parts is a mask of 1 the text, 2 the portrait, 4 the background. Parts
 * already stored are asked for with their update time, so the device sends only newer ones,
 * unless force asks for all. The images come as base64 and are kept as files in the image cache.
 */
object CycleManager {
    fun getImageCacheDir(): String {
        val context = MyApplication.getContext()
        val dir = File(context.externalCacheDir ?: context.cacheDir, "images" + File.separator + "brief")
        dir.mkdirs()
        return dir.absolutePath
    }

    /** The listener, when given, hears true once the brief is stored, false when the request failed. */
    fun startCycle(key: String, type: String, parts: Int, force: Boolean = false,
                   loadedListener: Function<Boolean, Void>? = null) {
        SessionManager.getInstance().getLoginSession(key, object : BaseRequestCallback(false) {
            override fun onSuccess3(tag: String, session: DeviceSession) {
                val old = if (force) null else BriefApi.queryBrief(key, type)
                RemoteRepository.getInstance()
                    .fetchBrief(key, session.host, LoginTokenUtil.getToken() ?: "", parts, type,
                        old?.backgroudTimeStamp, old?.portraitTimeStamp, old?.briefTimeStamp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : V5Observer<Brief>(key) {
                        override fun success(t: BaseProtocol<Brief>) {
                            t.data?.let { save(key, type, it) }
                            loadedListener?.apply(true)
                        }

                        override fun fail(t: BaseProtocol<Brief>) {
                            loadedListener?.apply(false)
                        }
                    })
            }

            override fun onFailure(tag: String?, code: Int, msg: String?) {
                loadedListener?.apply(false)
            }
        })
    }

    private fun save(key: String, type: String, brief: Brief) {
        brief.text?.let { BriefApi.saveBrief(key, type, 1, it.data, it.update_at, null) }
        saveImage(key, type, 2, brief.avatar)
        saveImage(key, type, 4, brief.bg)
    }

    private fun saveImage(key: String, type: String, kind: Int, detail: BriefDetail?) {
        val data = detail?.data ?: return
        val file = File(getImageCacheDir(), "${type}_${key}_$kind")
        if (data.isEmpty()) {
            file.delete()
            BriefApi.saveBrief(key, type, kind, null, detail.update_at, null)
            return
        }
        file.writeBytes(Base64.decode(data, Base64.DEFAULT))
        BriefApi.saveBrief(key, type, kind, file.absolutePath, detail.update_at, null)
    }
}
