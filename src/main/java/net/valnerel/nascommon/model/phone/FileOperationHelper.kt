package net.valnerel.nascommon.model.phone

import android.app.AlertDialog
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import java.io.File
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.transfer.UploadElement
import net.valnerel.nascommon.model.oneos.transfer.UploadManager
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommonlib.R

/**
 * Runs an action on phone files for a screen over [activity]: an upload of the chosen files into
 * the NAS folder set by [setTarget] (each becomes an UploadManager transfer), or a new folder on
 * the phone. [listener] hears a message to show while it works, then whether it worked.
 */
class FileOperationHelper(
    private val activity: FragmentActivity,
    anchor: View?,
    private val listener: FileOperationListener?
) {
    interface FileOperationListener {
        /** The message [titleRes] is to be shown while the action runs. */
        fun onPageChanged(titleRes: Int) {}

        fun onComplete(success: Boolean) {}
    }

    private var devId: String? = null
    private var path: String? = null
    private var groupId: Long? = null

    /** The NAS folder uploads go to: [path] carries its space prefix; a group folder needs [groupId]. */
    @JvmOverloads
    fun setTarget(devId: String, path: String?, groupId: Long? = null) {
        this.devId = devId
        this.path = path
        this.groupId = groupId
    }

    /** Runs [action] (UPLOAD) on [files] of the phone list [type]; folders are refused. */
    fun manage(type: LocalFileType, action: FileManageAction, files: List<FileItem>) {
        val devId = devId
        val local = files.filterIsInstance<LocalFile>().mapNotNull { it.getFile() }
        if (action != FileManageAction.UPLOAD || devId == null || local.isEmpty()) {
            return complete(false)
        }
        if (local.any { it.isDirectory }) {
            ToastUtils.showToast(R.string.refuse_upload_folder)
            return complete(false)
        }
        listener?.onPageChanged(R.string.tip_start_upload)
        for (file in local) {
            val element = UploadElement(file, path ?: "/")
            element.toDevId = devId
            element.group = groupId
            if (FileUtils.isPicture(file.name) || FileUtils.isVideo(file.name) || FileUtils.isGif(file.name)) {
                element.thumbUri = Uri.fromFile(file)
            }
            UploadManager.getInstance().addTask(element)
        }
        ToastUtils.showToast(R.string.Added_to_the_queue_being_uploaded)
        complete(true)
    }

    /** Runs [action] (MKDIR: asks the new folder's name) in the phone folder [path]. */
    fun manage(action: FileManageAction, path: String) {
        if (action != FileManageAction.MKDIR) return complete(false)
        val input = EditText(activity)
        input.setHint(R.string.hint_new_folder)
        input.setText(R.string.default_new_folder)
        input.setSingleLine()
        AlertDialog.Builder(activity).setTitle(R.string.action_new_folder).setView(input)
            .setPositiveButton(R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                if (name.isEmpty()) {
                    ToastUtils.showToast(R.string.name_cannot_empty)
                    complete(false)
                } else {
                    complete(File(path, name).mkdir())
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun complete(success: Boolean) {
        listener?.onComplete(success)
    }
}
