/*
 * Shows the live transfers of the upload or the download manager, picked by the open tab, and
 * keeps only deviceId2's transfers when that is set. Each change rebuilds the whole list. The
 * listeners on both managers are registered in onStart and removed in onStop. Changes that come in
 * on transfer threads are merged by the redrawing flag into one reload posted to the main thread.
 * A tap pauses or resumes through the item's own transfer manager. A long press opens a
 * TransferItemHolder dialog; its positive button asks for confirmation and then removes the
 * transfer.
 */
package net.cylavo.app.ui.nas.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.obnolia.mobile.R
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.model.oneos.transfer.DownloadManager
import net.valnerel.nascommon.model.oneos.transfer.TransferElement
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.model.oneos.transfer.UploadManager
import net.valnerel.nascommon.model.oneos.transfer.listener.TransferListener
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.widget.TitleBackLayout

/**
 * The downloads (left tab) and uploads (right tab) of one device, or of every device: a tap pauses
 * a running transfer or starts a stopped one again, a long press shows it with a button that
 * removes it.
 */
class TransferFragment : BaseTipsFragment() {
    companion object {
        const val TAG = "TransferFragment"

        /**
         * The device id goes into the arguments under "deviceid", even when it is null.
         */
        fun newInstance(deviceId: String?) = TransferFragment().apply {
            arguments = Bundle().apply { putString("deviceid", deviceId) }
        }
    }

    private val adapter = QuickTransmissionAdapter()
    /**
     * True while the right (uploads) tab is open. The fragment keeps this field when its view is
     * recreated, so initViews opens the same tab again.
     */
    private var uploads = false

    /**
     * Written on transfer threads and cleared on the main thread, hence volatile.
     */
    @Volatile
    private var redrawing = false

    /** Changes come from the transfer threads; the list is redrawn on the main thread, once a frame. */
    private val changes = object : TransferListener<TransferElement> {
        override fun onTransferChanged(changed: Boolean, element: TransferElement) {
            // On the downloads tab uploads is false, so a download (isDownload true) passes and an
            // upload (false == false) is dropped. The device filter is not applied here, so any
            // device's change of this kind redraws. While a reload is already queued, further
            // changes are covered by it.
            if (element.isDownload == uploads || redrawing) return
            redrawing = true
            view?.post {
                // The flag is cleared before reload runs, so a change that comes in during the
                // reload posts one more.
                redrawing = false
                reload()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_nas_transfer

    override fun getTopView(): View? = view?.findViewById(R.id.layout_title)

    override fun initViews(rootView: View) {
        setTipsBar(rootView.findViewById<TipsBar>(R.id.tipsBar))
        rootView.findViewById<TitleBackLayout>(R.id.layout_title).apply {
            setTitle(R.string.nav_title_transfer)
            setOnBackClickListener { requireActivity().finish() }
        }
        rootView.findViewById<View>(R.id.tab_left_bg).setOnClickListener { selectTab(false) }
        rootView.findViewById<View>(R.id.tab_right_bg).setOnClickListener { selectTab(true) }
        rootView.findViewById<RecyclerView>(R.id.recycle_view).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        adapter.emptyView = LayoutInflater.from(rootView.context).inflate(R.layout.layout_empty_directory, null).also {
            it.findViewById<TextView>(R.id.txt_empty_list).setText(R.string.empty_transfer_list)
        }
        // A position with no item is ignored.
        adapter.setOnItemClickListener { _, _, position -> toggle(adapter.getItem(position) ?: return@setOnItemClickListener) }
        adapter.setOnItemLongClickListener { _, _, position ->
            adapter.getItem(position)?.let { showItem(it) }
            // Returning true consumes the long press, so no click follows it.
            true
        }
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            // reload runs synchronously, so the spinner can be turned off right after it.
            reload()
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        }
        // Applies the remembered tab to the new views and fills the list.
        selectTab(uploads)
    }

    override fun onStart() {
        super.onStart()
        DownloadManager.getInstance().addTransferListener(changes)
        UploadManager.getInstance().addTransferListener(changes)
        // Reloading here catches any change made while the fragment was stopped and not listening.
        reload()
    }

    override fun onStop() {
        super.onStop()
        DownloadManager.getInstance().removeTransferListener(changes)
        UploadManager.getInstance().removeTransferListener(changes)
    }

    private fun selectTab(right: Boolean) {
        uploads = right
        // Before the view exists only the field changes; initViews applies it later.
        val root = view ?: return
        root.findViewById<View>(R.id.tab_left_bg).isSelected = !right
        root.findViewById<View>(R.id.tab_left_tv).isSelected = !right
        root.findViewById<View>(R.id.tab_right_bg).isSelected = right
        root.findViewById<View>(R.id.tab_right_tv).isSelected = right
        reload()
    }

    /** The transfers of the open tab, of this fragment's device when it has one. */
    private fun reload() {
        val elements: List<TransferElement> =
            if (uploads) UploadManager.getInstance().transferList else DownloadManager.getInstance().transferList
        // A null or empty deviceId2 shows every device. Each reload wraps every element in a new
        // TransferItem.
        adapter.setNewData(elements.filter { deviceId2.isNullOrEmpty() || it.devId == deviceId2 }.map { TransferItem(it) })
    }

    private fun toggle(item: TransferItem) {
        when (item.getState()) {
            // WAIT and START pause, COMPLETE does nothing, and every other state (paused, failed,
            // canceled) resumes.
            TransferState.WAIT, TransferState.START -> item.transferManager.pause(item.getTag())
            TransferState.COMPLETE -> {}
            else -> item.transferManager.resume(item.getTag())
        }
    }

    private fun showItem(item: TransferItem) {
        val holder = TransferItemHolder(requireContext(), item)
        val dialog = DialogUtils.showCustomDialog(requireContext(), holder.rootView)
        // The holder is unbound however the dialog closes, whether by a button or by back.
        dialog.setOnDismissListener { holder.unbind() }
        holder.cancelView.setOnClickListener { dialog.dismiss() }
        holder.positiveView.setOnClickListener {
            // A complete item asks about clearing its record; an unfinished one asks about
            // cancelling the download or the upload.
            val tips = when {
                item.isComplete -> R.string.confirm_clear_record
                item.isDownload -> R.string.confirm_cancel_download
                else -> R.string.confirm_cancel_upload
            }
            DialogUtils.showConfirmDialog(requireContext(), R.string.remove, tips, R.string.confirm, R.string.cancel) { confirm, ok ->
                confirm.dismiss()
                if (ok) {
                    dialog.dismiss()
                    item.transferManager.remove(item.getTag())
                }
            }
        }
    }
}
