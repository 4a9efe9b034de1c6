package net.valnerel.nascommon.model.oneos.safebox

import java.util.concurrent.CopyOnWriteArrayList
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.db.objecbox.SafeBoxTransferHistory
import net.valnerel.nascommon.db.objecbox.SafeBoxTransferHistoryEntityInfo
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.oneos.task.base.FileTask
import net.valnerel.nascommon.model.oneos.transfer.TransferElement
import net.valnerel.nascommon.model.oneos.transfer.TransferListener
import net.valnerel.nascommon.model.oneos.transfer.TransferManager
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.objectbox.AppServiceStarter
import net.valnerel.nascommon.objectbox.AppUtils

/**
 * Safe-box transfers of one kind ([isDownload]) and their stored records: a subclass turns an
 * element into its task and converts it to and from its SafeBoxTransferHistory row; [update]
 * stores an element's row and tells the listeners, and the count listener how many rows of its kind
 * are unfinished.
 */
abstract class HistoryConverter<T : TransferElement>(private val isDownload: Boolean) {
    private var countListener: TransferManager.OnTransferCountListener? = null
    private val listeners =
        CopyOnWriteArrayList<net.valnerel.nascommon.model.oneos.transfer.listener.TransferListener<T>>()

    abstract fun createTask(element: T, listener: TransferListener<T>): FileTask<T>

    abstract fun fromHistory(history: SafeBoxTransferHistory): T

    abstract fun toHistory(element: T): SafeBoxTransferHistory

    fun getTransferKind(): Boolean = isDownload

    /** The session of the element's device, while one is open. */
    fun getDeviceSession(devId: String?): DeviceSession? = SessionManager.getInstance().getLoginSession(devId)

    /** Stores the element's state as its row (a new row gives the element its id). */
    fun update(element: T) {
        val history = toHistory(element)
        if (element.id > 0) history.setId(element.id)
        history.setState(element.state)
        element.id = AppServiceStarter.boxStore().boxFor(SafeBoxTransferHistory::class.java).put(history)
        listeners.forEach { it.onTransferChanged(true, element) }
        countListener?.onTransferCountChanged(isDownload, unfinished(isDownload))
    }

    /** Hears the unfinished count of this kind now and after each update; null stops it. */
    fun setTransferCountListener(listener: TransferManager.OnTransferCountListener?) {
        countListener = listener
        listener?.onTransferCountChanged(isDownload, unfinished(isDownload))
    }

    fun addListener(listener: net.valnerel.nascommon.model.oneos.transfer.listener.TransferListener<T>) {
        listeners.addIfAbsent(listener)
    }

    companion object {
        /** The safe box's stored transfers of a kind that are not complete. */
        @JvmStatic
        fun unfinished(isDownload: Boolean): Int =
            AppServiceStarter.boxStore().boxFor(SafeBoxTransferHistory::class.java).query()
                .equal(SafeBoxTransferHistoryEntityInfo.typeProperty, AppUtils.toTypeId(isDownload).toLong())
                .notEqual(SafeBoxTransferHistoryEntityInfo.stateProperty, TransferState.COMPLETE.name)
                .build().count().toInt()
    }
}
