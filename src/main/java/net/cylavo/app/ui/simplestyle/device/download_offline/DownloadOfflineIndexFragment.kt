/*
 * Lists a device's offline download tasks from UploadViewModel, which it shares with the parent
 * fragment. It also routes to the nav destinations for finding seeds, retrieving them, setting the
 * save folder and showing a task's files. Tasks reload on every onResume and on each swipe
 * refresh. Each load splits the tasks into not-completed and completed groups, and each group gets
 * a header only when it is not empty. Opening a task loads its files into the view model first and
 * navigates only after that succeeds. The device id comes from deviceId2 and is passed on under
 * "deviceid".
 */
package net.cylavo.app.ui.simplestyle.device.download_offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.obnolia.mobile.R
import libs.source.common.network.Status
import net.cylavo.app.ui.simplestyle.device.download_offline.adapter.OdTaskListAdapter
import net.cylavo.app.ui.simplestyle.device.download_offline.data.OfflineDownLoadTask
import net.cylavo.app.ui.simplestyle.device.download_offline.data.TaskListHeader
import net.valnerel.nascommon.BaseFragment

/**
 * The start of the offline downloads (DownloadOfflineActivity): the device's tasks, running ones
 * first; a task opens its files; below, the save folder (tapped: changed) and the two ways to add a
 * task, a .torrent file picked by hand or one of those the device finds.
 */
class DownloadOfflineIndexFragment : BaseFragment() {
    private val viewModel by viewModels<UploadViewModel>({ requireParentFragment() })
    /**
     * Starts empty. load swaps in rows through setNewData.
     */
    private val adapter = OdTaskListAdapter(ArrayList())

    override fun getLayoutId(): Int = R.layout.fragment_download_offline

    override fun getTopView(): View? = view?.findViewById(R.id.toolbar_layout)

    override fun initViews(rootView: View) {
        rootView.findViewById<View>(R.id.ivBack).setOnClickListener { requireActivity().finish() }
        rootView.findViewById<RecyclerView>(R.id.recycle_view).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        // The adapter shows this view whenever it has no rows, including before the first load
        // answers.
        adapter.emptyView = LayoutInflater.from(rootView.context).inflate(R.layout.layout_empty_directory, null)
        // Header rows fail the cast, so tapping one does nothing.
        adapter.setOnItemClickListener { _, _, position -> (adapter.getItem(position) as? OfflineDownLoadTask)?.let { open(it) } }
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { load() }
        // The bundle takes deviceId2's value once, at the time the views are set up.
        val args = Bundle().apply { putString("deviceid", deviceId2) }
        rootView.findViewById<View>(R.id.find_seed_btn).setOnClickListener { findNavController().navigate(R.id.findFragment, args) }
        rootView.findViewById<View>(R.id.retrieval_seed_btn).setOnClickListener { findNavController().navigate(R.id.retrievalFragment, args) }
        rootView.findViewById<TextView>(R.id.save_path_tv).setOnClickListener {
            // The dialog gets the path as it is now, and its callback navigates to setFragment.
            // The label itself is refreshed in onResume.
            SavePathDialogFragment(viewModel.getSavePath()) { findNavController().navigate(R.id.setFragment, args) }
                .show(childFragmentManager, "save_path")
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on each resume, so a folder set on another screen shows on return.
        view?.findViewById<TextView>(R.id.save_path_tv)?.text = viewModel.getSavePath()
        load()
    }

    /** The tasks again, each a step further on. */
    private fun load() {
        val deviceId = deviceId2 ?: return
        viewModel.loadTasks(deviceId).observe(viewLifecycleOwner) {
            // Stops the refresh spinner on every result, including errors and loading states.
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
            if (it.status != Status.SUCCESS) return@observe
            val tasks = it.data.orEmpty()
            val rows = ArrayList<MultiItemEntity>()
            // Any status other than "completed" counts as running, so "active" and "paused" tasks
            // both go under the downloading header.
            val running = tasks.filter { task -> task.status != "completed" }
            val complete = tasks.filter { task -> task.status == "completed" }
            // With tasks a, b (completed) and c, the rows become: downloading header, a, c,
            // completed header, b.
            if (running.isNotEmpty()) rows.add(TaskListHeader(getString(R.string.downloading), "", 0))
            rows.addAll(running)
            if (complete.isNotEmpty()) rows.add(TaskListHeader(getString(R.string.completed), "", 2))
            rows.addAll(complete)
            adapter.setNewData(rows)
        }
    }

    private fun open(task: OfflineDownLoadTask) {
        val deviceId = deviceId2 ?: return
        viewModel.loadFiles(deviceId, task).observe(viewLifecycleOwner) {
            // The destination check stops a later result, from the same LiveData or a second tap,
            // from navigating again once the detail screen is open.
            if (it.status == Status.SUCCESS && findNavController().currentDestination?.id == R.id.indexFragment) {
                findNavController().navigate(R.id.detailFragment, Bundle().apply { putString("deviceid", deviceId) })
            }
        }
    }
}
