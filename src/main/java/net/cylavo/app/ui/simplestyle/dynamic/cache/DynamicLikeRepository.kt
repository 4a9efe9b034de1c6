/*
 * Keeps like records for posts in an ObjectBox store and keeps each post's list of likes in step
 * with those records. Writes run in store transactions, mostly asynchronous ones. In each, a
 * Runnable task does the box work and a TxCallback reports back. insertComment's pair share a
 * LongRef so the callback learns what the task added. Methods that use the inherited boxStore
 * return without doing anything when it is null, while fetchComment reads through DbHelper's store
 * instead.
 */
package net.cylavo.app.ui.simplestyle.dynamic.cache

import androidx.arch.core.util.Function
import app.device.DbHelper
import io.objectbox.BoxStore
import io.objectbox.TxCallback
import kotlin.jvm.internal.Ref
import net.cylavo.app.service.AppConfig
import net.valnerel.common.vo.Dynamic
import net.valnerel.common.vo.DynamicLike

class DynamicLikeRepository : DynamicStore<DynamicLike>() {


    /**
     * Hands the like with this id to callback only when three things hold: it exists, the current
     * user may access its post by the post's network and device ids, and it is not an unlike of a
     * record whose id is -1. In every other case it deletes the record instead of calling back.
     */
    override fun fetchComment(id: Long, action: String, callback: Function<DynamicLike, Void>) {
        val uid = AppConfig.currentUid()
        AppConfig.refresh()
        val store = DbHelper.getBoxStore()
        var like: DynamicLike? =
            store.boxFor(DynamicLike::class.java)?.get(id)
        val dynamic: Dynamic? = like?.dynamic?.target
        if (dynamic != null) {
            val hasPermission =
                AppConfig.checkPermission(dynamic.networkId, dynamic.deviceId, uid)
            if (!hasPermission) {
                deleteComment(id)
                return
            }
        } else {
            deleteComment(id)
            return
        }
        if ("unlike" == action && like?.id == -1L) {
            deleteComment(id)
            return
        }
        callback.apply(like)
    }

    override fun deleteComment(id: Long) {
        val store = boxStore ?: return
        store.runInTxAsync(RemoveLikeTask(store, id), NoopTxCallback)
    }


    private class RemoveLikeTask constructor(
        private val store: BoxStore,
        private val id: Long
    ) : Runnable {

        override fun run() {
            // The like has to be read before it is removed, because its post is reached through
            // it. The post is saved without the like first, and then the like itself is dropped.
            val target: Dynamic? = store.boxFor(DynamicLike::class.java).get(id)
                ?.getDynamic()?.target
            if (target != null) {
                target.getLikesPO().removeById(id)
                store.boxFor(Dynamic::class.java).put(target)
            }
            store.boxFor(DynamicLike::class.java).remove(id)
        }
    }

    private object NoopTxCallback : TxCallback<Void> {
        override fun txFinished(result: Void?, error: Throwable?) {
            // no-op
        }
    }

    private class SetLikeDeletedTask constructor(
        private val store: BoxStore,
        private val id: Long, val callback: Function<Long, Void>
    ) : Runnable {

        override fun run() {
            val like: DynamicLike? =
                store.boxFor(DynamicLike::class.java)?.get(id)
            // This is a soft delete: the record stays and only its flag changes, and its post is
            // saved again as well.
            like?.isDeleted  = true
            store.boxFor(DynamicLike::class.java)?.put(like)
            val dynamic: Dynamic? = like?.dynamic?.target
            store.boxFor(Dynamic::class.java)?.put(dynamic)
        }
    }

    private class LikeDeletedCallback(id: Long, callback: Function<Long, Void>) :
        TxCallback<Void> {
        private val id: Long
        private val callback: Function<Long, Void>
        /**
         * Runs callback with the id once the transaction ends, whether or not it failed.
         */
        override fun txFinished(result: Void?, error: Throwable?) {
            callback.apply(id)
        }

        init {
            this.id = id
            this.callback = callback
        }
    }

