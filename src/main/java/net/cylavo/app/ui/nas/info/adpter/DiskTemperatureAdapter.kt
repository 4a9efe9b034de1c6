/*
 * Shows one row per disk temperature, titled with the disk string and its 1-based position, so the
 * value 41 in row 0 reads "<disk> 1" and " 41°C".
 */
package net.cylavo.app.ui.nas.info.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R

class DiskTemperatureAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_simple_list) {
    override fun convert(helper: BaseViewHolder, item: Int?) {
        helper.setText(R.id.simple_title," ${mContext.getString(R.string.disk)} ${helper.adapterPosition + 1} ")
        helper.setText(R.id.simple_content," ${item}°C")
    }
}
