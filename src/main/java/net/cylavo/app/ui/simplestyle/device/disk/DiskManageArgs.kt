/*
 * Carries one device id between navigation destinations. toBundle writes it under the key
 * "deviceid", and fromBundle reads it back. When the key is absent, fromBundle yields the text
 * "null", which is the same value the constructor defaults to.
 */
package net.cylavo.app.ui.simplestyle.device.disk

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * 磁盘管理 - 导航参数
 */
data class DiskManageArgs(val deviceId: String? = "null") : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceId)
        return result
    }

    override fun toString(): String = "DiskManageFragmentArgs(deviceid=$deviceId)"

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DiskManageArgs {
            bundle.classLoader = DiskManageArgs::class.java.classLoader
            val deviceId: String? = when {
                bundle.containsKey("deviceid") -> bundle.getString("deviceid")
                else -> "null"
            }
            return DiskManageArgs(deviceId)
        }
    }
}
