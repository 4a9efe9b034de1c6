/*
 * The dialog keeps two parallel lists: the adapter shows names, and a tapped position is looked up
 * in ids. add is the only method that writes to them, so the two stay in step, and it ignores an
 * id that is already listed. Rows arrive in two ways: synchronously while the constructor runs,
 * and later from the BT check callback.
 */
package net.valnerel.nascommon.widget

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import io.reactivex.functions.Consumer
import io.obnolia.repo.torrent.BtSessionManager
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.valnerel.cmapi.CMAPI
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.DeviceModel
import net.valnerel.nascommonlib.R

/**
 * Picks a device for a job: for BT_DOWNLOAD this phone ("SelectMyPhone") and the online NAS devices
 * whose BT service answers (an unknown one is asked, and shown once it does), less [excludeIds].
 * [onSelected] gets the chosen id; the dialog closes.
 */
class DeviceSelectDialog(
    activity: Activity,
    type: DeviceSelectType,
    private val excludeIds: List<String>?,
    private val onSelected: (String) -> Unit
) : Dialog(activity) {
    enum class DeviceSelectType {
        BT_DOWNLOAD
    }

    private val ids = ArrayList<String>()
    private val names = ArrayList<String>()
    private val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, names)

    init {
        setTitle(R.string.tip_select_device)
        val list = ListView(activity)
        list.id = android.R.id.list
        list.adapter = adapter
        // Dismisses first, then hands over the id at the same position as the tapped name.
        list.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            onSelected(ids[position])
        }
        setContentView(list)
        if (type == DeviceSelectType.BT_DOWNLOAD) {
            // Falls back to Build.MODEL when baseInfo or its device name is null, and this row is
            // added before any device.
            add(PHONE, CMAPI.getInstance().baseInfo?.deviceName ?: Build.MODEL)
        }
        for (device in SessionManager.getInstance().deviceModels) {
            // A null excludeIds excludes nothing, because the comparison with true fails on null.
            if (!device.isOnline || excludeIds?.contains(device.devId) == true) continue
            if (device.isBtServerAvailable) {
                add(device.devId, device.displayName)
            } else {
                BtSessionManager.checkVerified(device.device?.vip, Consumer { answer: Resource<Boolean> ->
                    if (answer.status == Status.SUCCESS) {
                        // Records the positive answer on the model before listing the device; any
                        // other status adds no row.
                        device._isBtServerAvailable = true
                        add(device.devId, device.displayName)
                    }
                })
            }
        }
    }

    private fun add(id: String, name: String) {
        if (ids.contains(id)) return
        ids.add(id)
        names.add(name)
        adapter.notifyDataSetChanged()
    }

    companion object {
        /** The id that stands for this phone. */
        const val PHONE = "SelectMyPhone"
    }
}
