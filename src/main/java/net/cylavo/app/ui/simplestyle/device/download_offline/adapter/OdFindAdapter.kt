/*
 * Binds OneOSFile entries into the offline retrieval row layout. Directories get a folder icon and
 * a blank size, and files get a torrent icon and a formatted size.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import java.util.Date
import net.cylavo.app.base.MyConstants
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.utils.FileUtils

class OdFindAdapter : BaseQuickAdapter<OneOSFile, BaseViewHolder>(R.layout.item_offline_retrieval) {
    override fun convert(baseViewHolder: BaseViewHolder, oneOSFile: OneOSFile) {
        if (oneOSFile.isDirectory) {
            // The size is cleared explicitly because a recycled row may still hold a previous
            // file's size.
            baseViewHolder.setText(R.id.file_size_tv, "")
            baseViewHolder.setImageResource(R.id.fileImage, R.drawable.icon_file_folder)
        } else {
            baseViewHolder.setText(R.id.file_size_tv, FileUtils.formatFileSize(oneOSFile.size))
            baseViewHolder.setImageResource(R.id.fileImage, R.drawable.icon_file_torrent)
        }
        baseViewHolder.setText(R.id.fileName, oneOSFile.name)

        // time is in seconds; fall back to now when it is unset
        if (oneOSFile.time != 0L) {
            // Multiplying by 1000 converts to the milliseconds Date expects, e.g. 60 becomes
            // 60000.
            baseViewHolder.setText(R.id.file_time_tv, MyConstants.sdf.format(Date(oneOSFile.time * 1000)))
        } else {
            baseViewHolder.setText(R.id.file_time_tv, MyConstants.sdf.format(Date(System.currentTimeMillis())))
        }
    }
}
