/*
 * Binds each group member to a row showing the username, an admin badge, a marker for the
 * signed-in user and the join time.
 */
package net.cylavo.app.ui.nas.group.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import java.util.Date
import net.valnerel.nascommon.db.objboxkt.GroupUser
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.constant.ApiCodes

class GroupUserAdapter : BaseQuickAdapter<GroupUser, BaseViewHolder>(R.layout.item_simple_user) {

    override fun convert(helper: BaseViewHolder, item: GroupUser?) {

        item?.apply {
            helper.setText(R.id.tv_name, username)
            val admin = isAdmin
            // The badge icon is only set for admins, and setGone then shows the badge for admins
            // and removes it for everyone else, so recycled rows drop a stale badge.
            if (admin) {
                helper.setImageResource(R.id.iv_user_level, R.drawable.icon_user_admin)
            }
            helper.setGone(R.id.iv_user_level, admin)
            // The marker appears when the member's userId equals the session's user id; otherwise
            // it is invisible but keeps its space.
            helper.setVisible(R.id.tv_is_me, userId == SessionManager.getInstance().userId)
            // joinTime is taken as seconds and converted to milliseconds for Date.
            helper.setText(R.id.tv_time, ApiCodes.DATE_FORMAT.format(Date(joinTime * 1000)))
        }

    }
}
