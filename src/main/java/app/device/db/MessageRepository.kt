/*
 * Keeps message records in two ObjectBox boxes, taken from DbHelper's BoxStore on each access:
 * MsgCommonModel rows per user and SdvnMessageModel rows. syncMessages sends price messages to
 * EnMbPointMsgRepository, merges the rest into the user's stored rows by msgId, writes them in one
 * put and returns the newest time it saw. getLatestMsgTime reads the newest creation or confirm
 * time already stored for a user.
 */
package app.device.db

import app.device.DbHelper
import app.device.db.repo.EnMbPointMsgRepository
import io.objectbox.Box
import net.valnerel.common.internet.protocol.entity.MsgCommon
import net.valnerel.common.vo.MsgCommonModel
import net.valnerel.common.vo.MsgCommonModelInfo
import net.valnerel.common.vo.SdvnMessageModel

object MessageRepository {
    /**
     * 获取msgcommon最新时间
     */
    @JvmStatic
    fun getLatestMsgTime(userId: String?): Long {
        // A null userId yields 0 without touching the box.
        if (userId != null) {
            var latestSendTime: Long = 0
            var latestReadTime: Long = 0
            // Two queries, since the newest timestamp and the newest confirmTime can sit on
            // different rows; timestamp 100 on one and confirmTime 150 on another returns 150.
            msgCommonBox.query().equal(MsgCommonModelInfo.userId, userId)
                .orderDesc(MsgCommonModelInfo.timestamp).build().findFirst()
                ?.let {
                    latestSendTime = it.timestamp
                }
            msgCommonBox.query().equal(MsgCommonModelInfo.userId, userId)
                .orderDesc(MsgCommonModelInfo.confirmTime).build().findFirst()?.let {
                    latestReadTime = it.confirmTime
                }
            return Math.max(latestSendTime, latestReadTime)
        }
        return 0
    }

    /**
     * 批量设置msgcommon的读取标识和过期失效状态
     */
    @JvmStatic
    fun syncMessages(responseMsgs: List<MsgCommon>, userId: String, serverTime: Long): Long {
        // the traffic-price messages are kept apart, as EnMbPointMsgModel
        val (priceMsgs, commonMsgs) = responseMsgs.partition { EnMbPointMsgRepository.isPriceMessage(it) }
        // Price messages never raise latestTime and are not part of the put below.
        priceMsgs.forEach { EnMbPointMsgRepository.save(userId, it) }
        var latestTime = serverTime
        val commonModelBox = msgCommonBox
        // Loaded once, newest first; matched rows are removed, so a second response with the same
        // msgId finds nothing and gets a new model.
        val localMessages =
            commonModelBox.query().equal(MsgCommonModelInfo.userId, userId)
                .orderDesc(MsgCommonModelInfo.timestamp).build().find().toMutableList()
        return commonMsgs
            .map { response ->
                latestTime = Math.max(latestTime, Math.max(response.getReadTime(), Math.max(response.getCreateTime(), response.getConfirmTime())))
                var local: MsgCommonModel? = null
                if (localMessages.isNotEmpty()) {
                    val iterator =
                        localMessages.iterator()
                    var found: MsgCommonModel? = null
                    while (iterator.hasNext()) {
                        val loc = iterator.next()
                        if (loc.msgId == response.msgId) {
                            found = loc
                            break
                        }
                    }
                    found?.let {
                        // An expired stored row is reused as it is, without copying the response
                        // fields onto it.
                        if (it.expired) {
                            //清楚过期数据
                            iterator.remove()
                            local = it
                        } else {
                            //更新已有数据
                            if (it.confirmAck != response.getConfirmAck()) {
                                it.confirmAck = response.getConfirmAck()
                                it.isWasRead = false
                            }
                            local = toMsgCommonModel(userId, response, it)
                            iterator.remove()
                        }
                    }
                }
                //创建并取得1条新数据
                if (local == null) {
                    local = toMsgCommonModel(userId, response)
                }
                local!!
            }.sortedBy {
                it.timestamp
            }.toSet().let {
                commonModelBox.put(it)
                // E.g. serverTime 500 and one response created at 700 gives 700; with no common
                // messages latestTime is returned.
                return if (it.isNotEmpty()) {
                    //并更新时间
                    Math.max(latestTime, it.last().timestamp)
                } else latestTime
            }
    }

    @JvmStatic
    fun saveMessage(model: SdvnMessageModel): Long {
        // Insert messageModel into box.
        return messageBox.put(model)
    }

    @JvmStatic
    fun saveMessages(messages: List<SdvnMessageModel?>) {
        messageBox.put(messages)
    }

    /**
     * New models start with isDisplay true; reused ones keep fields not set here. expired is true
     * only when the response reports 1, and timestamp takes the creation time.
     */
    private fun toMsgCommonModel(
        userId: String,
        response: MsgCommon,
        local: MsgCommonModel? = null
    ): MsgCommonModel {
        val msg: MsgCommonModel = local ?: MsgCommonModel().apply { isDisplay = true }
        msg.confirmAck = response.getConfirmAck()
        msg.confirm = response.getConfirm()
        msg.confirmTime = response.getConfirmTime()
        msg.params = response.getParams()
        msg.content = response.getContent()
        msg.msgId = response.getMsgId()
        msg.timestamp = response.getCreateTime()
        msg.type = response.getMsgClass()
        msg.msgType = response.getMsgType()
        msg.expired = response.getExpired() == 1
        msg.title = response.getTitle()
        msg.userId = userId
        return msg
    }

    val msgCommonBox: Box<MsgCommonModel>
        get() = DbHelper.getBoxStore().boxFor(MsgCommonModel::class.java)
    val messageBox: Box<SdvnMessageModel>
        get() = DbHelper.getBoxStore().boxFor(SdvnMessageModel::class.java)

    fun putMsgCommonModels(models: List<MsgCommonModel>) {
        msgCommonBox.put(models)
    }

    fun putMsgCommonArray(vararg array: MsgCommonModel) {
        msgCommonBox.put(array.toList())
    }

    fun reset() {
    }
}
