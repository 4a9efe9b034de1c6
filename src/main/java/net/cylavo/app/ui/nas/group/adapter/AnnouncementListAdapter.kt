/*
 * Binds each group notice to a list row, filling in the notice text, the poster's name and the
 * post time formatted with the shared date format.
 */
package net.cylavo.app.ui.nas.group.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import java.util.Date
import net.valnerel.nascommon.db.objboxkt.GroupNotice
import net.valnerel.nascommon.constant.ApiCodes

class AnnouncementListAdapter: BaseQuickAdapter<GroupNotice, BaseViewHolder>(R.layout.item_group_announcement_list) {
    override fun convert(
        viewHolder: BaseViewHolder,
        item: GroupNotice?
    ) {
        // A null item sets nothing, so the row keeps whatever text it last showed.
        item?.let { notice ->
            viewHolder.setText(R.id.group_announcement_content_tv, notice.notice)
            // postTime is taken as seconds and multiplied by 1000 because Date expects
            // milliseconds, so a postTime of 60 becomes 60000 ms.
            viewHolder.setText(R.id.group_announcement_time_tv, ApiCodes.DATE_FORMAT.format(Date(notice.postTime * 1000)))
            viewHolder.setText(R.id.group_announcement_owner, notice.postUsername)
        }
    }
}
