/*
 * Turns a file action chosen in a NAS browser into at most one request to the device's file API,
 * and reports whether it worked. execute and manage first gather what the action needs: a
 * confirmation, a name from askName, or a target folder from a folder tree. They then call send,
 * which posts one "manage" request carrying the cmd, the space and the optional group, and reads
 * the first reply. send shows a toast and calls complete, which tells the listener onFinish and
 * then the callback the result. Attributes and downloads are handled locally and complete with
 * true at once.
 */
package net.valnerel.nascommon.model.oneos

import android.app.AlertDialog
import android.text.format.DateFormat
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import libs.source.common.network.LiveResource
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.callback.OperationListener
import net.valnerel.nascommon.error.ErrorMessages
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.oneos.transfer.DownloadElement
import net.valnerel.nascommon.model.oneos.transfer.DownloadManager
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommon.widget.ServerFileTreeView
import net.valnerel.nascommonlib.R

/**
 * Runs a file action of a NAS browser on the device of [session]: asks what it needs (a name, a
 * confirmation, the folder to copy or move to, an archive's name) in dialogs over [activity], sends it to the
 * device's file API (FileApi, method "manage" with the action's cmd) and tells [callback] whether
 * it worked. Files of a group space belong to the group [groupId].
 */
class OneOSFileManage @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val anchor: View?,
    private val session: DeviceSession,
    private val listener: OperationListener?,
    private val callback: OnManageCallback?,
    private val groupId: Long = -1
) {
    /**
     * Told the outcome through complete; when a confirmation or name dialog is cancelled, nothing
     * is sent and this is not called.
     */
    interface OnManageCallback {
        fun onComplete(success: Boolean)
    }

    /** Runs [action] on the [files] of the space [type]. */
    fun execute(type: OneOSFileType, action: FileManageAction, files: List<OneOSFile>) {
        // An empty selection fails at once, with no dialog or request; every files[0] read below
        // relies on this check.
        if (files.isEmpty()) return complete(false)
        // Views that span spaces (favourites, search, categories) act in the space of the files.
        val spaceId = FileSpaceHelper.spaceIdOfType(type).value.takeIf { it != FileServerType.VIRTUAL.value }
            ?: files[0].share_path_type
        // All paths go as one list in a single request, in selection order. In a virtual view they
        // all use the first file's space. For example, a search result mixing spaces is sent with
        // the space of files[0].
        val paths = files.map { it.path }
        when (action) {
            // Emptying the recycle bin and deleting both send cmd "delete". The dialog is
            // dismissed before sending, and a refusal sends nothing.
            FileManageAction.DELETE, FileManageAction.CLEAN_RECYCLE ->
                DialogUtils.showConfirmDialog(activity, R.string.delete_file, R.string.tip_delete_file, R.string.ok, R.string.cancel) { dialog, ok ->
                    dialog.dismiss()
                    if (ok) send("delete", spaceId, mapOf("path" to paths), R.string.delete_file_success)
                }
            // Renames only the first selected file, in that file's own space rather than spaceId.
            // The field starts with the current name.
            FileManageAction.RENAME -> askName(R.string.rename_file, R.string.hint_rename_file, files[0].name) { name ->
                send("rename", files[0].share_path_type, mapOf("path" to files[0].path, "newname" to name), R.string.rename_file_success)
            }
            FileManageAction.RESTORE_RECYCLE -> send("restore", spaceId, mapOf("path" to paths), R.string.restore)
            FileManageAction.FAVORITE -> send("favorite", spaceId, mapOf("path" to paths), R.string.favorite)
            FileManageAction.UNFAVORITE -> send("unfavorite", spaceId, mapOf("path" to paths), R.string.unfavorite)
            // Extracts only the first file, in its own space.
            FileManageAction.EXTRACT -> send("extract", files[0].share_path_type, mapOf("path" to files[0].path), R.string.extract_file)
            // The default archive name swaps the first file's last extension for ".zip". For
            // example, "photos.tar.gz" gives "photos.tar.zip", and "notes" with no dot gives
            // "notes.zip". Every selected path goes into the archive.
            FileManageAction.ARCHIVER -> askName(R.string.archiver_file, R.string.hint_rename_file,
                files[0].name.substringBeforeLast('.') + ".zip") { name ->
                send("archive", files[0].share_path_type, mapOf("path" to paths, "name" to name), R.string.archiver_file)
            }
            // The folder tree picks the target folder and its space (toType). A null folder
            // becomes the root "/", and the source space is taken from the first file.
            FileManageAction.COPY, FileManageAction.MOVE -> {
                val copy = action == FileManageAction.COPY
                val folders = ServerFileTreeView(activity, anchor, session,
                    if (copy) R.string.tip_copy_file else R.string.tip_move_file, R.string.paste)
                folders.setOnPasteFileListener { _, dir, toType ->
                    send(if (copy) "copy" else "move", files[0].share_path_type,
                        mapOf("path" to paths, "todir" to (dir ?: "/"), "des_path_type" to toType),
                        if (copy) R.string.copy_file_success else R.string.move_file_success)
                }
                folders.show()
            }
            // Shows the attributes of the first file only.
            FileManageAction.ATTRIBUTES -> showAttributes(files[0])
            FileManageAction.DOWNLOAD -> download(files)
            else -> {
                // Any other action is reported as unsupported and completes with false.
                ToastUtils.showToast(R.string.this_device_does_not_support_this_feature)
                complete(false)
            }
        }
    }

    /** Runs [action] (MKDIR: asks the new folder's name) in the folder [path] of the space [type]. */
    fun manage(action: FileManageAction, path: String, type: Int) {
        // Only MKDIR is handled here; any other action completes with false without a dialog.
        if (action != FileManageAction.MKDIR) return complete(false)
        askName(R.string.action_new_folder, R.string.hint_new_folder, activity.getString(R.string.default_new_folder)) { name ->
            val folder = (if (path.endsWith("/")) path else "$path/") + name
            // The caller's type is used as the space id just as it is given.
            send("mkdir", type, mapOf("path" to folder), R.string.new_folder_success)
        }
    }

    /**
     * Asks for a name in an edit box pre-filled with name. The text is trimmed, so input of only
     * spaces counts as empty, which shows a toast and completes with false. Cancel does nothing.
     */
    private fun askName(titleRes: Int, hintRes: Int, name: String?, then: (String) -> Unit) {
        val input = EditText(activity)
        input.setHint(hintRes)
        input.setText(name)
        input.setSingleLine()
        AlertDialog.Builder(activity).setTitle(titleRes).setView(input)
            .setPositiveButton(R.string.ok) { _, _ ->
                val text = input.text.toString().trim()
                if (text.isEmpty()) {
                    ToastUtils.showToast(R.string.name_cannot_empty)
                    complete(false)
                } else {
                    then(text)
                }
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Adds cmd, share_path_type and, when groupId is 0 or more, groupid to the action's
     * parameters. The default -1 leaves groupid out. listener.onCancel is called before the
     * request is made.
     */
    private fun send(cmd: String, spaceId: Int, params: Map<String, Any>, successRes: Int) {
        listener?.onCancel()
        // Copies the parameters so the map built by the caller is left as it was.
        val all = params.toMutableMap()
        all["cmd"] = cmd
        all["share_path_type"] = spaceId
        if (groupId >= 0) all["groupid"] = groupId
        // A missing session token is sent as an empty string.
        val reply: LiveData<LiveResource<ActionResultModel<OneOSFile>>> = FileRepository.api(baseUrl())
            .submitFileAction(mapOf("method" to "manage", "session" to (session.token ?: ""), "params" to all))
        // observeForever has no lifecycle owner, so the observer removes itself on the first value
        // it gets; only that value decides the outcome.
        reply.observeForever(object : Observer<LiveResource<ActionResultModel<OneOSFile>>> {
            override fun onChanged(result: LiveResource<ActionResultModel<OneOSFile>>) {
                reply.removeObserver(this)
                val model = result.data
                // Success needs a successful transport result, a parsed model, and the model's own
                // success flag.
                val ok = result.isSuccessful && model != null && model.isSuccess
                if (ok) {
                    ToastUtils.showToast(successRes)
                } else {
                    // The device's error code and message take precedence; the transport's code
                    // and message are used only when the model has none.
                    val code = model?.error?.code ?: result.code
                    // On code -40008 the device's session is removed from SessionManager before
                    // the message is shown.
                    if (code == -40008) SessionManager.getInstance().removeDeviceSession(session.deviceKey)
                    ToastUtils.showToast(ErrorMessages.getMessage(code, model?.error?.msg ?: result.message))
                }
                // Reached on both outcomes, so the listener and the callback are told once per
                // reply.
                complete(ok)
            }
        })
    }

    private fun showAttributes(file: OneOSFile) {
        val text = activity.getString(R.string.file_attr_path) + file.allPath + "\n" +
            activity.getString(R.string.file_attr_size) + FileUtils.formatFileSize(file.size) + "\n" +
            activity.getString(R.string.file_attr_time) + DateFormat.format("yyyy-MM-dd HH:mm", file.time * 1000)
        AlertDialog.Builder(activity).setTitle(R.string.attr_file).setMessage(text)
            .setPositiveButton(R.string.ok, null).show()
        // Completes with true as soon as the dialog is shown, not when it is closed.
        complete(true)
    }

    /** Queues the files as downloads into the device's download folder (DownloadManager). */
    private fun download(files: List<OneOSFile>) {
        // The download folder is chosen from the first file and used for every file.
        val dir = SessionManager.getInstance().getDownloadPath(session.deviceKey, files[0])
        ToastUtils.showToast(R.string.start_download_file)
        // Folders are skipped. Each file is queued from offset 0 under the temporary name name +
        // ".tmp", which FileRequest fills and then renames.
        for (file in files.filter { !it.isDirectory }) {
            val element = DownloadElement(file, dir, 0, file.name + ".tmp")
            element.setSrcDevId(session.deviceKey)
            // The group is set only for a group space (groupId of 0 or more), the same rule send
            // uses.
            if (groupId >= 0) element.group = groupId
            DownloadManager.getInstance().addTask(element)
        }
        // Completes once the tasks are queued; the downloads themselves finish later in
        // DownloadManager.
        complete(true)
    }

    /**
     * Without a session URL, the host alone is used, with no port.
     */
    private fun baseUrl(): String = session.getBaseUrl() ?: "http://${session.host}"

    /**
     * The listener hears onFinish before the callback hears the result.
     */
    private fun complete(success: Boolean) {
        listener?.onFinish()
        callback?.onComplete(success)
    }
}
