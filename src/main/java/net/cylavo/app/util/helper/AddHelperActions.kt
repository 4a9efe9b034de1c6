package net.cylavo.app.util.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.device.db.NetworkRepository
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetialActivity

/**
 * The "+" menu's actions on circles: 2 creates a circle (the circle type page, 4099), 4 adds own
 * devices to the current circle (the device selection page, 4098).
 */
object AddHelperActions {
    fun handleAction(context: Context?, action: Int) {
        context ?: return
        val function = when (action) {
            2 -> 4099
            4 -> 4098
            else -> return
        }
        val intent = Intent(context, CircleDetialActivity::class.java).putExtra("function", function)
        NetworkRepository.currentNetwork?.netId?.let { intent.putExtra("network_id", it) }
        if (context is Activity) CircleDetialActivity.start(context, intent)
        else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
