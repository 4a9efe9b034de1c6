/*
 * Shares DiskViewModel with the parent fragment and fills its disks, disk slots and volumes from
 * three loads. A button tap starts a volume create or extend. Disk slots load inside the disk
 * observer, so syncMainDisks runs only after disks have been stored, once for each slot result.
 */
package net.cylavo.app.ui.simplestyle.device.disk

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.util.ToastUtils

/**
 * The disks' mode: a volume created over the disks that are on, or the volume extended; either
 * formats, which the load page then follows.
 */
class DiskManageFragment : Fragment(R.layout.fragment_disk_manage) {
    private val viewModel: DiskViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a device id nothing is loaded, and neither button gets a listener.
        val deviceId = DiskManageArgs.fromBundle(requireArguments()).deviceId ?: return
        viewModel.selectDevice(deviceId)
        viewModel.loadDisks().observe(viewLifecycleOwner) { res ->
            viewModel.disks = res.data
            // loaded is true only for a SUCCESS result. Loading and error results set it back to
            // false.
            viewModel.loaded = res.status == Status.SUCCESS
            viewModel.loadDiskSlots().observe(viewLifecycleOwner) { slots ->
                viewModel.diskSlots = slots.data
                viewModel.syncMainDisks()
            }
        }
        viewModel.loadVolumes().observe(viewLifecycleOwner) { viewModel.volumes = it.data }
        // "basic" is passed to createVolume as it stands.
        view.findViewById<View>(R.id.create_format_btn).setOnClickListener { format(viewModel.createVolume("basic")) }
        view.findViewById<View>(R.id.extend_format_btn).setOnClickListener { format(viewModel.extendVolume()) }
    }

    private fun format(result: LiveData<Resource<Boolean>>) {
        result.observe(viewLifecycleOwner) {
            // Navigates only when the result is SUCCESS with data true. A successful false or a
            // loading state does nothing, and an error shows its message.
            if (it.status == Status.SUCCESS && it.data == true) findNavController().navigate(R.id.action_manage_to_load)
            else if (it.status == Status.ERROR) ToastUtils.showToast(it.message)
        }
    }
}
