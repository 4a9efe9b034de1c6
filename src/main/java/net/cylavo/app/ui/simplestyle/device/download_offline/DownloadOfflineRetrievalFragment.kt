/*
 * Lists torrent files on a device page by page and lets the user start an offline download task
 * from one of them. The view model is shared with the parent fragment, and it supplies both the
 * paged search and the add-task call as observable results. initViews shows a loading dialog,
 * registers a load-more callback and fires the first loadFiles. Tapping a file is throttled, then
 * confirmed in a dialog, then passed to addTask. On success, addTask navigates to the index screen
 * with the same device id.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_download_offline_retrieval.*
import libs.source.common.network.Status
import libs.source.common.utils.ClickThrottle
import net.cylavo.app.ui.simplestyle.device.download_offline.adapter.OdRetrievalAdapter
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.ProgressDialog
import net.valnerel.nascommon.BaseFragment
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.utils.DialogUtils

class DownloadOfflineRetrievalFragment : BaseFragment() {

    /**
     * Scoped to the parent fragment, so sibling screens such as the save-path picker read and
     * write the same UploadViewModel instance.
     */
    private val viewModel by viewModels<UploadViewModel>({ requireParentFragment() })
    /**
     * Keyed by the tapped item, so the same file cannot trigger a second confirm dialog within
     * 1500 ms.
     */
    private val throttle = ClickThrottle<Any>(1500, TimeUnit.MILLISECONDS)
    /**
     * Zero-based page requested next by loadFiles; it only advances after a full page arrives.
     */
    private var pageIndex: Int = 0
    private val pageSize: Int = 30
    private val loadingDialog by lazy { ProgressDialog() }
    private val adapter by lazy {
        OdRetrievalAdapter().apply {
            // The empty view is inflated without a parent and its text is replaced with the
            // no-torrent message.
            emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_directory, null).also {
                it.findViewById<TextView>(R.id.txt_empty_list).text = getString(R.string.no_torrent_file_found)
            }
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position)
                // Null items and repeat taps inside the throttle window are ignored; only
                // OneOSFile items lead to a confirmation.
                if (item != null && throttle.isAllowed(item)) {
                    when (item) {
                        is OneOSFile -> {
                            showConfirmDialog(getString(R.string.add_task_confirm)) {
                                addTask(item)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun addTask(item: OneOSFile) {
        // When there is no device id, nothing is shown or sent.
        getDeviceId2()?.let { deviceId ->
            loadingDialog.show(childFragmentManager, "javaClass")
            // A result code of 0 counts as success; any other code is turned into a message
            // through ErrorMessages.
            viewModel.addOfflineTask(deviceId, item).observe(this) { h ->
                if (h.status == Status.SUCCESS) {
                    h.data?.let { it ->
                        when (it) {
                            0 -> {
                                ToastUtils.showToast(getString(R.string.bind_success))
                                findNavController().navigate(
                                    R.id.action_retrieval_to_index,
                                    UploadNavFragmentArgs(deviceId).toBundle(), null, null)
                            }

                            else -> {
                                ToastUtils.showToast(ErrorMessages.getErrorMessage(it))
                            }
                        }

                    }
                } else {
                    // On failure the optional code is converted to Int for the lookup; with no
                    // code, the toast gets null.
                    ToastUtils.showToast(
                        h.code?.toInt()?.let { ErrorMessages.getErrorMessage(it) }
                    )
                }
                // Runs for both the success and the failure path, so the dialog opened above is
                // closed after any response.
                loadingDialog.dismiss()
            }
        }
    }

    private fun loadFiles() {
        getDeviceId2()?.let { device ->
            viewModel.searchTorrentFiles(device, page = pageIndex, num = pageSize).observe(this) { h ->
                if (h.status == Status.SUCCESS) {
                    // A null or empty list on any page disables further loading without adding
                    // rows.
                    if (h.data != null && h.data!!.isNotEmpty()) {
                        val files = h.data!!
                        // Page 0 replaces the list and attaches the adapter; later pages append to
                        // it.
                        if (pageIndex == 0) {
                            adapter.setNewData(files)
                            recycle_view.adapter = adapter
                        } else {
                            adapter.addData(files)
                        }
                        // a full page means more results may follow
                        if (files.size < pageSize) {
                            adapter.setEnableLoadMore(false)
                        } else {
                            pageIndex += 1
                            adapter.setEnableLoadMore(true)
                        }
                        adapter.loadMoreComplete()
                    } else {
                        recycle_view.adapter = adapter
                        adapter.setEnableLoadMore(false)
                    }
                    loadingDialog.dismiss()
                } else if (h.status == Status.ERROR) {
                    adapter.loadMoreComplete()
                    loadingDialog.dismiss()
                }
            }
        }
    }

    private fun showConfirmDialog(contentStr: String, function: () -> Unit) {
        // The title is empty, and the action runs only when the listener reports the positive
        // button.
        DialogUtils.showConfirmDialog(
            requireContext(), "", contentStr,
            getString(R.string.ok), getString(R.string.cancel),
            DialogUtils.ConfirmListener { dialog: DialogInterface?, which: Boolean ->
                if (which) {
                    function()
                }
            })
    }


    override fun getLayoutId(): Int = R.layout.fragment_download_offline_retrieval

    override fun initViews(view: View) {
        loadingDialog.show(childFragmentManager, "javaClass")
        // The same loadFiles serves the first load and every scroll-triggered page, which relies
        // on pageIndex carrying the paging position.
        adapter.setOnLoadMoreListener({
            loadFiles()
        }, recycle_view)
        loadFiles()

        ivBack.setOnClickListener{
            findNavController().navigateUp()
        }

    }

    override fun getTopView(): View? {
        return toolbar_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
