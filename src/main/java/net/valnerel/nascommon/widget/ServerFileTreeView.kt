/*
 * The dialog has two levels that share the entries list behind its adapter: the space list, where
 * path is null, and a folder listing whose first entry is "..". Only showSpaces and a successful
 * load rewrite type, path and entries. Both end in refresh, which updates the title and enables
 * confirm only inside a space. open turns a tap into the next level based on the current path, and
 * confirm reports the last folder that loaded.
 */
package net.valnerel.nascommon.widget

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.Observer
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommonlib.R

/**
 * A dialog that walks the folders of the device of [session], from its private and public spaces,
 * and hands the open folder to the listener when [confirmRes] is tapped.
 */
class ServerFileTreeView @JvmOverloads constructor(
    private val activity: Activity,
    anchor: View?,
    private val session: DeviceSession,
    private val titleRes: Int,
    private val confirmRes: Int,
    private val cancelRes: Int = R.string.cancel
) {
    /** The folder [path] (without its space prefix) of the space [type] on [devId] was chosen. */
    fun interface OnPasteFileListener {
        fun onPaste(devId: String?, path: String?, type: Int)
    }

    private var listener: OnPasteFileListener? = null
    private var type = 0
    private var path: String? = null
    private val entries = ArrayList<String>()
    private val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, entries)
    private var dialog: AlertDialog? = null

    fun setOnPasteFileListener(listener: OnPasteFileListener) {
        this.listener = listener
    }

    fun show() {
        val list = ListView(activity)
        list.id = android.R.id.list
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> open(position) }
        dialog = AlertDialog.Builder(activity).setTitle(titleRes).setView(list)
            .setPositiveButton(confirmRes) { _, _ -> listener?.onPaste(session.deviceKey, path, type) }
            .setNegativeButton(cancelRes, null)
            .show()
        showSpaces()
    }

    private fun showSpaces() {
        type = 0
        path = null
        entries.clear()
        entries.add(activity.getString(OneOSFileType.getTypeName(OneOSFileType.PRIVATE)))
        entries.add(activity.getString(OneOSFileType.getTypeName(OneOSFileType.PUBLIC)))
        refresh()
    }

    private fun open(position: Int) {
        val current = path
        // At the space list, position 0 means the private space and any other position the public
        // one, and the listing starts at the root. Inside a folder, position 0 is the ".." entry.
        when {
            current == null -> {
                type = FileSpaceHelper.spaceIdOfType(if (position == 0) OneOSFileType.PRIVATE else OneOSFileType.PUBLIC).value
                load("/")
            }
            // Going up from /a/b loads /a, going up from /a turns the empty result into /, and
            // going up from / returns to the space list.
            position == 0 -> if (current == "/") showSpaces() else load(current.substringBeforeLast('/').ifEmpty { "/" })
            else -> load((if (current == "/") "" else current) + "/" + entries[position])
        }
    }

    /** Lists the folders in [dir]; the first entry goes up. */
    private fun load(dir: String) {
        val reply = FileRepository(SessionManager.getInstance().userId, AppExecutors.getInstance())
            .loadFileList(session.deviceKey, session.token ?: "", type, dir, 0, listOf("dir"), pageSize = 200)
        reply.observeForever(object : Observer<Resource<BaseResultModel<FileListData>>> {
            override fun onChanged(result: Resource<BaseResultModel<FileListData>>) {
                // Detaches on the first value received, so each load handles a single result. path
                // and entries change only for SUCCESS, so a failed load leaves the previous level
                // shown, and position 0 still refers to that level.
                reply.removeObserver(this)
                if (result.status != Status.SUCCESS) return
                path = dir
                entries.clear()
                entries.add("..")
                result.data?.data?.files?.forEach { entries.add(it.name) }
                refresh()
            }
        })
    }

    private fun refresh() {
        adapter.notifyDataSetChanged()
        // Shows the current folder with its space prefix added, and only the title when at the
        // space list.
        dialog?.setTitle(activity.getString(titleRes) + (path?.let { " " + FileSpaceHelper.addPathPrefix(type, it) } ?: ""))
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = path != null
    }
}
