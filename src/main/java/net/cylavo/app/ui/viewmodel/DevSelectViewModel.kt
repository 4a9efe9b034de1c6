/*
 * Builds two similar device-picker popups anchored under a view and reports the chosen device id
 * through a ValueCallback. showDevPopup lists online NAS devices from DevManager, while
 * showSelectPopup lists a caller-supplied DeviceModel list. Both put an "All" row first, mark the
 * currently selected id, dim the activity while open and restore it on dismiss, and close after
 * one tap. They differ in how "All" is reported: showDevPopup sends an empty string and
 * showSelectPopup sends null.
 */
package net.cylavo.app.ui.viewmodel

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import net.cylavo.app.bean.Device2
import net.cylavo.app.user.DevManager
import net.cylavo.app.util.PopupHelper
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.adapter.PopupCheckRVAdapter
import net.valnerel.nascommon.callback.ValueCallback
import net.valnerel.nascommon.model.DeviceModel
import net.valnerel.nascommon.widget.DevPopupWindow

class DevSelectViewModel : ViewModel() {

    fun showDevPopup(activity: Activity, anchor: View, devId: String, callback: ValueCallback<String>) {
        val devices = DevManager.getInstance()
        // While DevManager is still loading, a toast is shown and no popup opens, so the callback
        // is never called.
        if (devices.isLoading()) {
            ToastUtils.showToast(R.string.loading_data)
            return
        }
        val devMaps = devices.deviceBeans
        val devList = ArrayList<Device2>()
        for (device in devMaps) {
            // Only devices that are both online and NAS are offered. Offline or other devices are
            // left out, even if devId names one of them.
            if (device.isOnline() && device.isNas()) {
                devList.add(device)
            }
        }
        // The "All" entry goes in at index 0 with its id set to an empty string, and that is the
        // value the callback receives when it is picked.
        val dev = Device2(activity.getString(R.string.all), "", -1, "".hashCode())
        dev.id = ""
        devList.add(0, dev)
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_rv_check, null, false)
        val window = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        val rvPopup = view.findViewById<RecyclerView>(R.id.popup_rv)
        val popupRvAdapter = PopupCheckRVAdapter(devList, devId)
        // A tap reports the row's id and closes the window, which in turn fires the dismiss
        // listener that restores the background.
        popupRvAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val id = (adapter!!.getItem(position) as? Device2)?.id
                callback.onValue(id)
                window.dismiss()
            }

        })
        rvPopup.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvPopup.itemAnimator = null
        rvPopup.adapter = popupRvAdapter
        window.isOutsideTouchable = true
        window.isTouchable = true
        window.animationStyle = R.style.PopupWindowAnim
        window.isFocusable = true
        // Dimming happens before showing and is undone only in the dismiss listener, so every way
        // of closing the window, such as a row tap or an outside touch, restores the background.
        PopupHelper.dimBackground(activity)
        window.showAsDropDown(anchor, 0, 0)
        window.setOnDismissListener { PopupHelper.restoreBackground(activity) }
    }

    fun showSelectPopup(activity: Activity, anchor: View, devId: String?, devices: List<DeviceModel>, callback: ValueCallback<String?>) {
        // An empty device list is handled like the loading case: a toast appears, no popup opens
        // and the callback is not called.
        if (devices.isEmpty()) {
            ToastUtils.showToast(R.string.loading_data)
            return
        }
        val devList = ArrayList<DevSelectItem>()
        // The "All" row carries a null id, so a null devId shows its check mark and picking it
        // reports null.
        devList.add(0, DevSelectItem(null, activity.getString(R.string.all)))
        for (device in devices) {
            val itemId = device.devId
            val itemName = device.displayName
            devList.add(DevSelectItem(itemId, itemName))
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_rv_check, null, false)
        val window = DevPopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val rvPopup = view.findViewById<RecyclerView>(R.id.popup_rv)
        val popupRvAdapter = object : BaseQuickAdapter<DevSelectItem, BaseViewHolder>(R.layout.item_popup_rv_check, devList) {
            override fun convert(helper: BaseViewHolder, data: DevSelectItem) {
                // The check icon appears only on rows whose id equals devId. If devId matches no
                // device, no row is marked.
                helper.setText(R.id.iprc_tv, data.name).setVisible(R.id.iprc_iv, devId == data.id)
            }
        }
        popupRvAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val id = (adapter!!.getItem(position) as? DevSelectItem)?.id
                callback.onValue(id)
                window.dismiss()
            }

        })
        rvPopup.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvPopup.itemAnimator = null
        rvPopup.adapter = popupRvAdapter
        window.isOutsideTouchable = true
        window.isTouchable = true
        window.animationStyle = R.style.PopupWindowAnim
        window.isFocusable = true
        PopupHelper.dimBackground(activity)
        window.showAsDropDown(anchor, 0, 0)
        window.setOnDismissListener { PopupHelper.restoreBackground(activity) }
    }
}
