package io.obnolia.devhelper

import io.obnolia.mobile.R

/** The icon a device list shows for a device of a class. */
object IconHelper {
    /** A NAS, a media box, or any other device (a phone, a PC, a gateway). */
    @JvmStatic
    fun getDeviceIcon(devClass: Int): Int = when {
        DeviceTypes.isTypeD(devClass) -> R.drawable.ic_device_10
        DeviceTypes.isCompatible(devClass) -> R.drawable.ic_device_4
        else -> R.drawable.icon_device
    }
}
