package net.valnerel.nascommon.objectbox

import net.valnerel.nascommon.helper.TransferTypeHelper

/** Conversions for the transfer records. */
object AppUtils {
    /** The record type of a transfer kind: true for a download. */
    @JvmStatic
    fun toTypeId(isDownload: Boolean): Int = TransferTypeHelper.getTransferType(isDownload)
}
