/*
 * Binds each TransferItem to a row. A complete item hides the progress bar and shows its size, the
 * word "completed" and where it went. Any other item shows the bytes moved out of the total, a
 * percentage bar and a state text picked from its TransferState, and a failure is put into words
 * by getFailedInfo. That function is in the companion object as a JVM static, so Java callers can
 * word a failure the same way.
 */
package net.cylavo.app.ui.nas.transfer

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import kotlin.math.abs
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.transfer.TransferException
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.utils.FileUtils

/**
 * Rows of live transfers: name and type icon, then the bytes moved and a bar with the speed or the
 * state while unfinished, or the folder it went to once complete.
 */
class QuickTransmissionAdapter : BaseQuickAdapter<TransferItem, BaseViewHolder>(R.layout.item_transfer) {

    override fun convert(helper: BaseViewHolder, item: TransferItem) {
        helper.setText(R.id.fileName, item.srcName)
        helper.setImageResource(R.id.fileImage, FileUtils.getFileIcon(item.srcName))
        val complete = item.isComplete
        // These two views swap: the bar shows only while the item is unfinished, the path line
        // only once it is complete.
        helper.setGone(R.id.progress, !complete)
        helper.setGone(R.id.textView_path, complete)
        if (complete) {
            helper.setText(R.id.fileSize, FileUtils.formatFileSize(item.size))
            helper.setText(R.id.file_state, R.string.completed)
            val path = item.toPath ?: ""
            helper.setText(
                R.id.textView_path, if (item.isDownload) {
                    mContext.getString(R.string.download_to__, path)
                } else {
                    val device = SessionManager.getInstance().getDeviceModel(item.devId)?.displayName ?: ""
                    mContext.getString(R.string.upload_to__, "$device ", OneOSFileType.getPathWithTypeName(path))
                }
            )
            // Returning here keeps the unfinished branch from overwriting the row of a complete
            // item.
            return
        }
        helper.setText(R.id.fileSize, FileUtils.formatFileSize(item.getLength()) + "/" + FileUtils.formatFileSize(item.size))
        // Integer percent: 512 of 2048 bytes gives 512*100/2048 = 25. A size of 0 gives 0 and
        // avoids a division by zero.
        helper.setProgress(R.id.progress, if (item.size == 0L) 0 else (item.getLength() * 100 / item.size).toInt())
        when (item.getState()) {
            // abs makes a negative speed show as a positive rate.
            TransferState.START -> helper.setText(R.id.file_state, FileUtils.formatFileSize(abs(item.currentSpeed)) + "/s")
            TransferState.PAUSE -> helper.setText(R.id.file_state, R.string.paused)
            // getFailedInfo can return null, which leaves the state text empty.
            TransferState.FAILED -> helper.setText(R.id.file_state, getFailedInfo(mContext, item))
            TransferState.CANCELED -> helper.setText(R.id.file_state, R.string.canceled)
            else -> helper.setText(R.id.file_state, R.string.waiting)
        }
    }

    companion object {
        /** Why the transfer failed, in words; null when it has no cause. */
        @JvmStatic
        fun getFailedInfo(context: Context, item: TransferItem): String? {
            // A null exception, or one not listed here, returns null before any string is looked
            // up.
            val res = when (item.exception) {
                TransferException.LOCAL_SPACE_INSUFFICIENT -> R.string.local_space_insufficient
                TransferException.SERVER_SPACE_INSUFFICIENT -> R.string.server_space_insufficient
                TransferException.FAILED_REQUEST_SERVER -> R.string.request_server_exception
                TransferException.ENCODING_EXCEPTION -> R.string.decoding_exception
                TransferException.IO_EXCEPTION -> R.string.io_exception
                // The same cause gets a different text by direction: a download shows
                // touch_file_failed, an upload source_not_found.
                TransferException.FILE_NOT_FOUND ->
                    if (item.isDownload) R.string.touch_file_failed else R.string.source_not_found
                TransferException.SERVER_FILE_NOT_FOUND -> R.string.source_not_found
                TransferException.UNKNOWN_EXCEPTION -> R.string.unknown_exception
                TransferException.SOCKET_TIMEOUT -> R.string.socket_timeout
                TransferException.WIFI_UNAVAILABLE -> R.string.wifi_connect_break
                TransferException.TEMPORARY_FILE_NOT_FOUND -> R.string.tmp_file_not_found
                TransferException.NO_PERM -> R.string.ec_no_permission
                else -> return null
            }
            return context.getString(res)
        }
    }
}
