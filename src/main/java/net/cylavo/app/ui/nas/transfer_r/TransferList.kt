/*
 * Holds TransferEntry rows and applies transfer events to them by tag. updateProgress,
 * applyElementError and onTransferComplete find an entry with findByTag, copy the element's fields
 * into it, and then notify or call onItemComplete. Events for unknown tags are ignored. The bulk
 * state helpers and the add and remove helpers change items without sending any notification.
 */
package net.cylavo.app.ui.nas.transfer_r

import io.objectbox.annotation.Transient
import java.util.concurrent.locks.ReentrantLock
import net.valnerel.nascommon.model.oneos.transfer.TransferElement
import net.valnerel.nascommon.model.oneos.transfer.TransferState

class TransferList(name: String? = null) :
    net.valnerel.nascommon.model.oneos.datalist.DataList<TransferEntry>(name) {
    private val lock: ReentrantLock by lazy { ReentrantLock() }
    /**
     * Minimum time between two progress redraws of the same entry.
     */
    @Transient
    private val notifyIntervalMs: Long = 400

    fun pauseAll() {
        for (item in getItems()) {
            if (item.state != TransferState.PAUSE) {
                item.state = TransferState.PAUSE
            }
        }
    }

    /**
     * START and WAIT are left alone, and every other state, COMPLETE and FAILED included, becomes
     * WAIT.
     */
    fun waitAll() {
        for (item in getItems()) {
            if (item.state != TransferState.WAIT && item.state != TransferState.START) {
                item.state = TransferState.WAIT
            }
        }
    }

    /**
     * Unlike updateProgress, this copies length from element.offset and also records the
     * exception.
     */
    fun applyElementError(element: TransferElement) {
        val me = findByTag(element.tag)
        me?.let {
            me.state = element.state
            me.length = element.offset
            me.size = element.size
            me.speed = element.speed
            me.exception = element.exception
            notifyItemChange(2, indexOf(me), 1)
        }
    }

    fun updateProgress(element: TransferElement) {
        val et = findByTag(element.tag)
        et ?: return
        // A paused entry ignores progress events, so a late event cannot flip it back to running.
        if (et.state == TransferState.PAUSE) return
        et.state = element.state
        et.length = element.length
        et.size = element.size
        et.speed = element.speed
        // Fields always update, but a redraw happens only after 400 ms. With lastUpdateTime 1000,
        // an event at 1300 is silent and one at 1400 redraws with the latest values.
        if (System.currentTimeMillis() - et.lastUpdateTime >= notifyIntervalMs) {
            et.lastUpdateTime = System.currentTimeMillis()
            notifyItemChange(2, indexOf(et), 1)
        }
    }

    /**
     * Setting completed moves the entry to view type 4 before onItemComplete is called.
     */
    fun onTransferComplete(element: TransferElement) {
        val entry = findByTag(element.tag)
        entry?.let { et ->
            et.state = element.state
            et.length = element.offset
            et.size = element.size
            et.completed = true
            onItemComplete(et)
        }
    }

    /**
     * Uses the pager's stored count when a pager is set, and otherwise the number of loaded items.
     */
    fun getTotalCount(): Int {
        return getPager()?.count()?.toInt() ?: (getItems().size)
    }

    fun hasPendingTransfers(): Boolean {
        return getItems().any { it.state == TransferState.WAIT || it.state == TransferState.START }
    }

    fun addToHead(entry: TransferEntry) {
        getItems().add(0, entry)
    }

    /**
     * An empty list counts as all pending.
     */
    fun isAllPending(): Boolean {
        return getItems().all { it.state == TransferState.WAIT || it.state == TransferState.START }
    }

    /**
     * Does nothing when the entry is not in the list.
     */
    fun removeItem(entry: TransferEntry) {
        val index = indexOf(entry)
        if (index != -1) {
            getItems().removeAt(index)
        }
    }
}
