/*
 * Shows a grid of pictures from the current device and lets the user pick up to a given count,
 * returning the choice to the calling activity. PictureViewModel fetches pages and the fragment
 * observes them, replacing the adapter data on each success and paging further through the
 * adapter's load-more hook. The cap comes from the "count" argument, read in onResume and pushed
 * into the adapter. The first fetch happens in onResume only while no list is held. Confirming
 * stores the selection in DataCache under "pic" and finishes with RESULT_OK; going back finishes
 * with RESULT_CANCELED.
 */
package net.cylavo.app.ui.nas.files

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.cabriole.decorator.GridSpanMarginDecoration
import io.obnolia.mobile.R
import kotlinx.android.synthetic.main.fragment_pictrue_select.*
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.util.DimensionUtils
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.DataCache
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import org.prirarel.libwidget.setupRefresh
import org.prirarel.libwidget.enableRefresh

class PictureSelectFragment : BaseTipsFragment() {

    private val viewModel: PictureViewModel by viewModels()
    /**
     * Latest page data from the view model; null until the first successful load. It decides
     * whether more pages exist and whether onResume fetches.
     */
    private var pictureList: FileListData? = null
    private var maxCount = Int.MAX_VALUE
    /**
     * Built on first use with the maxCount value at that moment; onResume later updates the cap
     * through setMaxCount.
     */
    private val adapter: SelectPictureAdapter by lazy {
        SelectPictureAdapter(maxCount)
    }

    override fun getLayoutId(): Int = R.layout.fragment_pictrue_select

    /**
     * An empty list gets one column so the empty view spans the full width; any files give four
     * columns.
     */
    private fun updateGridSpan() {
        val layoutManager = recycler_view.layoutManager as? GridLayoutManager
        if (pictureList?.files.isNullOrEmpty()) {
            layoutManager?.spanCount = 1
        } else {
            layoutManager?.spanCount = 4
        }
    }

    private fun requestPictures() {
        // Without a device id nothing is requested and the refresh spinner is left as it is.
        val deviceId = getDeviceId2() ?: return
        viewModel.loadPictures(deviceId)
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectionText(count: Int, maxCount: Int) {
        // The confirm label is hidden until at least one picture is selected, so an empty
        // selection cannot be confirmed from it.
        tv_select.visibility =
            if (count > 0) View.VISIBLE else View.GONE
        tv_select.text = "${getString(R.string.select)}(${count}/${maxCount})"

    }

    override fun initViews(view: View) {
        tv_title.setText(R.string.title_select_pic)
        val layoutManager = GridLayoutManager(recycler_view.context, 4)
        recycler_view.layoutManager = layoutManager
        recycler_view.addItemDecoration(
            GridSpanMarginDecoration(
                DimensionUtils.dpToPx(requireContext(), 1),
                layoutManager
            )
        )
        // Asks for the next page only when the held list reports more files; the view model
        // derives the offset from the files already loaded.
        adapter.setOnLoadMoreListener({
            if (pictureList?.hasMore() == true) viewModel.loadMorePictures(getDeviceId2()!!)
        }, recycler_view)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.toggleSelection(position)
        }

        adapter.setPositionListener(object : PositionListener {
            override fun onItemMove(fromPosition: Int, toPosition: Int) {
                updateSelectionText(fromPosition, toPosition)
            }
        })
        recycler_view.adapter = adapter

        iv_back.setOnClickListener {
            handleBackPress()
        }

        tv_select.setOnClickListener {
            if (adapter.selectedPictures.isNotEmpty()) {
                // The selection travels through the shared DataCache rather than the result
                // intent, so the caller must read the "pic" key after RESULT_OK.
                DataCache.getInstance().put("pic", adapter.selectedPictures)
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
        // The spinner starts on because onResume starts the first load right after the views are
        // set up.
        swipe_refresh_layout.isRefreshing = true
        swipe_refresh_layout.setupRefresh(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    requestPictures()
                }
            })

        swipe_refresh_layout.enableRefresh()

        updateSelectionText(0, maxCount)
        updateGridSpan()
    }

    override fun handleBackPress(): Boolean {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only warns; setup continues and later loads simply do nothing without an id.
        if(getDeviceId2().isNullOrEmpty())
            ToastUtils.showToast(R.string.msg_error_illegal_operation)

        // The adapter data is replaced on each success; after a load-more, the view model has
        // already merged every page into one list.
        viewModel.pictures.observe(this, Observer {
            if (it.status == Status.SUCCESS) {
                swipe_refresh_layout.isRefreshing =
                    false
                pictureList = it.data?.data
                val curFileList = it.data?.data?.files
                if (curFileList.isNullOrEmpty()) {
                    // Null or empty data still clears the adapter before the empty view is
                    // attached.
                    adapter.setNewData(curFileList)
                    adapter.setEmptyView(
                        R.layout.layout_empty_view,
                        recycler_view
                    )
                } else {
                    adapter.setNewData(curFileList)
                }
                // Stops further load-more callbacks once the server reports no more files.
                if (pictureList?.hasMore() == false) {
                    adapter.loadMoreEnd()
                }
            } else if (it.status == Status.ERROR) {
                // Errors only stop the spinner, so data already shown stays on screen.
                swipe_refresh_layout.isRefreshing =
                    false
            }
            updateGridSpan()
        })
        viewModel.sessionInfo.observe(this, Observer {
            if (it != null)
                adapter.setSessionInfo(it)
        })
    }

    override fun onResume() {
        super.onResume()
        arguments?.let {
            // A missing "count" argument leaves the selection uncapped.
            maxCount = it.getInt("count", Int.MAX_VALUE)
        }
        adapter.setMaxCount(maxCount)
        if (getDeviceId2() != null) {
            SessionManager.getInstance()
                .getLoginSession(getDeviceId2()!!, object : BaseRequestCallback() {
                    override fun onSuccess3(s: String?, b: DeviceSession) {
                        adapter.setSessionInfo(b)
                    }
                })
        }

        // Coming back to the screen after a successful load does not refetch; a pull-to-refresh
        // reloads from offset 0.
        if (pictureList == null) requestPictures()
    }

    override fun getTopView(): View? {
        return layout_title
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
