/*
 * Converts between stored safe-box transfer history records and TransferElement2 objects, and
 * builds the task that runs each transfer. fromHistory rebuilds an element from a saved record,
 * and toHistory builds a new record from an element. Each task looks up a device session for its
 * element, then starts a FileRequest that reports to the given listener. If there is no session,
 * the task marks the element failed and saves it. release cancels any request in progress.
 */
package net.valnerel.nascommon.model.oneos.safebox

import java.util.concurrent.locks.ReentrantLock

import net.valnerel.nascommon.db.objecbox.SafeBoxTransferHistory
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.api.file.FileRequest
import net.valnerel.nascommon.model.oneos.task.base.FileTask
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.oneos.transfer.TransferElement2
import net.valnerel.nascommon.model.oneos.transfer.TransferListener
import net.valnerel.nascommon.model.oneos.transfer.TransferException
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.objectbox.AppUtils

object SafeBoxHistoryConverter :
    HistoryConverter<TransferElement2>(true) {
    private val lock by lazy { ReentrantLock() }

    override fun createTask(
        element: TransferElement2,
        listener: TransferListener<TransferElement2>
    ): FileTask<TransferElement2> {
        return SafeBoxTransferTask(element, listener)
    }

    override fun fromHistory(history: SafeBoxTransferHistory): TransferElement2 {
        return TransferElement2(
            OneOSFile().also {
                it.path = history.srcPath
                it.name = history.name
                it.size = history.size
            },
            history.toPath,
            history.length,
            history.getTmpName()
        ).also {
            it.setSrcDevId(history.srcDevId)
            it.state = history.state
            it.id = history.id
            // Priority is the negated id, so smaller ids get larger values: id 5 gives -5 and id 9
            // gives -9.
            it.priority = (0 - it.id).toInt()
        }
    }

    override fun toHistory(element: TransferElement2): SafeBoxTransferHistory {
        // The record is stamped with the current time, and its type id comes from
        // getTransferKind().
        return SafeBoxTransferHistory(
            null, null,
            AppUtils.toTypeId(getTransferKind()),
            element.srcName,
            element.srcPath,
            element.getSrcDevId(),
            element.toPath,
            element.size,
            element.length,
            0,
            System.currentTimeMillis(),
            false,
            element.getTmpName()
        )
    }

    class SafeBoxTransferTask(
        element: TransferElement2,
        private val listener: TransferListener<TransferElement2>
    ) : FileTask<TransferElement2>(element) {

        private var fileRequest: FileRequest<TransferElement2>? = null

        override fun run() {
            // A task cancelled before it runs returns at once and opens no request.
            if (isCancelled()) {
                return
            }
            val deviceSession: DeviceSession? = SafeBoxHistoryConverter.getDeviceSession(getElement().devId)
            if (deviceSession == null) {
                // With no session for the element's devId, no request is made and the failure is
                // saved through update.
                markFailed()
                return
            }
            // The listener is attached before start() so it receives every event from the request.
            fileRequest = FileRequest(deviceSession, getElement()).also {
                it.setListener(listener)
            }
            fileRequest?.start()
        }

        private fun markFailed() {
            getElement().state = TransferState.FAILED
            getElement().exception = TransferException.FAILED_REQUEST_SERVER
            SafeBoxHistoryConverter.update(getElement())
        }

        /**
         * Cancels the request only if run() created one, then drops the reference so it is not
         * cancelled twice.
         */
        override fun release() {
            fileRequest?.cancel()
            fileRequest = null
        }
    }


}
