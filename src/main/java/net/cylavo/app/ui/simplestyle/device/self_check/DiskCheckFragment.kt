/*
 * Shows the device's last disk self-check report and polls while a check runs. showReport asks the
 * view model once. A LOADING answer shows the progress text and calls showReport again two seconds
 * later, so polling goes on until some other answer arrives. The button starts a check and, on
 * success, enters the same loop.
 */
package net.cylavo.app.ui.simplestyle.device.self_check

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import libs.source.common.network.Status
import net.cylavo.app.ui.simplestyle.device.disk.DiskSpaceArgs
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.utils.FileUtils

/**
 * The disks' self-check of a device (argument "deviceid"): the last report, one row a disk (its
 * state, model, size, serial number and power-on hours), or the progress of the check under way;
 * the button starts a check.
 */
class DiskCheckFragment : Fragment(R.layout.fragment_disk_check) {
    private val viewModel: DiskCheckViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a device id nothing is wired up, and the screen stays as laid out.
        val deviceId = DiskSpaceArgs.fromBundle(requireArguments()).deviceId ?: return
        val state = view.findViewById<TextView>(R.id.tv_check)
        val button = view.findViewById<Button>(R.id.start_check_btn)
        val adapter = RdAddFileAdapter()
        view.findViewById<RecyclerView>(R.id.disk_rcv).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // A local function, so the delayed call can reach it again; each call observes a fresh
        // request.
        fun showReport() {
            viewModel.loadCheckReport(viewLifecycleOwner, deviceId).observe(viewLifecycleOwner) {
                when (it.status) {
                    // A check under way: its progress, asked again a little later.
                    Status.LOADING -> {
                        state.text = getString(R.string.disk_self_check) + " " + it.message
                        state.postDelayed({ showReport() }, 2000)
                    }
                    // A success without data means the device holds no report yet.
                    Status.SUCCESS -> if (it.data == null) state.setText(R.string.no_check_record) else {
                        // createAt is a string on the view model; one that is missing or not a
                        // number is formatted as time 0.
                        state.text = getString(R.string.last_check_time,
                            FileUtils.formatTime(viewModel.createAt?.toLongOrNull() ?: 0))
                        button.setText(R.string.check_again)
                        // The rows are replaced as a whole.
                        adapter.setNewData(it.data)
                    }
                    Status.ERROR -> ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code))
                    else -> {}
                }
            }
        }
        showReport()
        button.setOnClickListener {
            viewModel.startCheck(deviceId).observe(viewLifecycleOwner) {
                if (it.status == Status.SUCCESS) showReport()
                else if (it.status == Status.ERROR) ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code))
            }
        }
    }
}
