/*
 * Reads a local file, encodes it as Base64 and sends it with the device id, session host, login
 * token, type and address as a brief-timestamp request, exposing the reply as LiveData. submit
 * first gets a device session, stores its host in briefId and only then sets pathSource. switchMap
 * turns each new path into a fresh BriefLiveData, which starts the request the first time it gains
 * an active observer. Success, failure and non-V5 outcomes all land in briefResult, and a null
 * value means the file could not be read or the device is not V5. Within this class, loading is
 * cleared only when getting the session fails.
 */
package net.cylavo.app.ui.nas.files.configbrief

import android.util.Base64
import androidx.annotation.Keep
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.data.repo.RemoteRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.BriefTimeStamp
import io.obnolia.repo.net.V5Observer
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicBoolean
import net.cylavo.app.util.ToastUtils
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.viewmodel.FileListViewModel

class ConfigBriefViewModel @Keep constructor(
    val deviceId: String,
    val address: String,
    val type: Int
) : FileListViewModel() {

    /**
     * Set from the session host in submit just before pathSource changes, so BriefLiveData reads
     * the current host when it starts its request; it is empty until the first successful session.
     */
    private var briefId = ""
    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState
    val pathSource = MutableLiveData<String>()
    /**
     * Each new pathSource value swaps in a new BriefLiveData, so observers only see the result for
     * the latest submitted path.
     */
    val briefResult: LiveData<BaseProtocol<BriefTimeStamp>?> = Transformations.switchMap(
        pathSource, SwitchMapFunction(this)
    )

    /**
     * Returns null when the file is missing or any exception is thrown. NO_WRAP gives one
     * continuous string with no line breaks, and the whole file is held in memory at once.
     */
    fun encodeFileToBase64(fileName: String?): String? {
        try {
            val file = File(fileName)
            if (!file.exists()) {
                return null
            }
            val inputFile = FileInputStream(file)
            // Buffer size comes from file.length() converted to Int.
            val buffer = ByteArray(file.length().toInt())
            inputFile.read(buffer)
            inputFile.close()
            return Base64.encodeToString(buffer, Base64.NO_WRAP)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * @param internalPath 输入文件路径
     */
    fun submit(internalPath: String) {
        // The path is published only after a session exists, because the request built from it
        // needs briefId taken from that session.
        SessionManager.getInstance().getLoginSession(
            deviceId, object : BaseRequestCallback() {
                public override fun onSuccess3(tag: String, oneSession: DeviceSession) {
                    briefId = oneSession.host
                    // This assignment uses setValue, which LiveData requires to run on the main
                    // thread.
                    pathSource.value = internalPath
                }

                public override fun onFailure(tag: String, code: Int, strMsg: String) {
                    super.onFailure(tag, code, strMsg)
                    ToastUtils.showError(code, strMsg)
                    setLoading(false)
                }
            }
        )
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    class SwitchMapFunction(private val viewModel: ConfigBriefViewModel) :
        Function<String, LiveData<BaseProtocol<BriefTimeStamp>?>> {
        override fun apply(internalPath: String): LiveData<BaseProtocol<BriefTimeStamp>?> {
            return BriefLiveData(internalPath, this)
        }

        internal class BriefLiveData(
            private val path: String,
            private val function: SwitchMapFunction
        ) : LiveData<BaseProtocol<BriefTimeStamp>?>() {
            /**
             * onActive fires every time the observer count goes from zero to one, so this flag
             * makes sure each BriefLiveData sends its request only once.
             */
            private val subscribed = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                if (subscribed.compareAndSet(false, true)) {
                    // All three outcomes go through postValue, which LiveData allows from any
                    // thread.
                    val observer = object : V5Observer<BriefTimeStamp>(function.viewModel.deviceId) {
                        override fun success(protocol: BaseProtocol<BriefTimeStamp>) {
                            postValue(protocol)
                        }

                        override fun fail(protocol: BaseProtocol<BriefTimeStamp>) {
                            postValue(protocol)
                        }

                        override fun isNotV5() {
                            postValue(null)
                        }

                        override fun retry(): Boolean {
                            return true
                        }

                        public override fun onSubscribe(disposable: Disposable) {
                            super.onSubscribe(disposable)
                            // Hands the subscription to the view model's addDisposable so that it
                            // is tracked there and not by this LiveData.
                            function.viewModel.addDisposable(disposable)
                        }
                    }
                    val encodeFileToBase64 = function.viewModel.encodeFileToBase64(path)
                    // A missing or unreadable file posts null without contacting the device.
                    if (encodeFileToBase64 != null) {
                        // subscribeOn(io) runs the request off the main thread, and
                        // observeOn(mainThread) delivers the observer callbacks on the main
                        // thread.
                        RemoteRepository.getInstance().fetchBriefTimeStamp(
                            function.viewModel.deviceId,
                            function.viewModel.briefId,
                            LoginTokenUtil.getToken(),
                            function.viewModel.type,
                            function.viewModel.address,
                            encodeFileToBase64
                        ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer)
                    } else {
                        postValue(null)
                    }
                }
            }
        }
    }
}
