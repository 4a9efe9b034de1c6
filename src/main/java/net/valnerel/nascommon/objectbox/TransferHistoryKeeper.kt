/*
 * A single query builder is shared by the count and the page reads. Both therefore filter on the
 * same account, device, kind and completion, and see the same rows in the same order.
 */
package net.valnerel.nascommon.objectbox

import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.db.objecbox.TransferHistory
import net.valnerel.nascommon.db.objecbox.TransferHistoryEntityInfo
import net.valnerel.nascommon.helper.TransferTypeHelper

/**
 * The logged-in account's transfer records of one device, newest first, by kind (download or
 * upload) and by whether they are complete.
 */
object TransferHistoryKeeper {
    /**
     * A missing user or device id is compared as an empty string. The transfer kind id is widened
     * to Long for the integer equality test.
     */
    private fun query(devId: String?, isDownload: Boolean, isComplete: Boolean) =
        AppServiceStarter.boxStore().boxFor(TransferHistory::class.java).query()
            .equal(TransferHistoryEntityInfo.userId, SessionManager.getInstance().userId ?: "")
            .equal(TransferHistoryEntityInfo.srcDevId, devId ?: "")
            .equal(TransferHistoryEntityInfo.type, TransferTypeHelper.getTransferType(isDownload).toLong())
            .equal(TransferHistoryEntityInfo.isComplete, isComplete)
            .orderDesc(TransferHistoryEntityInfo.time)
            .build()

    @JvmStatic
    fun allCount(devId: String?, isDownload: Boolean, isComplete: Boolean): Long =
        query(devId, isDownload, isComplete).count()

    /**
     * offset and limit page through the time-descending list. For example, offset 20 with limit 20
     * returns the 21st to 40th newest records.
     */
    @JvmStatic
    fun query(devId: String?, isDownload: Boolean, isComplete: Boolean, offset: Long, limit: Long): List<TransferHistory> =
        query(devId, isDownload, isComplete).find(offset, limit)
}
