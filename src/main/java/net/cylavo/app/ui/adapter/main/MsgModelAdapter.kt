/*
 * Binds message rows of one shared layout. It fills the content, title, status text and red dot
 * differently for three message model kinds, then sets the type icon and the time for every
 * non-null item. The time uses one of three formats, chosen by how recent the timestamp is.
 */
package net.cylavo.app.ui.adapter.main

import android.text.format.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import java.util.Date
import net.cylavo.app.base.MyConstants
import net.cylavo.app.ui.viewmodel.MessageTextUtils
import net.valnerel.cmapi.util.TimeUtils
import net.valnerel.common.internet.protocol.entity.MsgContent
import net.valnerel.common.vo.EnMbPointMsgModel
import net.valnerel.common.vo.MsgCommonModel
import net.valnerel.common.vo.MsgModel
import net.valnerel.common.vo.SdvnMessageModel

class MsgModelAdapter : BaseQuickAdapter<MsgModel<*>, BaseViewHolder>(R.layout.item_en_changed_msg) {

    override fun convert(helper: BaseViewHolder, data: MsgModel<*>?) {
        if (data == null) return
        if (data is EnMbPointMsgModel) {
            // A missing or empty message falls back to a localized text for the two ratio actions,
            // and otherwise to an empty string.
            var msg = data.content?.message
            if (msg == null || msg.isEmpty()) {
                val context = helper.itemView.context
                if (data.type == MsgContent.MsgAction.setmbpratio.name) {
                    msg = context.getString(R.string.set_mbpoint_ratio_msg)
                } else if (data.type == MsgContent.MsgAction.cancelmbpratio.name) {
                    msg = context.getString(R.string.cancel_mbpoint_ratio_msg)
                } else {
                    msg = ""
                }
            }
            helper.setText(R.id.tv_msg_content, msg)
            helper.setText(R.id.tv_title, data.content?.title?.toString())
            helper.setGone(R.id.icon_news, true)
            // These messages carry no status, so the status text is cleared.
            helper.setText(R.id.tv_msg_status, null)
            helper.setGone(R.id.iv_red_dot, !data.isWasRead)
        } else if (data is SdvnMessageModel) {
            helper.setText(R.id.tv_msg_content, data.message)
            helper.setText(R.id.tv_title, data.username)
            helper.setGone(R.id.icon_news, true)
            val statusStr = data.status
            helper.setText(R.id.tv_msg_status, MessageTextUtils.getStatusText(statusStr))
            // The red dot flag is true for unread messages, and also for status "0" even once the
            // message is read.
            helper.setGone(
                R.id.iv_red_dot,
                !data.isWasRead || data.status == "0"
            )
        } else if (data is MsgCommonModel) {
            helper.setText(R.id.tv_msg_content, data.content)
            helper.setText(R.id.tv_title, data.title)
            helper.setGone(R.id.icon_news, true)
            // Expiry takes precedence over confirmation, and the status is a string resource id in
            // every branch.
            helper.setText(
                R.id.tv_msg_status,
                if (data.expired)
                    R.string.expired
                else if (data.isNeedConfirm)
                    MessageTextUtils.getConfirmAckTextRes(data.confirmAck)
                else R.string.empty
            )
            // Because && binds tighter than ||, the flag is true when the message is unread, or
            // when a confirmation is still awaited on an unexpired message.
            helper.setGone(
                R.id.iv_red_dot,
                !data.isWasRead || data.isNeedConfirm && data.isWaitConfirm && !data.expired
            )
        }
        helper.setImageResource(R.id.icon_news, MsgIconMapper.getIconRes(data.type))
        // Timestamps are epoch milliseconds, and zero or negative values show no time.
        if (data.timestamp > 0) {
            var text = ""
            val time: Long = data.timestamp
            // Today's messages use sdfSimple, earlier ones this year use sdfNoYear, and older ones
            // use the full sdf format.
            text = if (DateUtils.isToday(time)) {
                MyConstants.sdfSimple.format(Date(time))
            } else if (TimeUtils.isSameYear(time)) {
                MyConstants.sdfNoYear.format(Date(time))
            } else {
                MyConstants.sdf.format(Date(time))
            }
            helper.setText(R.id.tv_msg_time, text)
        } else {
            helper.setText(R.id.tv_msg_time, "")
        }
    }
}
