package net.cylavo.app.manager

import net.cylavo.app.user.DevManager

/** The app's view of the devices of the current network. */
object AppUtil {
    @JvmStatic
    fun devInfo() = DevInfo

    object DevInfo {
        /** The virtual IP of the device while the network lists it online, else null. */
        fun getDevIp(devId: String): String? =
            DevManager.getInstance().getDevice(devId)?.takeIf { it.isOnline }?.vip
    }
}
