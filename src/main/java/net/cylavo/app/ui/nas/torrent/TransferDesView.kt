/*
 * Builds the content view for a torrent dialog from a BTItem: construction inflates the layout,
 * hides the progress bar and fills in name, icon, destination text and total size. The caller
 * takes the view from getView and attaches its own listeners to the public positive and negative
 * buttons, which bind labels as remove and cancel.
 */
package net.cylavo.app.ui.nas.torrent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import io.obnolia.mobile.R
import io.obnolia.repo.torrent.BtSessionManager
import io.obnolia.repo.torrent.constants.BtConstants
import io.obnolia.repo.torrent.data.BTItem
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.utils.FileUtils

class TransferDesView(private val mContext: Context, private val mItem: BTItem) {

    /**
     * Inflated with no parent, so the layout's root layout attributes are ignored until the view
     * is added to a container.
     */
    private val view: View = LayoutInflater.from(mContext).inflate(R.layout.layout_transfer_des, null)

    private val fileImage: ImageView = view.findViewById(R.id.fileImage)
    private val fileState: TextView = view.findViewById(R.id.file_state)
    private val textViewPath: TextView = view.findViewById(R.id.textView_path)
    val negativeButton: TextView = view.findViewById(R.id.negative)
    private val progressBar: ProgressBar = view.findViewById(R.id.progress)
    val positiveButton: TextView = view.findViewById(R.id.positive)
    private val fileName: TextView = view.findViewById(R.id.fileName)
    private val fileSize: TextView = view.findViewById(R.id.fileSize)

    fun getView(): View {
        return view
    }

    /**
     * Must stay below the view lookups, because Kotlin runs initializers in declaration order and
     * bind would otherwise touch unset fields.
     */
    init {
        progressBar.visibility = View.GONE
        bind()
    }

    fun bind() {
        fileName.text = mItem.name
        fileImage.setImageResource(R.drawable.icon_bt_blue)
        val storeOnLocal = BtConstants.DOWNLOAD_PATH

        val str = mContext.getString(R.string.download_to__)

        val deviceModel = SessionManager.getInstance().getDeviceModel(mItem.devId)
        // A missing device model leaves only the trailing space, so the formatted text still has a
        // separator before the path.
        val devName = (if (deviceModel != null) deviceModel.displayName else "") + " "
        // Local devices show no folder path; other devices show DOWNLOAD_PATH rendered with its
        // type name.
        val path = if (BtSessionManager.isLocalDevice(mItem.devId)) ""
        else OneOSFileType.getPathWithTypeName(storeOnLocal)
        textViewPath.text = String.format(str, devName, path)
        val totalLen = mItem.totalLen

        fileSize.text = FileUtils.formatFileSize(totalLen)
        positiveButton.setText(R.string.remove)
        negativeButton.setText(R.string.cancel)
    }
}
