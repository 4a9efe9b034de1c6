package net.valnerel.nascommon.model.oneos.manager

import net.valnerel.nascommon.model.oneos.transfer.Transfer
import net.valnerel.nascommon.model.oneos.transfer.UploadManager

/** The uploads of phone files, as a Transfer whose count a screen watches. */
object FileTransfer : Transfer {
    @JvmStatic
    fun register(listener: Transfer.Listener) = UploadManager.getInstance().register(listener)

    @JvmStatic
    fun unregister(listener: Transfer.Listener) = UploadManager.getInstance().unregister(listener)
}
