package app.device.db.repo

import app.device.DbHelper
import net.valnerel.common.vo.EnMbPointMsgModel

/**
 * The stored traffic-price messages of the device servers.
 */
object EnMbPointMsgRepository {
    fun save(message: EnMbPointMsgModel) {
        DbHelper.getBoxStore().boxFor(EnMbPointMsgModel::class.java).put(message)
    }
}
