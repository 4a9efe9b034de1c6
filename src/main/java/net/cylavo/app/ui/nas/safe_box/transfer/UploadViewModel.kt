package net.cylavo.app.ui.nas.safe_box.transfer

import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.concurrent.CopyOnWriteArrayList
import net.cylavo.app.ui.nas.transfer_r.TransferEntry
import net.cylavo.app.ui.nas.transfer_r.TransferHistoryPager
import net.cylavo.app.ui.nas.transfer_r.TransferList
import net.cylavo.app.ui.nas.transfer_r.TransferRecordItem
import net.valnerel.nascommon.model.oneos.datalist.DataList
import net.valnerel.nascommon.model.oneos.transfer.DownloadManager
import net.valnerel.nascommon.model.oneos.transfer.TransferElement
import net.valnerel.nascommon.model.oneos.transfer.TransferEvent
import net.valnerel.nascommon.model.oneos.transfer.TransferManager
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.model.oneos.transfer.UploadManager
import net.valnerel.nascommon.model.oneos.transfer.callback.EventCallback
import net.valnerel.nascommon.model.oneos.transfer.listener.TransferListener

/**
 * The transfer records of one device for the transfer screen: its downloads (left tab) or uploads
 * (right tab), the unfinished ones under a header (type 1, "pause all" while selected, else
 * "start all") and the finished ones under a header that clears them (type 3). The rows follow the
 * running transfers. Observers hear TransferEvents: 1 the rows were loaded again (take getItems),
 * -1 nothing more was loaded, 2 rows changed in place (positions in getItems).
 */
class UploadViewModel : ViewModel() {
    private var devId = ""
    private var download = true
    private val running = TransferList("running")
    private val complete = TransferList("complete")
    private val runningHeader = TransferRecordItem(0, false, 1)
    private val completeHeader = TransferRecordItem(0, false, 3)
    private val items = ArrayList<MultiItemEntity>()
    private val observers = CopyOnWriteArrayList<EventCallback<TransferEvent>>()

    private val manager: TransferManager<*>
        get() = if (download) DownloadManager.getInstance() else UploadManager.getInstance()

    /** Progress moves a row in place; a start, an end or a removal loads the rows again. */
    private val changes = TransferListener<TransferElement> { _, element ->
        if (element.isDownload != download || element.devId != devId) return@TransferListener
        val entry = running.findByTag(element.tag)
        if (entry != null && element.state == TransferState.START && entry.state == TransferState.START) {
            running.updateProgress(element)
        } else {
            refresh()
        }
    }

    /** The lists whose first page is still loading. */
    private val pending = HashSet<TransferList>()

    /** Once both first pages are in, the rows are built again. */
    private fun loadedFrom(list: TransferList) = EventCallback<TransferEvent> { event ->
        if (event.type == DataList.RELOADED) {
            pending.remove(list)
            if (pending.isEmpty()) {
                rebuild()
                send(TransferEvent(1, 0, items.size))
            }
        }
    }

    init {
        running.observeEvents(loadedFrom(running))
        complete.observeEvents(loadedFrom(complete))
        running.observeEvents(EventCallback { event ->
            if (event.type == DataList.CHANGED) send(TransferEvent(2, event.start + 1, event.count))
        })
        DownloadManager.getInstance().addTransferListener(changes)
        UploadManager.getInstance().addTransferListener(changes)
    }

    fun getItems(): List<MultiItemEntity> = items

    fun observeEvents(callback: EventCallback<TransferEvent>) {
        observers.clear()
        observers.addIfAbsent(callback)
    }

    /** The records of [devId]: uploads on the right tab, downloads on the left. */
    fun setFilter(devId: String = this.devId, isRightTab: Boolean) {
        this.devId = devId
        download = !isRightTab
    }

    /** Makes the manager of the tab read its stored transfers, so they can be paused and resumed. */
    fun loadRecords() {
        manager.transferList
    }

    /** Loads the first page of unfinished and of finished records. */
    fun refresh() {
        pending.add(running)
        pending.add(complete)
        running.setPager(TransferHistoryPager(devId, download, false))
        complete.setPager(TransferHistoryPager(devId, download, true))
    }

    /** The next page of finished records. */
    fun loadMore() {
        val pager = complete.getPager() ?: return
        val offset = complete.getItems().size.toLong()
        if (offset >= pager.count()) return send(TransferEvent(-1, 0, 0))
        pager.loadRange(offset, 40L) { page ->
            complete.getItems().addAll(page)
            rebuild()
            send(TransferEvent(1, 0, items.size))
        }
    }

    /** A tap on an unfinished record: a running transfer is paused, a stopped one goes on. */
    fun cancelTransfer(entry: TransferEntry, position: Int) {
        manager.transferList
        if (entry.state == TransferState.WAIT || entry.state == TransferState.START) {
            manager.pause(entry.tag)
        } else {
            manager.resume(entry.tag)
        }
    }

    /** The unfinished header's button: pauses them all while selected, else starts them all. */
    fun toggleSelected(item: TransferRecordItem) {
        manager.transferList
        for (entry in running.getItems()) {
            if (item.selected) manager.pause(entry.tag) else manager.resume(entry.tag)
        }
        item.selected = !item.selected
    }

    /** The finished header's button: clears the finished records. */
    fun onFooterClick() = removeAll(complete.getItems().toList())

    fun clearFailed() = removeAll(running.getItems().filter { it.state == TransferState.FAILED })

    fun clearRunning() = removeAll(running.getItems().toList())

    /** Removes the record of row [position] and stops its transfer. */
    fun removeItem(position: Int) {
        val entry = items.getOrNull(position) as? TransferEntry ?: return
        removeAll(listOf(entry))
    }

    private fun removeAll(entries: List<TransferEntry>) {
        manager.transferList
        entries.forEach { manager.remove(it.tag) }
        refresh()
    }

    private fun rebuild() {
        runningHeader.progress = running.getTotalCount()
        runningHeader.selected = running.getItems().any { it.state == TransferState.WAIT || it.state == TransferState.START }
        completeHeader.progress = complete.getTotalCount()
        items.clear()
        if (running.getItems().isNotEmpty()) {
            items.add(runningHeader)
            items.addAll(running.getItems())
        }
        if (complete.getItems().isNotEmpty()) {
            items.add(completeHeader)
            items.addAll(complete.getItems())
        }
    }

    private fun send(event: TransferEvent) {
        observers.forEach { it.onEvent(event) }
    }

    override fun onCleared() {
        DownloadManager.getInstance().removeTransferListener(changes)
        UploadManager.getInstance().removeTransferListener(changes)
    }
}
