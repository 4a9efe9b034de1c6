package net.cylavo.app.ui.viewmodel

import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.obnolia.mobile.R
import libs.source.common.network.Resource
import net.cylavo.app.base.MyApplication
import net.valnerel.common.internet.core.BaseHttpLoader
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.listener.ProtocolCallback
import net.valnerel.common.internet.protocol.UpdateInfo

/**
 * Asks the account server whether a newer app version is out: result 0 with the version when
 * there is one, 109 when this one is the newest.
 */
class AppUpdateViewModel : ViewModel() {
    /** manual: the user asked, rather than a check at start-up. */
    fun checkUpdate(manual: Boolean): LiveData<Resource<UpdateInfo>>? {
        val result = MutableLiveData<Resource<UpdateInfo>>()
        val context = MyApplication.getContext()
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        BaseHttpLoader(UpdateInfo::class.java, "app/version").put("version", version).put("manual", manual)
            .execute(object : ProtocolCallback<UpdateInfo> {
                override fun onSuccess(tag: Any?, data: UpdateInfo) {
                    result.value = Resource.success(data)
                }

                override fun onError(tag: Any?, protocol: GsonBaseProtocol) {
                    // "No newer version" comes as an error code; it is an answer, not a failure.
                    result.value = if (protocol is UpdateInfo) Resource.success(protocol)
                    else Resource.error(protocol.errmsg, null, protocol.result)
                }
            })
        return result
    }

    fun showUpdateDialog(info: UpdateInfo, activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.check_for_updates)
            .setMessage(activity.getString(R.string.version_no) + " " + info.version)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
