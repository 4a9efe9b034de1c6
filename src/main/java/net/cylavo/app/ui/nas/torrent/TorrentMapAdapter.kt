/*
 * Renders a sectioned torrent list: convertHead fills header rows with the section title, and
 * convert fills item rows with name, size, time and a progress bar. Main seeds and unknown status
 * codes show total size and timestamp with no bar. Status 1 shows a paused label, and status 0
 * shows download speed and time left, with progress appearing once bytes have arrived.
 */
package net.cylavo.app.ui.nas.torrent

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import io.obnolia.mobile.R
import io.obnolia.repo.torrent.data.BTItem
import net.cylavo.app.util.TimeFormat
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.widget.NumberProgressBar

class TorrentMapAdapter :
    BaseSectionQuickAdapter<SectionEntity<BTItem>, BaseViewHolder>(R.layout.layout_item_torrent, R.layout.layout_timeline_header, null) {
    override fun convert(helper: BaseViewHolder, item: SectionEntity<BTItem>) {
        // Header entities carry no BTItem, so such rows are left untouched here.
        val btItem = item.t ?: return
        helper.setText(R.id.rv_list_txt_name, btItem.name)
        val size = FileUtils.formatFileSize(btItem.totalLen)
        val time = FileUtils.formatTime(btItem.timestamp)
        // A main seed row never shows progress, whatever its status.
        if (btItem.isMainSeed) {
            helper.setText(R.id.rv_list_txt_size, size)
            helper.setText(R.id.rv_list_txt_time, time)
            helper.setGone(R.id.rv_list_progressbar, false)
        } else {
            when (btItem.status) {
                // Paused
                1 -> {
                    helper.setText(
                        R.id.rv_list_txt_time,
                        R.string.paused,
                    )
                    // Display the progress and downloaded size
                    if (btItem.downloadLen > 0) {
                        // Rounds to the nearest whole percent: 512 of 2048 bytes gives 25.0 + 0.5
                        // = 25.5, truncated to 25, while 1023 of 2048 gives 49.95 + 0.5, which
                        // becomes 50.
                        val percent = (btItem.downloadLen * 1.0f / btItem.totalLen * 100 + 0.5F).toInt()
                        val progressBar = helper.getView<NumberProgressBar>(R.id.rv_list_progressbar)
                        progressBar.progress = percent
                        helper.setText(
                            R.id.rv_list_txt_size,
                            "${FileUtils.formatFileSize(btItem.downloadLen)}/$size",
                        )
                    } else {
                        helper.setText(R.id.rv_list_txt_size, size)
                    }
                    // setGone with true shows the bar and false hides it, so a paused torrent with
                    // nothing downloaded has no bar.
                    helper.setGone(R.id.rv_list_progressbar, btItem.downloadLen > 0)
                }

                0 -> {
                    if (btItem.downloadLen > 0) {
                        val percent = (btItem.downloadLen * 1.0f / btItem.totalLen * 100 + 0.5F).toInt()
                        val progressBar = helper.getView<NumberProgressBar>(R.id.rv_list_progressbar)
                        progressBar.progress = percent
                        helper.setText(
                            R.id.rv_list_txt_size,
                            "${FileUtils.formatFileSize(btItem.downloadLen)}/$size",
                        )
                        // Time left is the missing bytes divided by current speed, e.g. (2048 −
                        // 512) / 256 = 6 is passed to formatDuration; a speed of 0 shows "∞"
                        // instead, which also avoids dividing by zero.
                        helper.setText(
                            R.id.rv_list_txt_time, "${FileUtils.formatFileSize(btItem.speed)}/s " +
                                    if (btItem.speed > 0) TimeFormat.formatDuration((btItem.totalLen - btItem.downloadLen) / btItem.speed) else "∞"
                        )
                    } else {
                        helper.setText(R.id.rv_list_txt_size, size)
                        helper.setText(R.id.rv_list_txt_time, time)
                    }

                    // Downloading
                    helper.setGone(R.id.rv_list_progressbar, true)

                }

                else -> {
                    helper.setText(R.id.rv_list_txt_size, size)
                    helper.setText(R.id.rv_list_txt_time, time)
                    helper.setGone(R.id.rv_list_progressbar, false)
                }
            }
        }
    }

    override fun convertHead(helper: BaseViewHolder, item: SectionEntity<BTItem>) {
        helper.getView<TextView>(R.id.header).text = item.header
    }
}
