package app.device.db.repo

import app.device.db.MessageRepository
import net.valnerel.common.vo.MsgCommonModel
import net.valnerel.common.vo.SdvnMessageModel

/**
 * Saves the system messages (the virtual network's and the account server's) after a change.
 */
object SysMsgRepository {
    fun saveSdvnMessage(message: SdvnMessageModel) {
        MessageRepository.saveMessage(message)
    }

    fun saveCommonMessage(message: MsgCommonModel) {
        MessageRepository.putMsgCommonArray(message)
    }
}
