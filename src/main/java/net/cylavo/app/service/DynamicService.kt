/*
 * Drains queued action strings on a worker thread and turns each into a repository call. The loop
 * polls DynamicQueue, records the current message and passes it to dispatchAction. dispatchAction
 * parses an "action/id" string, fetches the stored item for that id from a DynamicStore, and hands
 * it to DynamicRepository. Results come back through ResultCallback, which acknowledges the
 * message only after success. The queue is released once the loop ends.
 */
package net.cylavo.app.service

import android.app.IntentService
import android.content.Intent
import androidx.arch.core.util.Function
import net.cylavo.app.repository.DynamicRepository
import net.cylavo.app.ui.simplestyle.dynamic.cache.DynamicStore
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.vo.Dynamic
import net.valnerel.common.vo.DynamicComment
import net.valnerel.common.vo.DynamicLike

class DynamicService : IntentService("DynamicService") {

    // Removes the message from the queue once the action has succeeded.
    private class ResultCallback(private val message:String):Function<Boolean,Void>{
        override fun apply(input: Boolean?): Void? {
            // Null or false leaves the message in the queue, since it is not acknowledged.
            if (input == true) {
                DynamicQueue.acknowledge(message)
            }
            return null
        }

    }
    private val dynamicHandler = DynamicRepository()

    private fun dispatchAction(message: String) {
        val split = message.split("/")
        // A message without a slash, such as "like", is dropped here without being acknowledged.
        if (split.size < 2) {
            return
        }
        // For "like/42" this gives action "like" and id 42, and segments after the second are
        // ignored. A non-numeric id throws, and the catch in onHandleIntent then ends the loop.
        val id: Long = split[1].toLong()
        val callback = ResultCallback(message)
        when (split[0]) {
            "deleteDynamic" -> {
                DynamicStore.defaultStore
                    .fetchComment(
                        id,
                        split[0]
                    ) { dynamic: Dynamic ->
                        dynamicHandler.joinCircle(id, dynamic.id ?: 0L, callback)
                        null
                    }
            }
            "publishDynamic" -> {
                DynamicStore.defaultStore
                    .fetchComment(
                        id,
                        split[0]
                    ) { dynamic: Dynamic ->
                        dynamicHandler.fetchDynamicDetail(dynamic, null)
                        null
                    }
            }
            "like" -> {
                DynamicStore.likeStore.fetchComment(
                    id,
                    split[0]
                ) { dynamicLike: DynamicLike ->
                    dynamicHandler.likeDynamic(dynamicLike, callback)
                    null
                }
            }
            "unlike" -> {
                DynamicStore.likeStore.fetchComment(
                    id,
                    split[0]
                ) { dynamicLike: DynamicLike ->
                    dynamicHandler.unlikeDynamic(dynamicLike, callback)
                    null
                }
            }
            "comment" -> {
                DynamicStore.commentStore.fetchComment(
                    id,
                    split[0]
                ) { dynamicComment: DynamicComment ->
                    dynamicHandler.sendComment(dynamicComment, callback)
                    null
                }
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // 轮询是否存在需要发送的消息，执行响应的操作。
        try {
            while (!DynamicQueue.isStopped) {
                val message = DynamicQueue.pollMessage()
                // An empty string is recorded when the queue returns null.
                DynamicQueue.setMessage(message ?: "")
                message?.let {
                    dispatchAction(it)
                }

                // The loop continues only while auto switch or the VPN is on. With both off it
                // stops after one pass.
                if (!CMAPI.getInstance().isAutoSwitch && !CMAPI.getInstance().isVpnEnabled) {
                    break
                }
            }
        } catch (ignored: Exception) {

        }

        // Runs whether the loop ended through the stop flag, the break or an exception.
        DynamicQueue.release()
    }
}
