/*
 * Binds the device list view model's devices to rows and feeds tap selections back into it. Rows
 * are bound only from viewModel.devices, and update() redraws them all, so it must be called after
 * that list changes.
 */
package net.cylavo.app.ui.simplestyle.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import net.valnerel.nascommon.viewmodel.DeviceViewModel

/**
 * The devices tab's rows: each device's portrait, name, state and brief; a tap selects the device
 * in the list's view model, which opens it.
 */
class HomeAdapter(
    private val context: Context,
    private val viewModel: DeviceListViewModel,
    private val deviceViewModel: DeviceViewModel
) : RecyclerView.Adapter<HomeAdapter.Holder>() {

    /**
     * Holds no views; each bind looks them up again from itemView.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun update() = notifyDataSetChanged()

    override fun getItemCount(): Int = viewModel.devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_device_simplestyle, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = viewModel.devices[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvName).text = device.name
        // A device waiting to be accepted shows that state even when it is online.
        view.findViewById<TextView>(R.id.tvStatus).setText(
            if (device.isPendingAccept()) R.string.dl_waiting else if (device.isOnline) R.string.online else R.string.offline)
        // The brief is requested on each bind, and the view model fills the given icon and text
        // views with it.
        viewModel.loadBrief(device.id, viewModel.getBriefModel(device.id),
            view.findViewById<ImageView>(R.id.ivIcon), view.findViewById(R.id.tvBrief))
        // Sets the view model's LiveData, so whatever observes the selection reacts.
        view.setOnClickListener { viewModel.selectedDevice.value = device }
    }
}
