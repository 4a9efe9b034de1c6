package net.cylavo.app.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceDetailMenus
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DevicelDetailActivity

/**
 * Opens the detail screen of a device: its position in the caller's list and its bound type go
 * along as extras, the device itself through DeviceDetailMenus, and extra (when serializable) as
 * "extra_entity".
 */
object DeviceNavigator {
    fun open(context: Context?, position: Int, boundType: Int, device: Device2, extra: Any?) {
        context ?: return
        DeviceDetailMenus.currentDevice = device
        val intent = Intent(context, DevicelDetailActivity::class.java)
            .putExtra("deviceid", device.id)
            .putExtra("position", position)
            .putExtra("device_bound_type", boundType)
        if (extra is Serializable) intent.putExtra("extra_entity", extra)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
