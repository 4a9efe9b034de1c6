package net.valnerel.nascommon.model.oneos.safebox

import java.util.concurrent.CopyOnWriteArrayList
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.db.objecbox.SafeBoxTransferHistory
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.oneos.task.base.FileTask
import net.valnerel.nascommon.model.oneos.transfer.TransferElement
import net.valnerel.nascommon.model.oneos.transfer.TransferListener
import net.valnerel.nascommon.objectbox.AppServiceStarter

/**
 * Safe-box transfers of one kind ([isDownload]) and their stored records: a subclass turns an
 * element into its task and converts it to and from its SafeBoxTransferHistory row; [update]
 * stores an element's row and tells the listeners.
 */
abstract class HistoryConverter<T : TransferElement>(private val isDownload: Boolean) {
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
    }

    fun addListener(listener: net.valnerel.nascommon.model.oneos.transfer.listener.TransferListener<T>) {
        listeners.addIfAbsent(listener)
    }
}
