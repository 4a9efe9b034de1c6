/*
 * Shows one circle and its devices through a chain of CircleDetailViewModel LiveData, all observed
 * in onCreate. The circle id from the intent goes to setNetworkId. Each network value sets the
 * toolbar title and selects the circle's main device, and the cycleDevices briefs fill the header.
 * Each onlineDevices list redraws the device rows and passes the devices to postDeviceIds. New
 * deviceBriefs rebuild the index map, and a change of selectedIndex redraws the rows again, so
 * each row's getBriefByDeviceId lookup sees the latest briefs.
 */
package net.cylavo.app.ui.simplestyle.circledetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetialActivity
import net.cylavo.app.user.DeviceNavigator
import net.cylavo.app.view.TipsBar

/**
 * The current circle (extra "network_id"): its brief, kept by its main device server, and its
 * devices with theirs, online or not; a device opens its detail screen, the toolbar's menu the
 * circle's management.
 */
class CircleActivity : BaseActivity() {
    private val viewModel: CircleDetailViewModel by viewModels()
    private val adapter = DeviceAdapter()

    override fun getTipsBar(): TipsBar? = findViewById(R.id.tipsBar)

    override fun getTopView(): View? = findViewById(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_simplestyle)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // the circle's own management: members, share, settings, device servers, fees
        toolbar.menu.add(R.string.circle_manager).setOnMenuItemClickListener {
            // Uses the loaded network's netId and falls back to the intent's extra while no
            // network has arrived, so the menu item works before the first load.
            CircleDetialActivity.start(this, Intent().putExtra("network_id", viewModel.network.value?.netId
                ?: intent.getStringExtra("network_id")))
            true
        }
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Setting the id before the observers are attached loses nothing, because LiveData
        // delivers its current value to each newly active observer.
        viewModel.setNetworkId(intent.getStringExtra("network_id"))
        viewModel.network.observe(this) { network ->
            toolbar.title = network?.netName
            // A null network, or one without a main device, selects null.
            viewModel.selectDevice(network?.mainENDeviceId)
        }
        // Only the first brief in the list feeds the header. An empty or null list passes null,
        // and a missing selected device id passes "".
        viewModel.cycleDevices.observe(this) { briefs ->
            viewModel.loadBrief(viewModel.selectedDeviceId.value ?: "", briefs?.firstOrNull(),
                findViewById(R.id.ivPortrait), findViewById(R.id.tvBrief), R.drawable.icon_defualt_circle,
                findViewById(R.id.ivHeaderBg), source = "cycle")
        }
        viewModel.onlineDevices.observe(this) { devices ->
            adapter.notifyDataSetChanged()
            // Rows are redrawn at once with whatever briefs are indexed now. They are drawn again
            // once selectedIndex changes.
            viewModel.postDeviceIds(devices)
        }
        // Rebuilding the index map on each new brief list is what lets getBriefByDeviceId find the
        // briefs for the rows.
        viewModel.deviceBriefs.observe(this) { viewModel.rebuildIndexMap() }
        viewModel.selectedIndex.observe(this) { adapter.notifyDataSetChanged() }
    }

    private inner class DeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Reads the view model's current list on every call instead of keeping a copy, so the
         * count is 0 until onlineDevices has a value.
         */
        override fun getItemCount(): Int = viewModel.onlineDevices.value?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_device_simplestyle, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The !! holds because getItemCount returns 0 while the value is null, so no position
            // is bound in that state.
            val device = viewModel.onlineDevices.value!![position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tvName).text = device.name
            view.findViewById<TextView>(R.id.tvStatus)
                .setText(if (device.isOnline) R.string.online else R.string.offline)
            viewModel.loadBrief(device.id, viewModel.getBriefByDeviceId(device.id),
                view.findViewById<ImageView>(R.id.ivIcon), view.findViewById(R.id.tvBrief))
            // Passes the row's position in onlineDevices along with the device. The 0 and null are
            // passed as they stand.
            view.setOnClickListener { DeviceNavigator.open(this@CircleActivity, position, 0, device, null) }
        }
    }
}
