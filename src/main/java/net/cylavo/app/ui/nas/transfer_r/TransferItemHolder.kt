/*
 * Builds a detail view for one transfer entry by inflating a layout and filling it with the
 * entry's name, thumbnail or type icon, destination text, progress, state and size. The
 * constructor binds everything once. bindPath and bindProgress are public, so a caller can refresh
 * the view after the entry changes. The caller attaches its own handlers to the two exposed
 * buttons.
 */
package net.cylavo.app.ui.nas.transfer_r

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import io.obnolia.mobile.R
import java.io.File
import net.cylavo.app.ui.nas.transfer.TransferFragment as TransferLogTag
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.glide.CacheGlideUrl
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.utils.LogUtils.Logger

class TransferItemHolder(
    private val context: Context,
    private val task: TransferEntry
) {
    /**
     * The layout is inflated with no parent, so the caller must add rootView to a container. Every
     * view field below is looked up from it, so it has to be assigned first.
     */
    val rootView: View = LayoutInflater.from(context).inflate(R.layout.layout_transfer_des, null)
    private val imageView = rootView.findViewById<ImageView>(R.id.fileImage)
    private val fileNameText = rootView.findViewById<TextView>(R.id.fileName)
    private val stateText = rootView.findViewById<TextView>(R.id.file_state)
    private val fileSizeText = rootView.findViewById<TextView>(R.id.fileSize)
    private val progressBar = rootView.findViewById<ProgressBar>(R.id.progress)
    private val pathText = rootView.findViewById<TextView>(R.id.textView_path)
    val cancelButton: TextView = rootView.findViewById(R.id.negative)
    val positiveButton: TextView = rootView.findViewById(R.id.positive)


    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block therefore
     * runs after every view field above has been assigned.
     */
    init {
        bindPath()
        bindProgress()
    }

    fun bindPath() {
        fileNameText.text = task.srcName

        // Entries that are not a picture or video, or that have no source path, get a static type
        // icon and no Glide load.
        if (task.srcPath == null || !FileUtils.isPictureOrVideo(task.srcName)) {
            imageView.setImageResource(FileUtils.getFileIcon(task.srcName))
        } else {
            if (task.download) {
                val session = SessionManager.getInstance().getLoginSession(task.devId)
                // A download with no valid session, or one that has completed, takes its thumbnail
                // from the local destination file. For example, toPath "/sdcard/Download" and
                // srcName "a.jpg" give "/sdcard/Download/a.jpg".
                if (session == null || !session.isSessionValid() || task.completed) {
                    Glide.with(rootView).asBitmap().centerCrop().placeholder(
                        FileUtils.getFileIcon(task.srcName)
                    ).load("${task.toPath}${File.separator}${task.srcName}").into(imageView)
                    Logger.log(TransferLogTag.TAG, "toPath : ${task.toPath}${File.separator}${task.srcName}")
                } else {
                    // With a valid session, the thumbnail is fetched from the device through a
                    // download URL built from the session and srcPath.
                    val uriString = FileUrlBuilder.getDownloadUrl(session, task.srcPath)
                    Logger.log(TransferLogTag.TAG, "uriString : $uriString")
                    Glide.with(rootView).asBitmap().centerCrop().placeholder(
                        FileUtils.getFileIcon(task.srcName)
                    ).load(CacheGlideUrl(uriString)).into(imageView)
                }

            } else {
                // For uploads, srcPath is the local source, so Glide loads the thumbnail straight
                // from it.
                Logger.log(TransferLogTag.TAG, "srcPath : ${task.srcPath}")
                Glide.with(rootView).asBitmap().centerCrop().placeholder(
                    FileUtils.getFileIcon(task.srcName)
                ).load(task.srcPath).into(imageView)
            }
        }

        // A null toPath becomes an empty string, so the formatted text does not contain "null".
        val toPath = task.toPath ?: ""
        val pathString = if (task.download) {
            context.getString(R.string.download_to__).format(toPath)
        } else {
            // The upload text combines the device's display name (empty when no model is known)
            // with toPath as rewritten by getPathWithTypeName.
            val deviceModel: net.valnerel.nascommon.model.DeviceModel? =
                SessionManager.getInstance().getDeviceModel(task.devId)
            val devName = deviceModel?.displayName ?: ""
            val path = OneOSFileType.getPathWithTypeName(toPath)
            context.getString(R.string.upload_to__).format(
                devName, path
            )
        }

        pathText.text = pathString
    }

    fun bindProgress() {
        // length is treated as bytes done and size as the total. Adding 0.5 before truncating
        // rounds to the nearest percent: 2 of 3 gives 0.5 + 66.67 = 67.17, which becomes 67. A
        // size of 0 skips the division and shows 0.
        val progress = task.length
        val total = task.size
        val percentProgress =
            (if (task.size == 0L) 0 else (0.5f + progress * 1.0f / total * 100).toInt())
        progressBar.progress = percentProgress
        progressBar.visibility = View.GONE
        if (task.state != TransferState.START) {
            progressBar.visibility = View.GONE
        }
        when (task.state) {
            TransferState.WAIT, TransferState.NONE -> {
                stateText.setText(R.string.waiting)
                positiveButton.setText(R.string.pause)
            }
            TransferState.START -> {
                progressBar.visibility = View.VISIBLE
                // Speed is passed through abs before formatting, so a negative value still shows
                // as a positive rate, such as "1.2 MB/s".
                val speed: String = FileUtils.formatFileSize(Math.abs(task.speed))
                val speedStr = String.format("%s/s", speed)
                stateText.text = speedStr
                positiveButton.setText(R.string.pause)
            }

            TransferState.FAILED -> {
                // Failed entries show the reason text that QuickTransmissionAdapterR derives from
                // the entry.
                stateText.text = QuickTransmissionAdapterR.getFailureText(context, task)
                positiveButton.setText(R.string.transfer_continue)
            }
            TransferState.PAUSE -> {
                stateText.setText(R.string.pause)
                positiveButton.setText(R.string.transfer_continue)
            }
            else -> {
                // The else branch covers COMPLETE, which shows blank text, and every other
                // remaining state, which shows as canceled.
                if (task.state == TransferState.COMPLETE) {
                    stateText.text = ""
                } else
                    stateText.setText(R.string.canceled)
            }
        }
        // The size text shows the total size, not the bytes transferred so far.
        fileSizeText.text = FileUtils.formatFileSize(task.size)

        positiveButton.setText(R.string.remove)
        cancelButton.setText(R.string.cancel)
    }
}
