package net.cylavo.app.ui.nas.images

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import io.obnolia.mobile.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import libs.source.common.network.Resource
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileManage
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.utils.ToastUtils

/**
 * Runs the file actions of the NAS file screens that share it (new folder, delete, download,
 * favourite, ...) in the device's login session, and tells them in [actionResults] which action
 * ended and whether it worked (success with the action, or error; the error is shown already).
 */
class ImageActionHandler : ViewModel() {
    private val results = MutableLiveData<Resource<FileManageAction>>()
    val actionResults: LiveData<Resource<FileManageAction>> get() = results

    /** Asks a name and makes a new folder in [path] of the space [fileType]. */
    fun createFolder(activity: FragmentActivity, devId: String, path: String, fileType: OneOSFileType, view: View?) {
        withSession(devId) { session ->
            fileManage(activity, view, session, FileManageAction.MKDIR)
                .manage(FileManageAction.MKDIR, path, FileSpaceHelper.spaceIdOfType(fileType).value)
        }
    }

    /** Runs [action] on [files] of the space [fileType]. */
    fun manage(
        devId: String, activity: FragmentActivity, fragment: Fragment, fileType: OneOSFileType,
        view: View?, files: List<OneOSFile>, action: FileManageAction
    ) {
        withSession(devId) { session ->
            fileManage(activity, view, session, action).execute(fileType, action, files)
        }
    }

    /**
     * Opens the file [file] in an app that shows its kind, reading it from the device (a group
     * space's file through its [groupId]); a toast says so when no app can.
     */
    fun openFile(devId: String, activity: FragmentActivity, view: View?, file: OneOSFile, groupId: Long? = null) {
        withSession(devId) { session ->
            val url = FileUrlBuilder.getDownloadUrl(session, file.share_path_type, file.path, groupId?.takeIf { it >= 0 })
            val ext = MimeTypeMap.getFileExtensionFromUrl(file.name)?.lowercase() ?: ""
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), type)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showToast(R.string.cannot_open_file_tip)
            }
        }
    }

    private fun fileManage(activity: FragmentActivity, view: View?, session: DeviceSession, action: FileManageAction) =
        OneOSFileManage(activity, view, session, null, object : OneOSFileManage.OnManageCallback {
            override fun onComplete(success: Boolean) {
                results.postValue(if (success) Resource.success(action) else Resource.error(null, action))
            }
        })

    private fun withSession(devId: String, then: (DeviceSession) -> Unit) {
        SessionManager.getInstance().getLoginSession(devId, object : BaseRequestCallback() {
            override fun onSuccess3(tag: String?, session: DeviceSession) {
                then(session)
            }
        })
    }
}
