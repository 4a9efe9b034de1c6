/*
 * Binds OneOSFile entries into the offline retrieval row, always with the torrent icon, plus the
 * entry's name, time and formatted size.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import java.util.Date
import net.cylavo.app.base.MyConstants
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.utils.FileUtils

class OdRetrievalAdapter : BaseQuickAdapter<OneOSFile, BaseViewHolder>(R.layout.item_offline_retrieval) {


    override fun convert(baseViewHolder: BaseViewHolder, oneOSFile: OneOSFile) {
        baseViewHolder.setImageResource(R.id.fileImage, R.drawable.icon_file_torrent)

        baseViewHolder.setText(R.id.fileName, oneOSFile.name)

        // Time is taken as seconds and scaled to milliseconds, and a value of 0 is formatted as
        // is, unlike the fallback in OdFindAdapter.
        baseViewHolder.setText(R.id.file_time_tv,MyConstants.sdf.format(Date(oneOSFile.time * 1000)))
        baseViewHolder.setText(R.id.file_size_tv,FileUtils.formatFileSize(oneOSFile.size))
    }
}
