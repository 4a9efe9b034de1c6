/*
 * Binds one card per disk slot from an HdsInfo record. It names the slot, then fills serial
 * number, model and capacity from smartinfo. When smartinfo is null, all three fields get the
 * not-inserted text. A null record sets nothing, so the row keeps whatever text its view holder
 * last showed.
 */
package net.cylavo.app.ui.nas.info.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import net.cylavo.app.ui.simplestyle.device.self_check.data.HdsInfo
import net.cylavo.app.view.ActivityItemLayout as ActivityItemLayout1

class NasDiskSlotAdapter : BaseQuickAdapter<HdsInfo, BaseViewHolder>(R.layout.item_disk_solt_info) {
    /**
     * Resolved from mContext on first use and then reused for all three fields of every empty
     * slot.
     */
    val notInsertedText by lazy {
        mContext.getString(R.string.disk_not_inserted)
    }

    override fun convert(helper: BaseViewHolder, item: HdsInfo?) {
        if(item != null){
            // A slot of 0 or less falls back to the 1-based row position. For example, slot 0 at
            // position 2 is named with 3, and slot 5 keeps 5 wherever it sits.
            val slot = if(item.slot > 0) item.slot else helper.adapterPosition + 1
            helper.setText(R.id.hd_name_tv,mContext.getString(R.string.disk_name_pre) + slot)
            // Only runs when SMART data exists. The null case is handled by the separate check
            // below instead of an else branch.
            item.smartinfo?.let {
                helper.getView<ActivityItemLayout1>(R.id.sn_ail).setTips(it.serialNumber)
                helper.getView<ActivityItemLayout1>(R.id.product_version_ail).setTips(it.deviceModel)
                val userCapacity = it.userCapacity
                // Only the text between the first "[" and the first "]" is shown, e.g. "4.00 TB"
                // from "4,000,787,030,016 bytes [4.00 TB]"; without both brackets the raw text, or
                // an empty tip when there is none, is shown.
                if(userCapacity != null && userCapacity.contains("[") && userCapacity.contains("]")){
                    helper.getView<ActivityItemLayout1>(R.id.capacity_ail)
                        .setTips(
                            userCapacity.substring(
                                userCapacity.indexOf("[") + 1,
                                userCapacity.indexOf("]")
                            )
                        )
                } else {
                    helper.getView<ActivityItemLayout1>(R.id.capacity_ail).setTips(userCapacity ?: "")
                }
            }
            if(item.smartinfo == null){
                helper.getView<ActivityItemLayout1>(R.id.sn_ail).setTips(notInsertedText)
                helper.getView<ActivityItemLayout1>(R.id.product_version_ail).setTips(notInsertedText)
                helper.getView<ActivityItemLayout1>(R.id.capacity_ail).setTips(notInsertedText)
            }
        }
    }
}
