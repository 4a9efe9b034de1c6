package net.cylavo.app.ui.viewmodel

import app.device.db.BindDeviceStore

/**
 * Whether a device server's traffic price needs the user: a new price announced that the user has
 * not yet acknowledged, or an owner's server that has no price yet.
 */
object TrafficPriceChecker {
    /** A change is pending (effective time in seconds) and newer than the user's acknowledgement. */
    fun hasNewPrice(deviceId: String): Boolean {
        val device = BindDeviceStore.findDevice(deviceId) ?: return false
        val pending = device.gb2cChValue > 0 || !device.mbpChValue.isNullOrEmpty()
        return pending && device.mbpChTime > device.enTimestamp
    }

    fun needsPriceSetup(deviceId: String): Boolean {
        val device = BindDeviceStore.findDevice(deviceId) ?: return false
        return device.isOwner() && device.isEN && device.gb2cRatio <= 0 &&
                (device.mbpRatio.isNullOrEmpty() || device.mbpRatio.toFloatOrNull() == 0f)
    }
}