    override fun fetchIds(id: Long, callback: Function<Long, Void>) {
        // When recordLikeAction returns true, the record is removed outright with no callback.
        // Otherwise it is flagged as deleted and callback gets the id afterwards.
        if (AppConfig.recordLikeAction("like", id)) {
            deleteComment(id)
        } else {
            val store = boxStore ?: return
            store.runInTxAsync(
                SetLikeDeletedTask(store, id, callback),
                LikeDeletedCallback(id, callback)
            )
        }
    }


    private class AddLikeTask constructor(
        private val store: BoxStore,
        private val repository: DynamicLikeRepository,
        private val id: Long,
        private val like: DynamicLike
    ) : Runnable {

        override fun run() {
            // A like with this id must already exist and have a post. Both are assigned to
            // non-null types, so a missing one throws NullPointerException inside the synchronous
            // runInTx.
            val dynamicL: DynamicLike =
                store.boxFor(DynamicLike::class.java).get(id)
            like.autoIncreaseId = id
            val dynamic: Dynamic = dynamicL.getDynamic().target
            dynamic.getLikesPO().add(like)
            store.boxFor(Dynamic::class.java).put(dynamic)
        }
    }

    override fun attachComment(id: Long, like: DynamicLike?) {
        if (like != null) {
            val store = boxStore ?: return
            store.runInTx(AddLikeTask(store, this, id, like))
        }
    }

    override fun insertComment(like: DynamicLike, id: Long, callback: Function<Long, Void>) {
        val store = boxStore ?: return
        val updateIndex: Ref.LongRef = Ref.LongRef()
        // Stays -1 unless the task adds a new like, so ToggleLikeCallback calls back only in that
        // case.
        updateIndex.element = -1
        store.runInTxAsync(
            ToggleLikeTask(store, updateIndex, this, id, like, callback),
            ToggleLikeCallback(updateIndex, this, id, like, callback)
        )
    }


    private class ToggleLikeTask constructor(
        private val store: BoxStore,
        private val updateIndex: Ref.LongRef,
        private val repository: DynamicLikeRepository,
        private val id: Long,
        private val like: DynamicLike,
        private val callback: Function<Long, Void>
    ) : Runnable {
        override fun run() {
            var dynamicNew: Dynamic? =
                repository.boxStore?.boxFor(Dynamic::class.java)?.get(id)
            val ownLike: DynamicLike? = dynamicNew?.getLikesPO()
                ?.firstOrNull { likePO: DynamicLike ->
                    likePO.uid == AppConfig.currentUid()
                }
            // An existing like by the current user is restored by clearing its deleted flag and is
            // logged as an unlike. Otherwise the passed like is added to the post.
            if (ownLike != null) {
                AppConfig.recordLikeAction("unlike", ownLike.autoIncreaseId)
                ownLike.isDeleted = false
                store.boxFor(DynamicLike::class.java)?.put(ownLike)
                val dynamic = ownLike.dynamic?.target
                store.boxFor(Dynamic::class.java)?.put(dynamic)
            } else {
                // The -1 id is what fetchComment checks for on "unlike".
                like.setId(-1L)
                // Converts milliseconds to whole seconds, so 5500 becomes 5.
                like.updateAt = System.currentTimeMillis() / 1000
                dynamicNew?.getLikesPO()?.add(like)
                store.boxFor(Dynamic::class.java)?.put(dynamicNew)
                updateIndex.element = like.autoIncreaseId
            }
        }
    }

    private class ToggleLikeCallback(
        private val updateIndex: Ref.LongRef,
        repository: DynamicLikeRepository,
        id: Long,
        like: DynamicLike,
        private val callback: Function<Long, Void>
    ) :
        TxCallback<Void?> {
        override fun txFinished(result: Void?, error: Throwable?) {
            if (updateIndex.element != -1L) {
                callback.apply(updateIndex.element)
            }
        }
    }
}
