package net.cylavo.app.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceDetailMenus

/**
 * Opens the detail screen of a device: its position in the caller's list and its bound type go
 * along as extras, the device itself through DeviceDetailMenus, and extra (when serializable) as
 * "extra_entity".
 */
object DeviceNavigator {
    fun open(context: Context?, position: Int, boundType: Int, device: Device2, extra: Any?) {
        context ?: return
        DeviceDetailMenus.currentDevice = device
        // Named, as the screen waits on the NAS screens (through DeviceOpenHelper) to join the build.
        val intent = Intent().setClassName(context, "net.cylavo.app.ui.activity.nasApp.deviceDetial.DevicelDetailActivity")
            .putExtra("deviceid", device.id)
            .putExtra("position", position)
            .putExtra("device_bound_type", boundType)
        if (extra is Serializable) intent.putExtra("extra_entity", extra)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
