/*
 * Packs a device id into a Bundle under "deviceid" and unpacks it for navigation. A Bundle without
 * that key gives the text "null", matching the constructor default, while a key mapped to null
 * gives a real null.
 */
package net.cylavo.app.ui.simplestyle.device.disk

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * 磁盘空间 - 导航参数
 */
data class DiskSpaceArgs(val deviceId: String? = "null") : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceId)
        return result
    }

    override fun toString(): String = "DiskSpaceFragmentArgs(deviceid=$deviceId)"

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DiskSpaceArgs {
            bundle.classLoader = DiskSpaceArgs::class.java.classLoader
            val deviceId: String? = when {
                bundle.containsKey("deviceid") -> bundle.getString("deviceid")
                else -> "null"
            }
            return DiskSpaceArgs(deviceId)
        }
    }
}
