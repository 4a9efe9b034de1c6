/*
 * Caches DynamicComment entities in ObjectBox and keeps each one linked to its parent Dynamic
 * through that dynamic's commentsPO relation. A read hands a comment to the callback only when the
 * current account may access the parent's network and device. A comment whose parent is missing or
 * not permitted is deleted instead. Deletion and insertion run as asynchronous transactions, while
 * attaching runs synchronously, and every method returns quietly when no box store is available.
 */
package net.cylavo.app.ui.simplestyle.dynamic.cache

import androidx.arch.core.util.Function
import util.log.LogUtil
import io.objectbox.Box
import io.objectbox.TxCallback
import net.cylavo.app.service.AppConfig
import net.valnerel.common.vo.Dynamic
import net.valnerel.common.vo.DynamicComment

class CommentStore : DynamicStore<DynamicComment>() {
    override fun fetchComment(id: Long, userId: String, callback: Function<DynamicComment, Void>) {
        val account = AppConfig
        val userId = account.currentUid()
        account.refresh()
        // Without a store the callback is never invoked.
        val box: Box<DynamicComment> = boxStore?.boxFor(DynamicComment::class.java) ?: return
        val entry = box[id]
        // A missing comment, or one whose relation has no target, gives null here, which sends it
        // to deletion below.
        val dynamic = if ((entry?.dynamic?.target != null)) entry.dynamic.target else null
        if (dynamic != null) {
            // The check uses the uid read from AppConfig after the refresh above; a denied comment
            // is removed from the cache rather than returned.
            if (account.checkPermission(dynamic.networkId, dynamic.deviceId, userId)) {
                callback.apply(entry)
            } else {
                deleteComment(id)
            }
        } else {
            deleteComment(id)
        }
    }

    override fun deleteComment(id: Long) {
        val store = boxStore
        // Asynchronous: the comment is removed from its dynamic's relation, if it has one, and the
        // dynamic saved before the comment itself is removed, all in one transaction; errors are ignored.
        store?.runInTxAsync({
            val entry = store.boxFor(DynamicComment::class.java)[id]
            val dynamic = entry?.dynamic?.target
            if (dynamic != null) {
                dynamic.commentsPO.removeById(id)
                store.boxFor(Dynamic::class.java).put(dynamic)
            }
            store.boxFor(DynamicComment::class.java).remove(id)
        }, NoopCallback)
    }

    /**
     * Reuses the key of the comment already stored under id. The incoming entry takes that id as
     * its auto-increase id and is added to the same dynamic's relation. Putting the dynamic writes
     * the relation, and all of this runs in one blocking transaction.
     */
    override fun attachComment(id: Long, entry: DynamicComment?) {
        if (entry == null) {
            return
        }
        val store = boxStore
        store?.runInTx({
            val comment = store.boxFor(DynamicComment::class.java)[id]
            entry.setAutoIncreaseId(id)
            val dynamic = comment.dynamic.target
            dynamic.commentsPO.add(entry)
            store.boxFor(Dynamic::class.java).put(dynamic)
        })
    }

    /**
     * Here id is the parent dynamic's key, not a comment key, and the entry is persisted only by
     * being added to that dynamic's relation.
     */
    override fun insertComment(entry: DynamicComment, id: Long, callback: Function<Long, Void>) {
        val store = boxStore ?: return

        var dynamicAutoIncreaseId = -1L
        LogUtil.log("comment insert, dynamicAutoIncreaseId= $id")
        store.runInTxAsync({
            // The entry's id is reset to -1 and its creation time is set in seconds since the
            // epoch.
            entry.setId(-1L)
            entry.setCreateAt(System.currentTimeMillis() / 1000)
            val dynamic =
                boxStore?.boxFor(Dynamic::class.java)?.get(id)
            dynamic?.commentsPO?.add(entry)
            store.boxFor(Dynamic::class.java)?.put(dynamic)

            // Read inside the transaction so the completion callback can use it once the
            // transaction has finished.
            dynamicAutoIncreaseId = entry.autoIncreaseId
        }, object : TxCallback<Void?> {
            override fun txFinished(result: Void?, error: Throwable?) {
                // The caller is notified only when the captured id is no longer -1, and the error
                // argument is not inspected.
                if (dynamicAutoIncreaseId != -1L) {
                    callback.apply(dynamicAutoIncreaseId)
                }
            }
        })
    }
}

/**
 * A shared completion handler for fire-and-forget transactions that discards both the result and
 * any error.
 */
private object NoopCallback : TxCallback<Void?> {
    override fun txFinished(result: Void?, error: Throwable?) {
    }

}
