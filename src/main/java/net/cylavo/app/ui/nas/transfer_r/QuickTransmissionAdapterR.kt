/*
 * Binds a mixed list of header and transfer rows, choosing what to draw from the row's view type.
 * Types 1 and 3 are headers backed by TransferRecordItem: each shows the item's progress value in
 * parentheses and a "more" button that reports taps as child clicks. Types 2 and 4 are
 * TransferEntry rows, and both draw a file name and thumbnail. Type 2 then adds size, a progress
 * bar and a state line, while type 4 shows a destination line instead. The companion's
 * getFailureText turns an entry's exception into a message, and it may overwrite that exception
 * first.
 */
package net.cylavo.app.ui.nas.transfer_r

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import lib.media.check.core.MediaChecker
import io.obnolia.mobile.R
import java.io.File
import kotlin.math.abs
import net.cylavo.app.util.TimeFormat
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.glide.CacheGlideUrl
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.transfer.TransferException
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.utils.ClickUtils
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.utils.SpUtils

/**
 * 快速传输
 */
class QuickTransmissionAdapterR(data: List<MultiItemEntity>?, private val mActivity: FragmentActivity) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Types 1 and 3 share the header layout, and types 2 and 4 share the transfer layout.
     * TransferEntry.getItemType returns 4 when completed and 2 otherwise, so those numbers must
     * stay in step with it.
     */
    init {
        addItemType(1, R.layout.item_line_string)
        addItemType(2, R.layout.item_transfer)
        addItemType(3, R.layout.item_line_string)
        addItemType(4, R.layout.item_transfer)
    }

    /**
     * Each branch casts with as?, so an item of the wrong class for its view type binds nothing
     * and the row keeps whatever content it had before.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            1 -> {
                val bean = item as? TransferRecordItem
                bean?.let {
                    val word = mActivity.getString(R.string.processing)
                    helper.setText(
                        R.id.header,
                        "$word(${bean.progress})"
                    )
                    // When selected is true the button offers pause all, and otherwise it offers
                    // start all.
                    val btnString =
                        if (it.selected) R.string.pause_all else R.string.start_all
                    helper.setText(
                        R.id.more,
                        mActivity.getString(btnString)
                    )
                    // Taps on the more button go through the adapter's item-child click callback,
                    // not the row click.
                    helper.addOnClickListener(R.id.more)
                }
            }

            3 -> {
                val bean = item as? TransferRecordItem
                bean?.let {
                    val word = mActivity.getString(R.string.complete)
                    helper.setText(R.id.header, "$word(${it.progress})")
                    helper.setText(
                        R.id.more,
                        mActivity.getString(R.string.clear)
                    )
                    helper.addOnClickListener(R.id.more)
                }
            }

            2 -> {
                val model = item as? TransferEntry
                model?.let {
                    bindThumbnail(helper, it)
                    bindProgress(helper, it)
                }
            }

            4 -> {
                val model = item as? TransferEntry
                model?.let {
                    bindThumbnail(helper, it)
                    bindPath(helper, it)
                }
            }
        }
    }

    /**
     * Fills a type 2 row: the size text, a rounded percentage on the bar, and a state line that
     * depends on model.state.
     */
    private fun bindProgress(
        helper: BaseViewHolder,
        model: TransferEntry
    ) {
        // Shows bytes done over total, both formatted by FileUtils.formatFileSize.
        helper.setText(
            R.id.fileSize,
            FileUtils.formatFileSize(model.length) + "/" + FileUtils.formatFileSize(model.size)
        )
        val length = model.length
        val size = model.size
        // The percent is rounded half up, so length 1 of size 3 gives 33.3 + 0.5 and shows 33, and
        // 2 of 3 gives 67. A size of 0 shows 0 and never divides.
        helper.setProgress(
            R.id.progress,
            if (model.size == 0L) 0 else (0.5f + (1f * length / size * 100)).toInt()
        )
        // With this helper, true makes a view visible and false makes it gone. The bar is shown
        // and the path line hidden, which is the opposite of bindPath.
        helper.setGone(R.id.progress, true)
        helper.setGone(R.id.textView_path, false)
        when (model.state) {
            TransferState.PAUSE -> helper.setText(R.id.file_state, R.string.pause)

            TransferState.START -> {
                val speedValue = model.speed
                // The remaining time is the bytes left divided by speed using whole-number
                // division. For example, 10,000,000 bytes left at 2,000,000 per second passes 5 to
                // formatDuration. A speed of zero or less shows ∞.
                val eta = if (speedValue > 0) {
                    val timeValue = (model.size - model.length) / speedValue
                    TimeFormat.formatDuration(timeValue)
                } else {
                    "∞"
                }
                helper.setText(
                    R.id.file_state,
                    FileUtils.formatFileSize(abs(speedValue)) + "/s " + eta
                )
            }

            // NONE and WAIT both show the waiting text.
            TransferState.NONE, TransferState.WAIT -> helper.setText(
                R.id.file_state,
                R.string.waiting
            )

            TransferState.FAILED -> helper.setText(
                R.id.file_state,
                getFailureText(mActivity, model)
            )

            TransferState.COMPLETE -> helper.setText(R.id.file_state, R.string.completed)

            TransferState.CANCELED -> helper.setText(
                R.id.file_state,
                R.string.canceled
            )

            else -> {
            }
        }
    }

    /**
     * Sets the name and picks an image source only when srcPath is set and FileUtils.hasThumbnail
     * accepts the name. An unfinished download with a valid session loads from the device by URL.
     * Any other download loads the local file at toPath/srcName, and an upload loads srcPath
     * directly. Every other row gets the plain file-type icon.
     */
    private fun bindThumbnail(
        helper: BaseViewHolder,
        model: TransferEntry
    ) {
        val name = model.srcName
        helper.setText(R.id.fileName, name)
        val fileImage = helper.getView<ImageView>(R.id.fileImage)
        if (model.srcPath != null && FileUtils.hasThumbnail(name)) {
            if (model.download) {
                val session = SessionManager.getInstance().getLoginSession(model.devId)
                if (session != null && session.isSessionValid() && !model.completed) {
                    // When MediaChecker reports the session's device key as media, the full
                    // download URL is used in place of the thumbnail URL.
                    val noThumbnail = MediaChecker.getInstance().isMedia(session.deviceKey!!)
                    val url =
                        if (noThumbnail) FileUrlBuilder.getDownloadUrl(
                            session,
                            model.srcPath
                        ) else FileUrlBuilder.getThumbnailUrl(session, model.srcPath)
                    // DATA disk caching keeps the fetched source bytes, and the request URL is
                    // wrapped in CacheGlideUrl.
                    Glide.with(fileImage).asBitmap().centerCrop()
                        .placeholder(FileUtils.getFileIcon(name))
                        .load(CacheGlideUrl(url))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).into(fileImage)
                } else {
                    // Reached for completed downloads or when there is no valid session, so the
                    // image is read from the local destination file.
                    Glide.with(fileImage).asBitmap()
                        .centerCrop().placeholder(
                            FileUtils.getFileIcon(name)
                        )
                        .load(model.toPath + File.separator + model.srcName)
                        .into(fileImage)
                }
            } else {
                Glide.with(fileImage).asBitmap().centerCrop()
                    .placeholder(FileUtils.getFileIcon(name))
                    .load(model.srcPath).into(fileImage)
            }
        } else {
            // A recycled row may still wait for a picture from its earlier item.
            Glide.with(fileImage).clear(fileImage)
            // After the pending request is cleared, the static icon for the file's type takes its
            // place.
            helper.setImageResource(R.id.fileImage, FileUtils.getFileIcon(name))
        }
    }

    /**
     * Fills a type 4 row: it hides the bar, size and state views and shows only a destination
     * sentence. Downloads format download_to__ with toPath, which becomes empty when null. Uploads
     * format upload_to__ with the device display name and the path as OneOSFileType renders it.
     */
    private fun bindPath(
        helper: BaseViewHolder,
        model: TransferEntry
    ) {
        helper.setGone(R.id.progress, false)
        helper.setGone(R.id.fileSize, false)
        helper.setGone(R.id.file_state, false)
        val path = model.toPath ?: ""
        val text = if (model.download) {
            val formatString =
                mActivity.getString(R.string.download_to__)
            String.format(formatString, path)
        } else {
            val model1 = SessionManager.getInstance().getDeviceModel(model.devId)
            // The trailing space separates the device name from the path, and with no device model
            // only the space remains.
            val nodeName = (model1?.displayName ?: "") + " "
            val typeName = OneOSFileType.getPathWithTypeName(path)
            val formatString =
                mActivity.getString(R.string.upload_to__)
            String.format(formatString, nodeName, typeName)
        }
        helper.setGone(R.id.textView_path, true)
        helper.setText(R.id.textView_path, text)
    }

    companion object FailureTextHelper {
        /**
         * When the device is off Wi-Fi and the isTipTransferNotWifi preference is true (its
         * default), the entry's exception is first set to WIFI_UNAVAILABLE. Any failure then reads
         * as a lost Wi-Fi connection, and that change stays on the entry. FILE_NOT_FOUND words its
         * message differently for downloads and uploads, and any exception not listed returns
         * null.
         */
        fun getFailureText(context: Context, model: TransferEntry): String? {
            if (!ClickUtils.isWifi(context) && SpUtils.getBoolean(
                    "isTipTransferNotWifi",
                    true
                )
            ) {
                model.exception = TransferException.WIFI_UNAVAILABLE
            }
            val exception = model.exception
            var failText: String? = null
            when (exception) {
                TransferException.LOCAL_SPACE_INSUFFICIENT -> failText =
                    context.resources.getString(R.string.local_space_insufficient)

                TransferException.SERVER_SPACE_INSUFFICIENT -> failText =
                    context.resources.getString(R.string.server_space_insufficient)

                TransferException.FAILED_REQUEST_SERVER -> failText =
                    context.resources.getString(R.string.request_server_exception)

                TransferException.ENCODING_EXCEPTION -> failText =
                    context.resources.getString(R.string.decoding_exception)

                TransferException.IO_EXCEPTION -> failText =
                    context.resources.getString(R.string.io_exception)

                TransferException.FILE_NOT_FOUND -> failText = if (model.download) context.resources
                    .getString(R.string.touch_file_failed) else context.resources
                    .getString(R.string.source_not_found)

                TransferException.SERVER_FILE_NOT_FOUND -> failText = context.resources
                    .getString(R.string.source_not_found)

                TransferException.UNKNOWN_EXCEPTION -> failText = context.resources
                    .getString(R.string.unknown_exception)

                TransferException.SOCKET_TIMEOUT -> failText =
                    context.resources.getString(R.string.socket_timeout)

                TransferException.WIFI_UNAVAILABLE -> failText = context.resources
                    .getString(R.string.wifi_connect_break)

                TransferException.TEMPORARY_FILE_NOT_FOUND -> failText = context.resources
                    .getString(R.string.tmp_file_not_found)

                TransferException.NO_PERM -> failText = context.resources
                    .getString(R.string.ec_no_permission)
                else -> {}
            }
            return failText
        }
    }
}
