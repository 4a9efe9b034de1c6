/*
 * Scans the device for duplicates, shows every file of every group in one flat list, and keeps the
 * paths picked for deletion in one set that the rows, the rule and the delete button all share. A
 * scan replaces the groups and empties the set. A rule reaches the fragment through countLiveData
 * and rebuilds the set from scratch, and a tap on a row toggles one path. Delete sends the set
 * and, on success, scans again.
 */
package net.cylavo.app.ui.simplestyle.device.remove_duplicate

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import libs.source.common.network.Status
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.bindRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.inflateRow
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentArgs
import net.cylavo.app.ui.simplestyle.device.remove_duplicate.data.RdDuplicateFilesResult
import net.cylavo.app.util.ToastUtils
import org.json.JSONArray

/**
 * The duplicate files on the device (argument "deviceid"): a scan lists them in groups of the same
 * content, a rule (RdIntelligenceDialog) picks in each group all but the one it keeps, and the
 * picked files are deleted.
 */
class RdIndexFragment : Fragment(R.layout.fragment_rd_index) {
    private val viewModel: RemoveDuplicateViewModel by viewModels()
    /**
     * Replaced only by a successful scan; the adapter reads it anew on every call.
     */
    private var groups: List<RdDuplicateFilesResult.Group> = emptyList()
    /**
     * Holds paths, not file objects, so two entries with the same path count as one.
     */
    private val picked = mutableSetOf<String>()
    private val adapter = FilesAdapter()

    /**
     * Read from the arguments on each use; a missing id becomes an empty string.
     */
    private val deviceId get() = SelectTypeFragmentArgs.fromBundle(requireArguments()).deviceId ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recycle_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@RdIndexFragment.adapter
        }
        view.findViewById<View>(R.id.start_scan_btn).setOnClickListener { scan() }
        view.findViewById<View>(R.id.tv_select).setOnClickListener {
            RdIntelligenceDialog().show(childFragmentManager, "rule")
        }
        viewModel.countLiveData.observe(viewLifecycleOwner) { rule -> pickByRule(rule) }
        view.findViewById<View>(R.id.btn_delete).setOnClickListener {
            if (picked.isEmpty()) return@setOnClickListener
            // Each click observes a new request; a success rescans, which also empties the
            // selection.
            viewModel.deleteDuplicates(deviceId, JSONArray(picked.toList())).observe(viewLifecycleOwner) {
                if (it.status == Status.SUCCESS) scan() else ToastUtils.showToast(it.message)
            }
        }
    }

    private fun scan() {
        viewModel.queryDuplicateFiles(deviceId).observe(viewLifecycleOwner) {
            if (it.status != Status.SUCCESS) {
                ToastUtils.showToast(it.message)
                return@observe
            }
            // A missing result or list gives no groups.
            groups = it.data?.list.orEmpty()
            picked.clear()
            // Counts groups, not files.
            requireView().findViewById<TextView>(R.id.count_tv).text = groups.size.toString()
            adapter.notifyDataSetChanged()
        }
    }

    /** In each group keeps the file the rule names (1 longer name ... 6 later time) and picks the others. */
    private fun pickByRule(rule: Int) {
        picked.clear()
        for (group in groups) {
            val files = group.files.orEmpty()
            val keep = when (rule) {
                1 -> files.maxByOrNull { it.name.length }
                2 -> files.minByOrNull { it.name.length }
                3 -> files.maxByOrNull { it.path.length }
                4 -> files.minByOrNull { it.path.length }
                5 -> files.minByOrNull { it.time }
                else -> files.maxByOrNull { it.time }
            }
            // Files are compared by identity, so exactly one file stays even when several tie, and
            // the kept one is the first of the tied files. With the names "a.jpg" and "a copy.jpg"
            // and rule 1, "a copy.jpg" stays and "a.jpg" is picked. A group of one picks nothing,
            // and an empty group has nothing to keep or pick.
            files.filter { it !== keep }.forEach { picked += it.path }
        }
        adapter.notifyDataSetChanged()
    }

    private inner class FilesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Rebuilt on every access, so rows run group by group, each group in its own file order.
         */
        private val files get() = groups.flatMap { it.files.orEmpty() }

        override fun getItemCount() = files.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(inflateRow(parent)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val file = files[position]
            bindRow(holder.itemView, DetailRow(file.name, file.path, selected = file.path in picked))
            holder.itemView.setOnClickListener {
                // Toggles the path: remove fails only when the path was not picked, and then it is
                // added.
                if (!picked.remove(file.path)) picked += file.path
                notifyItemChanged(position)
            }
        }
    }
}
