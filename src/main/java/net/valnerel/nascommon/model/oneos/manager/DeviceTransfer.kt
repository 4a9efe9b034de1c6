package net.valnerel.nascommon.model.oneos.manager

import net.valnerel.nascommon.model.oneos.transfer.DownloadManager
import net.valnerel.nascommon.model.oneos.transfer.Transfer

/** The downloads from the devices, as a Transfer whose count a screen watches. */
object DeviceTransfer : Transfer {
    @JvmStatic
    fun register(listener: Transfer.Listener) = DownloadManager.getInstance().register(listener)

    @JvmStatic
    fun unregister(listener: Transfer.Listener) = DownloadManager.getInstance().unregister(listener)
}
