/*
 * Binds each torrent of a flat list to the same row layout used by the sectioned adapter,
 * branching on status code. Status 0 shows progress, downloaded/total size, speed and time left.
 * Status 1 shows downloaded/total with a paused label, and any other code shows total size and
 * timestamp. The progress bar is visible only for status 0.
 */
package net.cylavo.app.ui.nas.torrent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import io.obnolia.repo.torrent.data.BTItem
import net.cylavo.app.util.TimeFormat
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.widget.NumberProgressBar

class TorrentsAdapter :
    BaseQuickAdapter<BTItem, BaseViewHolder>(R.layout.layout_item_torrent) {
    override fun convert(helper: BaseViewHolder, btItem: BTItem?) {
        // Null items are skipped, leaving the row as it was.
        btItem ?: return
        helper.setText(R.id.rv_list_txt_name, btItem.name)
        when (btItem.status) {
            // Downloading
            0 -> {
                helper.setGone(R.id.rv_list_progressbar, true)
                // Percent and size text are only set once some bytes are downloaded; the speed
                // text below is set either way.
                if (btItem.downloadLen > 0) {
                    val percent = (btItem.downloadLen * 1.0f / btItem.totalLen * 100 + 0.5F).toInt()
                    val progressBar = helper.getView<NumberProgressBar>(R.id.rv_list_progressbar)
                    progressBar.progress = percent
                    helper.setText(
                        R.id.rv_list_txt_size,
                        "${FileUtils.formatFileSize(btItem.downloadLen)}/${FileUtils.formatFileSize(btItem.totalLen)}",
                    )
                }
                // With speed 0, "∞" replaces the time-left estimate and no division happens; e.g.
                // 1000 bytes left at 250 per second passes 4 to formatDuration.
                helper.setText(
                    R.id.rv_list_txt_time, "${FileUtils.formatFileSize(btItem.speed)}/s " +
                            if (btItem.speed > 0) TimeFormat.formatDuration((btItem.totalLen - btItem.downloadLen) / btItem.speed) else "∞"
                )
            }

            // Paused
            1 -> {
                helper.setText(
                    R.id.rv_list_txt_size,
                    "${FileUtils.formatFileSize(btItem.downloadLen)}/${FileUtils.formatFileSize(btItem.totalLen)}"
                )
                helper.setText(
                    R.id.rv_list_txt_time,
                    R.string.paused,
                )
                // A paused row hides the bar even though its size text still shows how much was
                // downloaded.
                helper.setGone(R.id.rv_list_progressbar, false)
            }

            else -> {
                helper.setText(R.id.rv_list_txt_size, FileUtils.formatFileSize(btItem.totalLen))
                helper.setText(R.id.rv_list_txt_time, FileUtils.formatTime(btItem.timestamp))
                helper.setGone(R.id.rv_list_progressbar, false)
            }
        }
    }

}
