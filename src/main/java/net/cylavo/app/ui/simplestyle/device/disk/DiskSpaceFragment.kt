/*
 * Shows a device's space and disks from DiskViewModel, which it shares with the parent fragment,
 * after calling selectDevice with the id from the arguments. Sizes arrive as strings and are
 * formatted with Android's Formatter. Each successful disks result is stored in the view model and
 * replaces the list's adapter. The manage button navigates on with the same device id packed in
 * DiskManageArgs.
 */
package net.cylavo.app.ui.simplestyle.device.disk

import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import libs.source.common.network.Status
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.bindRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.inflateRow
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskNode

/** A device's space (total, used, free) and its disks; the button opens the disk-mode management. */
class DiskSpaceFragment : Fragment(R.layout.fragment_disk_space) {
    private val viewModel: DiskViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a device id nothing is loaded, and the button gets no listener.
        val deviceId = DiskSpaceArgs.fromBundle(requireArguments()).deviceId ?: return
        viewModel.selectDevice(deviceId)
        val list = view.findViewById<RecyclerView>(R.id.disk_list_rv)
        list.layoutManager = LinearLayoutManager(requireContext())
        viewModel.loadDiskInfo().observe(viewLifecycleOwner) { res ->
            val space = res.data ?: return@observe
            // A null or non-numeric string counts as 0 bytes, so "abc" shows as zero.
            fun size(value: String?) = Formatter.formatFileSize(requireContext(), value?.toLongOrNull() ?: 0)
            view.findViewById<TextView>(R.id.disk_space_total).text = getString(R.string.total_space) + " " + size(space.totalSpace)
            view.findViewById<TextView>(R.id.storage_space_tv).text = getString(R.string.used_space) + " " +
                    size(space.usedSpace) + " · " + getString(R.string.free_space) + " " + size(space.freeSpace)
        }
        viewModel.loadDisks().observe(viewLifecycleOwner) { res ->
            if (res.status != Status.SUCCESS) return@observe
            val disks = res.data.orEmpty()
            viewModel.disks = disks
            // A new adapter for each result. It holds the list it was given, not the view model's
            // field.
            list.adapter = DiskAdapter(disks)
        }
        view.findViewById<View>(R.id.disk_manage_btn).setOnClickListener {
            findNavController().navigate(R.id.action_space_to_manage, DiskManageArgs(deviceId).toBundle())
        }
    }

    private inner class DiskAdapter(private val disks: List<DiskNode>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = disks.size

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(inflateRow(parent)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val disk = disks[position]
            // The label is the disk string directly followed by the slot number. The value is the
            // formatted size, a space, and the mode, or nothing after the space when mode is null.
            bindRow(holder.itemView, DetailRow(getString(R.string.disk) + disk.slot,
                Formatter.formatFileSize(requireContext(), disk.size?.toLongOrNull() ?: 0) + " " + (disk.mode ?: "")))
        }
    }
}
