/*
 * Shows a device's transfer records in a two-tab list, where the list contents and all loading
 * belong to `UploadViewModel` and the fragment only renders and reacts. The adapter is built over
 * the view model's own item list, so the two share that list; the view model changes the data and
 * reports each change as a `TransferEvent`, which the fragment turns into adapter notifications on
 * the main thread. `initViews` sets the device and tab filter before calling `loadRecords` and
 * `refresh`, and tab switches reset the filter and refresh again. While the fragment is paused,
 * events are dropped and one full redraw is done on the next resume. Taps, long presses and the
 * title menu lead to cancel, open, download or clear actions, most of them behind a confirmation
 * dialog.
 */
package net.cylavo.app.ui.nas.safe_box.transfer

import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rxjava.rxlife.RxLife
import io.reactivex.functions.Consumer
import io.obnolia.mobile.R
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_nas_transfer.*
import kotlinx.android.synthetic.main.fragment_nas_transfer.tipsBar as tipsBarView
import libs.source.common.utils.ClickThrottle
import libs.source.common.executor.AppExecutors
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.nas.transfer_r.QuickTransmissionAdapterR
import net.cylavo.app.ui.nas.transfer_r.TransferEntry
import net.cylavo.app.ui.nas.transfer_r.TransferItemHolder
import net.cylavo.app.ui.nas.transfer_r.TransferRecordItem
import net.cylavo.app.ui.viewmodel.DevSelectViewModel
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.callback.ValueCallback
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.oneos.transfer.TransferEvent
import net.valnerel.nascommon.model.oneos.transfer.callback.EventCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.viewmodel.DeviceViewModel
import net.valnerel.nascommon.receiver.NetworkStateManager
import net.valnerel.nascommon.utils.ClickUtils
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.utils.LogUtils
import net.valnerel.nascommon.widget.TitleBackLayout
import org.prirarel.libwidget.RefreshUtils

/**
 * Implements `View.OnClickListener` itself so that both tab backgrounds can share the `onClick`
 * below.
 */
class SbTransferFragment : BaseTipsFragment(), View.OnClickListener {

    companion object {
        /**
         * Log tag used when reporting the result of deleting a local file.
         */
        val tag = SbTransferFragment::class.java.simpleName
    }

