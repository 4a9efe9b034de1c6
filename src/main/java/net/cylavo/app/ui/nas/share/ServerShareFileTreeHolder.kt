/*
 * Lets the user walk through the folders of a share in a dialog. Every move goes through load: it
 * waits for the ticket check, asks ShareViewModel for one directory and, only if the request
 * succeeds, sets path, the path label and the adapter's rows. Folder taps and the back key both
 * call load, so path changes only after a listing has arrived, and a failed request leaves the
 * dialog on the folder it was showing.
 */
package net.cylavo.app.ui.nas.share

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.valnerel.nascommon.db.objecbox.SFDownload
import net.valnerel.nascommon.db.objecbox.ShareElementV2
import net.valnerel.nascommon.fileserver.constants.ErrorCodes
import net.valnerel.nascommon.fileserver.data.SFile
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommon.viewmodel.ShareViewModel

/**
 * A dialog with the folders of a share, read from the share server of the device that holds it
 * with the share's ticket (and password): a tap on a folder opens it, back goes up.
 */
class ServerShareFileTreeHolder(
    private val activity: FragmentActivity,
    private val element: ShareElementV2,
    download: SFDownload?,
    titleRes: Int,
    confirmRes: Int
) {
    interface OnDismissListener {
        fun onDismiss()
    }

    private val viewModel = ViewModelProviders.of(activity).get(ShareViewModel::class.java)
    private val content = LayoutInflater.from(activity).inflate(R.layout.dialog_share_file_tree, null)
    private val pathView = content.findViewById<TextView>(R.id.tv_path)
    private val adapter = SendFileListAdapter(R.layout.item_share_file)
    /**
     * The directory shown now. At "/" the back key is no longer taken, so it closes the dialog.
     */
    private var path = "/"
    private val dialog = AlertDialog.Builder(activity).setTitle(titleRes).setView(content)
        .setPositiveButton(confirmRes, null).setNegativeButton(R.string.cancel, null).create()

    init {
        adapter.setOnItemClickListener { _, _, position ->
            val file: SFile = adapter.getItem(position)
            if (file.isDir) load(file.path)
        }
        content.findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        // Back acts only on key-up. The parent is the text before the last slash: "/a/b" gives
        // "/a", and "/a" gives "", which becomes "/". Returning true keeps the dialog open; at "/"
        // false is returned and back closes it.
        dialog.setOnKeyListener { _, keyCode, event ->
            val back = keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP
            if (back && path != "/") load(path.substringBeforeLast('/').ifEmpty { "/" })
            back && path != "/"
        }
    }

    fun show() {
        dialog.show()
        // The dialog is shown first, so the list stays empty until the root listing comes back.
        load("/")
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        dialog.setOnDismissListener { listener.onDismiss() }
    }

    private fun load(dir: String) {
        // getShareDir is called only after the ticket check emits. A null device id or ticket goes
        // to the check as an empty string but goes to getShareDir unchanged.
        Observable.create(TicketCheckSubscriber(element.srcDevId ?: "", element.ticket1 ?: ""))
            .flatMap {
                viewModel.getShareDir(element.srcDevId, element.toDevId, element.ticket1, dir, element.password, activity, 100, 0)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                if (res.isSuccessful) {
                    path = dir
                    pathView.text = dir
                    // A result without paths shows an empty list.
                    adapter.setNewData(res.result?.path.orEmpty())
                } else {
                    ToastUtils.showToast(ErrorCodes.getErrorMessage(res.status))
                }
            }, { e ->
                ErrorLogConsumer.accept(e)
                // An error with no message shows its toString instead.
                ToastUtils.showToast(e.message ?: e.toString())
            })
    }

    companion object {
        @JvmStatic
        fun logTag(): String = "ServerShareFileTree"
    }
}
