package net.valnerel.nascommon.model.oneos.history

import net.valnerel.nascommon.model.oneos.safebox.HistoryConverter
import net.valnerel.nascommon.model.oneos.transfer.TransferManager

/**
 * The safe box's stored transfers of the upload kind, whose unfinished count a screen adds to the
 * download kind's (which SafeBoxHistoryConverter reports).
 */
object SafeBoxTransferManager {
    /** Hears the unfinished count of the upload kind; null stops it. */
    @JvmStatic
    fun setTransferCountListener(listener: TransferManager.OnTransferCountListener?) {
        listener?.onTransferCountChanged(false, HistoryConverter.unfinished(false))
    }
}
