/*
 * Pages TransferHistory records for one device, direction and completion flag out of
 * TransferHistoryKeeper. Each load runs on the list IO executor, wraps every record in a
 * TransferEntry, and hands the list to the callback on the main thread. count, by contrast,
 * queries synchronously on the caller's thread. The initial load reads offset 0 with a limit of
 * 40, and loadRange passes the caller's offset and limit through.
 */
package net.cylavo.app.ui.nas.transfer_r

import java.util.concurrent.Executor
import libs.source.common.executor.AppExecutors
import net.valnerel.nascommon.db.objecbox.TransferHistory
import net.valnerel.nascommon.model.oneos.datalist.executor.ListExecutors
import net.valnerel.nascommon.objectbox.TransferHistoryKeeper

class TransferHistoryPager(
    var deviceId: String,
    var isDownLoad: Boolean,
    val isComplete: Boolean
) : net.valnerel.nascommon.model.oneos.datalist.source.PageLoader<TransferEntry> {
    /**
     * The getter runs on every access, so each load fetches the current IO executor.
     */
    private val executor: Executor
        get() = ListExecutors.instance.io()

    override fun count(): Long {
        return TransferHistoryKeeper.allCount(deviceId, isDownLoad, isComplete)
    }

    override fun loadInitial(callback: net.valnerel.nascommon.model.oneos.datalist.source.LoadCallback<List<TransferEntry>>) {
        executor.execute {
            val list: List<TransferHistory> =
                TransferHistoryKeeper.query(deviceId, isDownLoad, isComplete, 0, 40L)
            val items = ArrayList<TransferEntry>()
            list.forEach {
                val item = TransferEntry(it)
                items.add(item)
            }
            // Results are posted to the main thread so the callback can update list state there.
            AppExecutors.getInstance().mainThread().execute { callback?.onLoaded(items) }
        }
    }

    override fun loadRange(
        offset: Long,
        limit: Long,
        callback: net.valnerel.nascommon.model.oneos.datalist.source.LoadCallback<List<TransferEntry>>
    ) {
        executor.execute {
            val list: List<TransferHistory> =
                TransferHistoryKeeper.query(deviceId, isDownLoad, isComplete, offset, limit)
            val items = ArrayList<TransferEntry>()
            list.forEach {
                val item = TransferEntry(it)
                items.add(item)
            }
            AppExecutors.getInstance().mainThread().execute { callback?.onLoaded(items) }
        }
    }
}
