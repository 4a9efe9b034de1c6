/*
 * A base class for the per-entity caches, in which each subclass overrides only the operations it
 * supports. Every default body is empty, so calling an unsupported operation does nothing and
 * never fires its callback. The companion holds one shared instance for each entity type.
 */
package net.cylavo.app.ui.simplestyle.dynamic.cache

import androidx.arch.core.util.Function
import app.device.DbHelper
import io.objectbox.BoxStore
import net.valnerel.common.vo.DynamicComment
import net.valnerel.common.vo.DynamicLike
import net.valnerel.common.vo.DynamicRelated

abstract class DynamicStore<T> {
    /**
     * Fetched from DbHelper on every access rather than stored, so callers must handle null.
     */
    val boxStore: BoxStore?
        get() = DbHelper.getBoxStore()


    open fun fetchComment(id: Long, userId: String, callback: Function<T, Void>) {}

    open fun deleteComment(id: Long) {}

    open fun fetchIds(id: Long, callback: Function<Long, Void>) {}

    open fun replaceAll(networkId: String, deviceId: String, list: List<T>) {}

    open fun attachComment(id: Long, entry: T?) {}

    open fun insertComment(entry: T, id: Long = -1, callback: Function<Long, Void>) {}

    companion object CacheTypes {
        val defaultStore = DynamicCache()
        val likeStore: DynamicStore<DynamicLike> = DynamicLikeRepository()
        val commentStore: DynamicStore<DynamicComment> = CommentStore()
        val relatedStore: DynamicStore<DynamicRelated> = RelatedStore()
    }
}
