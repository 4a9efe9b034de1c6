/*
 * Binds each DiskCheckUiInfo to one row of the disk check report list, showing its number, model,
 * size, serial number, power-on hours and a good or abnormal status.
 */
package net.cylavo.app.ui.simplestyle.device.self_check

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.obnolia.mobile.R

import net.cylavo.app.ui.simplestyle.device.self_check.data.DiskCheckUiInfo

class RdAddFileAdapter(@LayoutRes layoutId: Int = R.layout.item_disk_check_report) :
    BaseQuickAdapter<DiskCheckUiInfo, BaseViewHolder>(layoutId) {

    override fun convert(baseViewHolder: BaseViewHolder, diskCheckUiInfo: DiskCheckUiInfo) {
        val context = baseViewHolder.itemView.context
        val hourStr = context.getString(R.string.hours)
        val diskStr = context.getString(R.string.disk)
        // The label is the disk string plus adapterPosition + 1, so the first row reads as disk 1.
        // A missing model, size or serial shows as blank text, and a missing time shows as 0
        // followed by the hours string.
        baseViewHolder.setText(
            R.id.disk_number_tv,
            "$diskStr${baseViewHolder.adapterPosition + 1}"
        ).setText(R.id.disk_name_content_tv, " ${diskCheckUiInfo.model ?: ""}")
            .setText(R.id.disk_size_content_tv, diskCheckUiInfo.size ?: "")
            .setText(R.id.disk_serial_number_content_tv, diskCheckUiInfo.serialNumber ?: "")
            .setText(R.id.disk_time_content_tv, " ${diskCheckUiInfo.time ?: "0"}$hourStr")
        // isNormal sets the icon, status text and colour together, so all three always agree for a
        // row.
        if(diskCheckUiInfo.isNormal) {
            baseViewHolder.setImageResource(R.id.disk_status_img,R.drawable.ic_disk_normal)
                .setText(R.id.disk_status_tv, baseViewHolder.itemView.context.getString(R.string.disk_status_good))
                .setTextColor(
                    R.id.disk_status_tv,
                    ContextCompat.getColor(baseViewHolder.itemView.context, R.color.color_49B811)
                )
        }else{
            baseViewHolder.setImageResource(R.id.disk_status_img,R.drawable.ic_disk_abnormal)
                .setText(R.id.disk_status_tv, baseViewHolder.itemView.context.getString(R.string.disk_status_abnormal))
                .setTextColor(
                    R.id.disk_status_tv,
                    ContextCompat.getColor(baseViewHolder.itemView.context, R.color.color_D1061E)
                )
        }
    }
}