    private val titleViewModel: DeviceViewModel by viewModels()
    private val devSelectViewModel: DevSelectViewModel by viewModels()
    private val transferViewModel: UploadViewModel by viewModels()
    /**
     * Taps on list items and their child views are checked against this throttle, with the tapped
     * item passed as the key.
     */
    private val throttle = ClickThrottle<Any>(1500, TimeUnit.MILLISECONDS)
    /**
     * Holds the view of the item dialog that is currently open. It is set in `showItemDialog`,
     * cleared when that dialog is dismissed, and has its progress rebound by single-item change
     * events while it is shown.
     */
    var transferMenu: TransferItemHolder? = null
    /**
     * Built lazily because `setOnLoadMoreListener` needs `recycle_view`. Its first access is
     * inside `initViews`, after the layout exists, since the initial `selectTab` call does not
     * reach the adapter.
     */
    private val adapter: QuickTransmissionAdapterR by lazy {
        QuickTransmissionAdapterR(transferViewModel.getItems(), requireActivity()).apply {
            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder?>,
                    view: View,
                    position: Int
                ) {
                    // Every tap is ignored when the network check fails, before any throttling.
                    if (!NetworkStateManager.getInstance().checkNetwork(true)) return

                    when (val item = adapter.getItem(position)) {
                        is TransferEntry -> {
                            // A transfer that is not finished is cancelled when tapped; a finished
                            // one is opened or downloaded.
                            if (throttle.isAllowed(item)) {
                                if (!item.completed) {
                                    transferViewModel.cancelTransfer(item, position)
                                } else {
                                    openOrDownload(item)
                                }
                            }
                        }
                    }
                }
            })
            setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
                    view: View,
                    position: Int
                ) {
                    if (!NetworkStateManager.getInstance().checkNetwork(true)) return
                    when (val item = adapter.getItem(position)) {
                        is TransferRecordItem -> {
                            if (throttle.isAllowed(item)) {
                                // Item type 1 toggles selection and redraws the whole list so that
                                // the selection state shows. Type 3 is the footer. Other types do
                                // nothing.
                                when (item.itemType) {
                                    // selector item
                                    1 -> {
                                        transferViewModel.toggleSelected(item)
                                        notifyDataSetChanged()
                                    }
                                    // footer item
                                    3 -> {
                                        transferViewModel.onFooterClick()
                                    }
                                }

                            }
                        }
                    }
                }

            })
            // Returning true consumes the long press even for items that are not `TransferEntry`,
            // so no plain click follows it.
            setOnItemLongClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                if (item is TransferEntry) {
                    showItemDialog(item, position)
                }
                true
            }

            // Scrolling to the end asks the view model for the next page; the result comes back as
            // an insert event (type 3).
            setOnLoadMoreListener({ transferViewModel.loadMore() }, recycle_view)
        }
    }

    /**
     * Starts false, so the left tab is the one selected first.
     */
    private var isRightTab = false

    /**
     * Starts true so that the first `onResume` does no redundant redraw. It is set false in
     * `onPause`, and while false all transfer events are dropped.
     */
    private var resumed = true

    /**
     * For a download, the local copy is expected at `toPath` + separator + `srcName`; for example,
     * `toPath` "/sdcard/Dl" and `srcName` "a.jpg" give "/sdcard/Dl/a.jpg". If that file is
     * missing, `srcPath` is fetched again from the device. For an upload, `srcPath` is the local
     * file; if it is gone, the copy on the device at `toPath`/`srcName` is downloaded instead.
     * When the local file exists, or the path is null or empty, this method does nothing.
     */
    private fun openOrDownload(item: TransferEntry) {
        if (item.download) {
            val path = item.toPath
            if (!path.isNullOrEmpty()) {
                val localFile = path + File.separator + item.srcName
                if (!existsLocally(localFile)) {
                    SessionManager.getInstance()
                        .getLoginSession(
                            item.devId!!, object : BaseRequestCallback() {
                                // A session callback with null data ends silently, with no
                                // download.
                                override fun onSuccess3(url: String?, data: DeviceSession?) {
                                    data?.run {
                                        val downLoadUrl = FileUrlBuilder.getDownloadUrl(
                                            this,
                                            item.srcPath
                                        )
                                        downloadFile(downLoadUrl, item.srcName)
                                    }

                                }
                            })
                }
            }
        } else {
            // An upload's source is local, so its existence decides whether the copy on the device
            // has to be fetched.
            val srcPath = item.srcPath
            if (!srcPath.isNullOrEmpty()) {
                if (!existsLocally(srcPath)) {
                    SessionManager.getInstance()
                        .getLoginSession(
                            item.devId!!, object : BaseRequestCallback() {
                                override fun onSuccess3(url: String?, data: DeviceSession?) {
                                    data?.run {
                                        val downloadUrl = FileUrlBuilder.getDownloadUrl(
                                            this,
                                            item.toPath + File.separator + item.srcName
                                        )
                                        downloadFile(downloadUrl, item.srcName)
                                    }

                                }
                            })
                }
            }
        }
    }

    /**
     * With no device id, the title is the generic "all" string. Otherwise the device name is
     * loaded asynchronously, bound to this fragment's lifecycle through RxLife, and any error
     * leaves the title unchanged.
     */
    private fun updateTitle() {
        if (deviceId2.isNullOrEmpty()) {
            layout_title.setTitle(getString(R.string.all))
        } else {
            titleViewModel.getDeviceName(deviceId2!!)
                .`as`(RxLife.`as`(this@SbTransferFragment))
                .subscribe(Consumer { s ->
                    layout_title.setTitle(
                        s
                    )
                }, Consumer { })
        }
    }

    /**
     * The tab highlight is always set, but the list reloads only when the requested tab differs
     * from the current one. For example, with `isRightTab` false, `selectTab(false)` gives false
     * == false, so the list switches to the right tab and refreshes. Load-more stays off during
     * the reload until the finished event (type 1) turns it back on.
     */
    private fun selectTab(left: Boolean) {
        tab_left_bg.isSelected = left
        tab_left_tv.isSelected = left
        tab_right_bg.isSelected = !left
        tab_right_tv.isSelected = !left
        if (left == isRightTab) {
            isRightTab = !left
            adapter.setEnableLoadMore(false)
            transferViewModel.setFilter(isRightTab = isRightTab)
            transferViewModel.refresh()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nas_transfer
    }

    override fun initViews(rootView: View) {
        setTipsBar(tipsBarView)
        updateTitle()
        layout_title.run {
            mBackTxt.run {
                this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            mBackTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setOnBackClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findNavController().navigateUp()
                }
            })
            setRightIcon(R.drawable.ic_more_vert_black_24dp)

            setRightVisibility(View.VISIBLE)
            setOnRightClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Repeated taps on the menu icon within 800 ms are ignored.
                    if (ClickUtils.isFastClick(v, 800L)) return
                    showOperatorMenu(rootView!!)
                }
            })
        }

        // Called with the current tab, so `left` never equals `isRightTab` here; only the
        // highlight is set, and the first load comes from the calls at the end of this method.
        selectTab(!isRightTab)
        tab_left_bg.setOnClickListener(this)
        tab_right_bg.setOnClickListener(this)

        recycle_view.run {
            layoutManager = LinearLayoutManager(context)
            val createView =
                LayoutInflater.from(recycle_view.context).inflate(
                    R.layout.layout_empty_directory,
                    null
                )
            recycle_view.setBackgroundColor(resources.getColor(R.color.color_bg_grey50))
            this@SbTransferFragment.adapter.emptyView = createView
            adapter = this@SbTransferFragment.adapter
            // All item animations are set to zero and change animations are turned off, so
            // frequent progress updates redraw rows in place without fading them.
            itemAnimator?.addDuration = 0L
            itemAnimator?.run {
                this.changeDuration = 0L
                this.moveDuration = 0L
                this.removeDuration = 0L
            }
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        RefreshUtils.setupRefresh(swipe_refresh_layout, object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                transferViewModel.refresh()
            }
        }, min = 1000)
        swipe_refresh_layout.isEnabled = true
        // A missing device id is passed as an empty string. The filter must be set before
        // `loadRecords` and `refresh` so that they load the right device and tab.
        transferViewModel.setFilter(deviceId2 ?: "", isRightTab)
        transferViewModel.loadRecords()
        transferViewModel.refresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tab_left_bg -> selectTab(true)
            R.id.tab_right_bg -> selectTab(false)
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * After a pause, events received in the meantime were dropped, so the whole list is redrawn
     * once from the shared data.
     */
    override fun onResume() {
        super.onResume()

        if (!resumed) {
            adapter.notifyDataSetChanged()
            resumed = true
        }
    }

    /**
     * Registers for transfer events every time the fragment starts. Each event is handled only
     * while the fragment is resumed.
     */
    override fun onStart() {
        super.onStart()
        transferViewModel.observeEvents(object : EventCallback<TransferEvent> {
            override fun onEvent(event: TransferEvent) {
                if (!resumed) {
                    return
                }

                // The adapter notifications below run on the main thread, since events may arrive
                // on other threads.
                AppExecutors.getInstance().mainThread().execute(object : Runnable {
                    override fun run() {
                        when (event.type) {
                            // whole list changed
                            5 -> {
                                adapter.notifyDataSetChanged()
                            }
                            // items inserted
                            3 -> {
                                // If the reported range runs past the adapter's data, a full
                                // redraw is used instead of a range insert. For example, with a
                                // size of 10, a start of 8 and a count of 5, the end is 13, which
                                // is more than 10, so the whole list redraws.
                                if (adapter.data.size < event.start + event.count) {
                                    adapter.notifyDataSetChanged()
                                } else {
                                    adapter.notifyItemRangeInserted(event.start, event.count)
                                }
                                // Ends any load-more spinner after each insert, whichever
                                // notification was used.
                                adapter.loadMoreComplete()
                            }
                            // items removed
                            4 -> {
                                // Removals are passed on without the bounds check that inserts and
                                // changes get.
                                adapter.notifyItemRangeRemoved(event.start, event.count)
                            }
                            // items changed
                            2 -> {
                                if (adapter.data.size < event.start + event.count) {
                                    adapter.notifyDataSetChanged()
                                } else {
                                    adapter.notifyItemRangeChanged(event.start, event.count)
                                    // The open item dialog's progress is rebound only when exactly
                                    // one item changed.
                                    transferMenu?.run {
                                        if (event.count == 1) {
                                            bindProgress()
                                        }
                                    }
                                }
                            }
                            // loading finished
                            1 -> {
                                // Rebinds the adapter to the view model's current list, ends
                                // load-more and turns it on again. Safe calls are used because the
                                // refresh layout may already be gone when this runs.
                                adapter.run {
                                    setNewData(transferViewModel.getItems())
                                    loadMoreComplete()
                                    setEnableLoadMore(true)
                                }
                                swipe_refresh_layout?.let { it.isRefreshing = false }
                            }
                            // loading failed
                            -1 -> {
                                // On failure, load-more is disabled until a later successful load
                                // turns it back on.
                                swipe_refresh_layout?.let { it.isRefreshing = false }
                                adapter.run {
                                    loadMoreComplete()
                                    setEnableLoadMore(false)
                                }
                            }
                        }

                    }
                })
            }
        })
    }

    /**
     * Opens a bottom sheet with two clear actions and a cancel button. Each clear action first
     * dismisses the sheet, then asks for confirmation using its own label as the message, and
     * calls `clearFailed` or `clearRunning` only on OK.
     */
    private fun showOperatorMenu(anchorView: View) {
        val dialog = BottomSheetDialog(anchorView.context)
        val contentView =
            LayoutInflater.from(anchorView.context)
                .inflate(R.layout.layout_transfer_operator, null)
        val clearFailed = contentView.findViewById<TextView>(R.id.clear_failed)
        clearFailed.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()

                    DialogUtils.showConfirmDialog(
                        anchorView.context,
                        "",
                        clearFailed.text.toString(),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        object : DialogUtils.ConfirmListener {
                            override fun onClick(dialog: DialogInterface?, okClick: Boolean) {
                                if (okClick) {
                                    transferViewModel.clearFailed()
                                }
                            }
                        })
                }
            })
        contentView.findViewById<TextView>(R.id.clear_all).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    DialogUtils.showConfirmDialog(
                        anchorView.context,
                        "",
                        text.toString(),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        object : DialogUtils.ConfirmListener {
                            override fun onClick(dialog: DialogInterface?, okClick: Boolean) {
                                if (okClick) {
                                    transferViewModel.clearRunning()
                                }
                            }
                        })
                }
            })
        }
        contentView.findViewById<TextView>(R.id.cancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        dialog.setContentView(contentView)

        dialog.show()
    }

    /**
     * Shows a dialog for one entry and keeps its holder in `transferMenu` so that change events
     * can update its progress. The dialog closes only when the user confirms the follow-up action,
     * or when it is cancelled or dismissed.
     */
    private fun showItemDialog(item: TransferEntry, position: Int) {
        transferMenu =
            TransferItemHolder(requireContext(), item)
        val dialog = DialogUtils.showCustomDialog(context, transferMenu!!.rootView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        transferMenu!!.cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        transferMenu!!.positiveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                confirmItemAction(item, v, position, object : ValueCallback<Boolean> {
                    override fun onValue(value: Boolean?) {
                        // A null value counts as not confirmed, so the dialog stays open.
                        if (value != null && value) {
                            dialog.dismiss()
                        }
                    }
                })
            }
        })
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                transferMenu = null
            }
        })
    }


    /**
     * Picks the prompt from the entry's state: completed entries ask to clear the record, and
     * unfinished ones ask to cancel the download or the upload. On confirm, the row at `position`
     * (captured when the dialog opened) is removed, and if the delete option was checked, the
     * local file is deleted. `callback` always receives the positive-click result.
     */
    private fun confirmItemAction(
        item: TransferEntry,
        view: View?,
        position: Int,
        callback: ValueCallback<Boolean>
    ) {
        val tips = if (item.completed) {
            R.string.confirm_clear_record
        } else {
            if (item.download) {
                R.string.confirm_cancel_download
            } else {
                R.string.confirm_cancel_upload
            }
        }
        // Only downloads pass a delete-local-file option string; uploads pass 0.
        val deleteTips = if (item.download) R.string.cancel_and_delete_local else 0
        DialogUtils.showActionDialog(
            view!!.context, tips, deleteTips,
            R.string.confirm,
            R.string.cancel, object : DialogUtils.ActionListener {
                override fun onAction(positiveClick: Boolean, checked: Boolean) {
                    if (positiveClick) {
                        transferViewModel.removeItem(position)
                        if (checked) {
                            // A completed entry's file is `srcName` under `toPath`, and an
                            // unfinished one's is its temporary `tmpName`. For example, an
                            // unfinished entry with `toPath` "/d" and `tmpName` "x.tmp" gives
                            // "/d/x.tmp".
                            val tmpPath = item.toPath + File.separator + if (item.completed) {
                                item.srcName
                            } else {
                                item.tmpName
                            }
                            val file = File(tmpPath)
                            // A missing file is skipped without a log entry; the log records only
                            // whether an existing file was deleted.
                            if (file.exists()) {
                                val deleted = file.delete()
                                if (deleted) {
                                    LogUtils.d(SbTransferFragment.tag, "Delete file succeed")
                                } else {
                                    LogUtils.e(SbTransferFragment.tag, "Delete file failure")
                                }
                            }
                        }
                    }
                    // Reported even when the user cancelled, so the caller can decide whether to
                    // close its dialog.
                    callback.onValue(positiveClick)
                }

            })
    }

    /**
     * Both the open and download paths in `openOrDownload` check a file through this helper before
     * fetching anything.
     */
    private fun existsLocally(path: String): Boolean {
        return FileUtils.fileExists(requireContext(), File(path))
    }

    private fun downloadFile(genDownloadUrl: String, fileName: String) {
        FileUtils.downloadFile(genDownloadUrl, fileName, requireActivity())

    }

    override fun onNetworkChanged(netWorkEnable: Boolean, oneOSWiFiAvailable: Boolean) {

    }

    /**
     * Supplies the title bar as this fragment's top view to `BaseTipsFragment`.
     */
    override fun getTopView(): View? {
        return layout_title
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
