/*
 * Wraps one transfer element, upload or download, as a list entry for a multi-type adapter and for
 * list diffing. Identity, size, paths, device id and direction are read from the element once,
 * when the item is built. State, transferred length and speed are read from the element on every
 * call. Equality, hashing and diff matching all use the tag alone. The factory rebuilds an element
 * from a stored history record so it can be wrapped the same way as a live transfer.
 */
package net.cylavo.app.ui.nas.transfer

import android.net.Uri
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.obnolia.mobile.R
import java.io.File
import net.valnerel.nascommon.db.objecbox.TransferHistory
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.datalist.source.ListItem as DiffItem
import net.valnerel.nascommon.model.oneos.transfer.DownloadElement
import net.valnerel.nascommon.model.oneos.transfer.DownloadManager
import net.valnerel.nascommon.model.oneos.transfer.TransferElement
import net.valnerel.nascommon.model.oneos.transfer.TransferException
import net.valnerel.nascommon.model.oneos.transfer.TransferManager
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.model.oneos.transfer.UploadElement
import net.valnerel.nascommon.model.oneos.transfer.UploadManager
import net.valnerel.nascommon.utils.FileUtils

class TransferItem(private val element: TransferElement) : MultiItemEntity, DiffItem {

    /**
     * This is read once here. The item's equals, hashCode, isSameItem and matchesTag all compare
     * only this value, so two items wrapping different elements with the same tag count as the
     * same entry.
     */
    private var tag: String = element.getTag()
    private var tmpName: String? = element.getTmpName()
    var exception: TransferException = element.getException()
    var id: Long = element.getId()
        private set
    var srcName: String = element.getSrcName()
        private set
    var size: Long = element.getSize()
        private set
    var toPath: String? = element.getToPath()
        private set
    var devId: String? = element.getDevId()
        private set
    var srcPath: String? = element.getSrcPath()
        private set
    var isDownload: Boolean = element.isDownload()
        private set

    /**
     * The direction flag picks the manager: a download item returns the download manager
     * singleton, and anything else returns the upload manager.
     */
    val transferManager: TransferManager<*>
        get() = if (isDownload) DownloadManager.getInstance() else UploadManager.getInstance()

    /**
     * The element's speed is reported only while it is in START. In WAIT, PAUSE or any other state
     * this reads 0, so a paused transfer shows no speed.
     */
    val currentSpeed: Long
        get() = if (element.getState() == TransferState.START) {
            element.getSpeed()
        } else 0

    fun getTag(): String = tag

    fun getTmpName(): String? = tmpName

    val isComplete: Boolean
        get() = element.getState() == TransferState.COMPLETE

    /**
     * This is true only for WAIT or START. NONE, PAUSE, FAILED and every other state count as
     * inactive.
     */
    fun isActive(): Boolean {
        if (isComplete) return false
        return getState() == TransferState.WAIT || getState() == TransferState.START
    }

    fun getLength(): Long = element.getLength()

    fun getState(): TransferState {
        return element.getState()
    }

    /**
     * A complete item gets no observer, so a view bound to it never hears state changes. Removal
     * below has no such check.
     */
    fun addStateObserver(observer: TransferElement.StateObserver?) {
        if (isComplete) return
        element.addTransferStateObserver(observer)
    }

    fun removeStateObserver(observer: TransferElement.StateObserver?) {
        element.removeTransferStateObserver(observer)
    }

    /**
     * The layout resource id doubles as the view type, so every transfer item maps to one view
     * type.
     */
    override fun getItemType(): Int {
        return R.layout.item_transfer
    }

    override fun isSameItem(other: DiffItem?): Boolean {
        if (other == null) return false
        if (this === other) return true
        if (other is TransferItem) {
            return tag == other.getTag()
        }
        return false
    }

    override fun matchesTag(value: Any?): Boolean {
        if (value is String) {
            return tag == value
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferItem) return false
        return tag == other.getTag()
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }
    
    companion object Factory {

        /**
         * A row flagged complete is forced to COMPLETE whatever state it recorded. Otherwise the
         * saved state is restored, in both branches.
         */
        fun create(history: TransferHistory): TransferItem {
            val element: TransferElement = if (history.isDownload()) {
                val oneOSFile = OneOSFile().apply {
                    path = history.getSrcPath()
                    name = history.getName()
                    size = history.getSize()
                }
                DownloadElement(oneOSFile, history.getToPath(), history.getLength(), history.getTmpName()).apply {
                    setSrcDevId(history.getSrcDevId())
                    setState(if (history.getIsComplete()) TransferState.COMPLETE else history.getState())
                    id = history.getId()
                    // The priority is the negated id cast to Int. For example, id 5 gives -5 and
                    // id 12 gives -12, so a larger id gives a smaller priority.
                    priority = (-1 * (id)).toInt()
                }
            } else {
                val file = File(history.getSrcPath())
                UploadElement(file, history.getToPath()).apply {
                    // Only names judged to be pictures, videos or GIFs get a thumbnail URI
                    // pointing at the local file. Other uploads leave it unset.
                    if (FileUtils.isPicture(file.name)
                        || FileUtils.isVideo(file.name)
                        || FileUtils.isGif(file.name)
                    ) {
                        thumbUri = Uri.fromFile(file)
                    }
                    length = history.getLength()
                    // The history's source device id is stored as the upload's target device id.
                    toDevId = history.getSrcDevId()
                    id = history.getId()
                    priority = (-1 * (id)).toInt()
                    if (history.getIsComplete()) {
                        setState(TransferState.COMPLETE)
                    } else setState(history.getState())
                }
            }

            // This runs after either branch, so both element kinds carry the saved destination and
            // temp name. For downloads it repeats values already passed to the constructor.
            element.setToPath(history.getToPath())
            element.setTmpName(history.getTmpName())
            return TransferItem(element)
        }
    }
}
