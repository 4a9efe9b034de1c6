/*
 * Builds one list row from a stored TransferHistory. The init first makes a DownloadElement or
 * UploadElement from the history, then copies that element's fields into this entry, so the values
 * here are what the element classes derive. After that, TransferList updates state, length, size,
 * speed, exception and completed as transfer events arrive. The adapter reads those fields to draw
 * the row, getItemType picks its view type, and tag identifies the entry when matching.
 */
package net.cylavo.app.ui.nas.transfer_r

import android.net.Uri
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.File
import net.valnerel.nascommon.db.objecbox.TransferHistory
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.transfer.DownloadElement
import net.valnerel.nascommon.model.oneos.transfer.TransferElement
import net.valnerel.nascommon.model.oneos.transfer.TransferException
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.model.oneos.transfer.UploadElement
import net.valnerel.nascommon.utils.FileUtils

class TransferEntry(history: TransferHistory) : MultiItemEntity,
    net.valnerel.nascommon.model.oneos.datalist.source.ListItem {
    val id: Long
    val devId: String?
    val tag: String
    val tmpName: String?
    var completed: Boolean
    val toPath: String?
    var lastUpdateTime: Long = 0
    var state: TransferState
    var length: Long
    var size: Long
    var speed: Long
    val srcPath: String?
    val srcName: String
    var exception: TransferException
    val download: Boolean

    init {
        val element: TransferElement = if (history.isDownload) {
            val oneOSFile = OneOSFile()
            oneOSFile.path = history.srcPath
            oneOSFile.name = history.name
            oneOSFile.size = history.size
            val element2 =
                DownloadElement(oneOSFile, history.toPath, history.length, history.tmpName)
            element2.setSrcDevId(history.srcDevId)
            // A history marked complete is always COMPLETE here, whatever state it stored.
            element2.state = if (history.isComplete) TransferState.COMPLETE else history.state
            element2.id = history.id
            // Priority is the negated id, so id 5 gives -5 and id 9 gives -9.
            element2.priority = (0 - element2.id).toInt()
            element2.group = history.groupId
            element2
        } else {
            val file = File(history.srcPath)
            val element2 = UploadElement(file, history.toPath)
            // Only pictures, videos and GIFs get a thumbnail URI from the local file.
            if (FileUtils.isPicture(file.name) || FileUtils.isVideo(file.name)
                || FileUtils.isGif(file.name)
            ) {
                element2.thumbUri = Uri.fromFile(file)
            }
            element2.length = history.length
            element2.toDevId = history.srcDevId
            element2.id = history.id
            element2.priority = (0 - element2.id).toInt()
            if (history.isComplete) {
                element2.state = TransferState.COMPLETE
            } else {
                element2.state = history.state
            }
            element2.group = history.groupId
            element2
        }
        // The upload constructor takes no tmpName, so this assignment is where an upload element
        // gets it. Downloads receive the same value again.
        element.toPath = history.toPath
        element.tmpName = history.tmpName
        tmpName = element.tmpName
        // completed is true only when the element ended up COMPLETE, which getItemType turns into
        // view type 4.
        completed = element.state == TransferState.COMPLETE
        exception = element.exception
        id = element.id
        srcName = element.srcName
        size = element.size
        toPath = element.toPath
        devId = element.devId
        srcPath = element.srcPath
        this.download = element.isDownload
        tag = element.tag
        state = element.state
        length = element.length
        speed = element.speed
    }

    override fun getItemType() = if (completed) 4 else 2

    /**
     * Two rows are the same item when they are the same object or both are TransferEntry with an
     * equal tag.
     */
    override fun isSameItem(b1: net.valnerel.nascommon.model.oneos.datalist.source.ListItem): Boolean {
        if (this === b1) {
            return true
        }
        // Another TransferEntry matches by its tag.
        if (b1 !is TransferEntry) {
            return false
        }
        return tag == b1.tag
    }

    /**
     * Only a String is compared against tag, and anything else, null included, does not match.
     */
    override fun matchesTag(o: Any?): Boolean {
        return if (o is String) {
            tag == o
        } else {
            false
        }
    }
}
