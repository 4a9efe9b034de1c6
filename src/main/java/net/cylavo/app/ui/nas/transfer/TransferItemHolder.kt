/*
 * Builds a standalone detail view for one transfer item: it inflates a layout, fills in the name,
 * thumbnail, destination text and size, and then keeps the state line and button labels current.
 * The constructor runs bindFileInfo, then refreshState, and only then registers a state observer,
 * so the view is filled before any change notification is handled. Each notification is posted to
 * the root view, which runs refreshState on the view's message queue rather than in the notifying
 * call. unbind removes that observer. The cancel and positive views are exposed for the caller to
 * attach actions.
 */
package net.cylavo.app.ui.nas.transfer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import io.obnolia.mobile.R
import java.io.File
import kotlin.math.abs
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.glide.CacheGlideUrl
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.transfer.TransferElement
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.utils.LogUtils

class TransferItemHolder(private val context: Context, private val item: TransferItem) {

    /**
     * The view is inflated without a parent, so attaching it is left to the caller.
     */
    val rootView: View = LayoutInflater.from(context).inflate(R.layout.layout_transfer_des, null)
    private val fileImage: ImageView = rootView.findViewById(R.id.fileImage)
    private val stateView: TextView = rootView.findViewById(R.id.file_state)
    private val pathView: TextView = rootView.findViewById(R.id.textView_path)
    val cancelView: TextView = rootView.findViewById(R.id.negative)
    private val progressBar: ProgressBar = rootView.findViewById(R.id.progress)
    val positiveView: TextView = rootView.findViewById(R.id.positive)
    private val nameView: TextView = rootView.findViewById(R.id.fileName)
    private val sizeView: TextView = rootView.findViewById(R.id.fileSize)

    /**
     * The callback ignores its value and only schedules a full refresh through rootView.post.
     */
    private val stateObserver: TransferElement.StateObserver = object : TransferElement.StateObserver {
        override fun onChanged(value: Any?) {
            rootView.post { refreshState() }
        }
    }

    init {
        bindFileInfo()
        refreshState()
        item.addStateObserver(stateObserver)
    }

    /**
     * Undoes the registration made in init.
     */
    fun unbind() {
        item.removeStateObserver(stateObserver)
    }

    fun bindFileInfo() {
        nameView.text = item.srcName
        // Thumbnails are tried only when a source path exists and the name is a thumbnail type. An
        // unfinished download with a valid session loads the server file. Any other download loads
        // the local copy at toPath plus srcName. An upload loads its local source path. Every
        // other case shows the type icon.
        if (item.srcPath != null && FileUtils.hasThumbnail(item.srcName)) {
            if (item.isDownload) {
                val session = SessionManager.getInstance().getLoginSession(item.devId)
                
                // A finished download, or one whose device has no valid login session, falls back
                // to the downloaded local copy instead of the server URL.
                if (session != null && session.isSessionValid() && !item.isComplete) {
                    val url = FileUrlBuilder.getDownloadUrl(session, item.srcPath)
                    LogUtils.d(TransferFragment.TAG, "uriString : $url")
                    val cacheGlideUrl = CacheGlideUrl(url)
                    ((Glide.with(rootView)
                        .asBitmap()
                        .centerCrop() as RequestBuilder<*>)
                        .placeholder(FileUtils.getFileIcon(item.srcName)) as RequestBuilder<*>)
                        .load(cacheGlideUrl)
                        .into(fileImage)
                } else {
                    ((Glide.with(rootView)
                        .asBitmap()
                        .centerCrop() as RequestBuilder<*>)
                        .placeholder(FileUtils.getFileIcon(item.srcName)) as RequestBuilder<*>)
                        .load("${item.toPath}${File.separator}${item.srcName}")
                        .into(fileImage)
                    LogUtils.d(TransferFragment.TAG, "toPath : ${item.toPath}${File.separator}${item.srcName}")
                }
            } else {
                LogUtils.d(TransferFragment.TAG, "srcPath : ${item.srcPath}")
                ((Glide.with(rootView)
                    .asBitmap()
                    .centerCrop() as RequestBuilder<*>)
                    .placeholder(FileUtils.getFileIcon(item.srcName)) as RequestBuilder<*>)
                    .load(item.srcPath)
                    .into(fileImage)
            }
        } else {
            fileImage.setImageResource(FileUtils.getFileIcon(item.srcName))
        }
        // A null destination becomes an empty string, so the formatted text still renders.
        var pathTxt = item.toPath ?: ""
        val format: String =
            if (item.isDownload) {
                String.format(context.getString(R.string.download_to__), pathTxt)
            } else {
                val deviceModel =
                    SessionManager.getInstance().getDeviceModel(item.devId)
                // An unknown device gives an empty name, leaving just the space before the path.
                val deviceTxt = (deviceModel?.displayName ?: "") + " "
                // Only uploads pass the path through the type-name conversion. Downloads show the
                // destination unchanged.
                pathTxt = OneOSFileType.getPathWithTypeName(pathTxt)
                String.format(context.getString(R.string.upload_to__), deviceTxt, pathTxt)
            }
        pathView.text = format
    }

    fun refreshState() {
        // Progress is rounded half up. For example, 512 of 1024 gives 50.5, truncated to 50, and 2
        // of 3 gives 66.67 plus 0.5, truncated to 67. A zero size leaves progress at 0 instead of
        // dividing by zero.
        val current = item.getLength()
        val max = item.size
        var progress = 0
        if (item.size != 0L) {
            progress = (current * 1.0f / max * 100f + 0.5f).toInt() //四舍五入进度
        }
        progressBar.progress = progress
        progressBar.visibility = View.GONE

        when (item.getState()) {
            TransferState.PAUSE -> {
                stateView.setText(R.string.pause)
                positiveView.setText(R.string.transfer_continue)
            }
            TransferState.START -> {
                // The speed comes from currentSpeed, which is nonzero only in START. abs keeps a
                // negative reading from printing with a minus sign.
                val speedTxt = FileUtils.formatFileSize(abs(item.currentSpeed))
                val formatthread = String.format("%s/s", speedTxt)
                stateView.text = formatthread
                positiveView.setText(R.string.pause)
            }
            // NONE is shown the same as WAIT, as waiting.
            TransferState.NONE, TransferState.WAIT -> {
                stateView.setText(R.string.waiting)
                positiveView.setText(R.string.pause)
            }
            TransferState.FAILED -> {
                // The failure wording is built by QuickTransmissionAdapter.getFailedInfo from the
                // context and this item.
                stateView.text = QuickTransmissionAdapter.getFailedInfo(context, item)
                positiveView.setText(R.string.transfer_continue)
            }
            // COMPLETE clears the state text. Any state not listed in these branches falls to the
            // else branch and shows the canceled string.
            TransferState.COMPLETE -> stateView.text = ""
            else -> stateView.setText(R.string.canceled)
        }
        sizeView.text = FileUtils.formatFileSize(item.size)

        positiveView.setText(R.string.remove)
        cancelView.setText(R.string.cancel)

        progressBar.visibility = View.GONE
    }
}
