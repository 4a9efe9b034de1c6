package app.device.db.repo

import app.device.DbHelper
import com.google.gson.Gson
import net.valnerel.common.internet.protocol.entity.MsgCommon
import net.valnerel.common.internet.protocol.entity.MsgContent
import net.valnerel.common.vo.EnMbPointMsgModel
import net.valnerel.common.vo.EnMbPointMsgModelInfo

/**
 * The stored traffic-price messages of the device servers.
 */
object EnMbPointMsgRepository {
    private val box get() = DbHelper.getBoxStore().boxFor(EnMbPointMsgModel::class.java)

    fun save(message: EnMbPointMsgModel) {
        box.put(message)
    }

    /** Whether the account server's message is a traffic-price one (its type a [MsgContent.MsgAction]). */
    fun isPriceMessage(message: MsgCommon): Boolean =
        MsgContent.MsgAction.values().any { it.name == message.msgType }

    /** Stores the account server's traffic-price message, whose params carry its content, over its earlier copy. */
    fun save(userId: String, message: MsgCommon) {
        val model = box.query().equal(EnMbPointMsgModelInfo.userId, userId)
            .equal(EnMbPointMsgModelInfo.msgId, message.msgId).build().findFirst() ?: EnMbPointMsgModel()
        model.userId = userId
        model.msgId = message.msgId
        model.msgType = message.msgType
        model.type = message.msgType
        model.title = message.title
        model.timestamp = message.createTime
        model.expired = message.expired == 1
        model.content = Gson().fromJson(message.params, MsgContent::class.java)
        box.put(model)
    }
}
