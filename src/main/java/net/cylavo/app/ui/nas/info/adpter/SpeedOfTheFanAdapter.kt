/*
 * Shows one row per fan speed, titled with the fan string and its 1-based position, and followed
 * by the speed-unit string. For example, 1200 in row 1 reads "<fan> 2".
 */
package net.cylavo.app.ui.nas.info.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R

class SpeedOfTheFanAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_simple_list) {
    override fun convert(helper: BaseViewHolder, item: Int?) {
        helper.setText(R.id.simple_title," ${mContext.getString(R.string.fan_name)} ${helper.adapterPosition + 1} ")
        helper.setText(R.id.simple_content," ${item}${mContext.getString(R.string.unit_of_speed)}")
    }
}
