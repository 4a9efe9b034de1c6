/*
 * Keeps a local ObjectBox cache of Dynamic records, keyed per network and device, together with
 * their like, comment, attachment and media child rows. Server lists are merged into the cache by
 * matching on network, device and id. Each merge carries over the stored autoIncreaseId and
 * isDeleted values and clears the old children before the new object is put, inside one
 * transaction that ends by pruning children whose dynamicId is null or 0. Locally created entries
 * get id -1 and are kept out of every time-range cleanup. Observers get LiveData views that
 * ObjectBox refreshes when the matching rows change.
 */
package net.cylavo.app.ui.simplestyle.dynamic.cache

import android.text.TextUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import io.objectbox.TxCallback
import io.objectbox.android.ObjectBoxLiveData
import kotlin.math.min
import net.cylavo.app.service.AppConfig
import app.device.DbHelper
import net.valnerel.common.vo.Dynamic
import net.valnerel.common.vo.DynamicAttachment
import net.valnerel.common.vo.DynamicAttachmentInfo
import net.valnerel.common.vo.DynamicComment
import net.valnerel.common.vo.DynamicCommentInfo
import net.valnerel.common.vo.DynamicInfo
import net.valnerel.common.vo.DynamicLike
import net.valnerel.common.vo.DynamicLikeInfo
import net.valnerel.common.vo.DynamicMedia
import net.valnerel.common.vo.DynamicMediaInfo

/**
 * Store operations here go through the inherited boxStore, and nearly all of them silently do
 * nothing when it is null.
 */
class DynamicCache : DynamicStore<Dynamic>() {

    // drops related records that are not attached to any dynamic
    private fun removeInvalidRecords() {
        // Each query ORs a null check with an equality to 0, so a child row whose dynamicId is
        // either null or 0 is deleted; the save and replace methods call this as the last step of
        // their transaction.
        boxStore?.boxFor(DynamicLike::class.java)?.query()?.apply {
            isNull(DynamicLikeInfo.dynamicIdProperty)
            or();equal(DynamicLikeInfo.dynamicIdProperty, 0L)
        }?.build()?.remove()
        boxStore?.boxFor(DynamicComment::class.java)?.query()?.apply {
            isNull(DynamicCommentInfo.dynamicIdProperty)
            or();equal(DynamicCommentInfo.dynamicIdProperty, 0L)
        }?.build()?.remove()
        boxStore?.boxFor(DynamicAttachment::class.java)?.query()?.apply {
            isNull(DynamicAttachmentInfo.dynamicIdProperty)
            or();equal(DynamicAttachmentInfo.dynamicIdProperty, 0L)
        }?.build()?.remove()
        boxStore?.boxFor(DynamicMedia::class.java)?.query()?.apply {
            isNull(DynamicMediaInfo.dynamicIdProperty)
            or();equal(DynamicMediaInfo.dynamicIdProperty, 0L)
        }?.build()?.remove()
    }

    /**
     * Deletes the child rows held by an already stored dynamic, so that putting a new object under
     * the same autoIncreaseId does not leave its old children behind.
     */
    private fun removeRelatedRecords(dynamic: Dynamic) {
        boxStore?.boxFor(DynamicLike::class.java)?.remove(dynamic.likesPO)
        boxStore?.boxFor(DynamicComment::class.java)?.remove(dynamic.commentsPO)
        boxStore?.boxFor(DynamicAttachment::class.java)
            ?.remove(dynamic.attachmentsPO)
        boxStore?.boxFor(DynamicMedia::class.java)?.remove(dynamic.mediasPO)
    }

    override fun fetchComment(commentId: Long, action: String, callback: Function<Dynamic, Void>) {
        // The uid read here, before the refresh call, is the one passed to the permission check.
        val username = AppConfig.currentUid()
        AppConfig.refresh()
        DbHelper.getBoxStore().run {
            // The id passed in is used as the box key; the lookup goes through DbHelper's store,
            // while deletion goes through the inherited boxStore.
            val dynamic = boxFor(Dynamic::class.java)?.get(commentId)
            if (dynamic != null) {

                if (AppConfig.checkPermission(dynamic.networkId, dynamic.deviceId, username)) {
                    if ("deleteDynamic" == action) {
                        if (dynamic.id == -1L) {
                            // an entry that was never published is just dropped
                            deleteComment(commentId)
                            // run is inline, so this return leaves fetchComment itself, and the
                            // callback is not invoked.
                            return
                        }
                    }

                    // The callback runs only for a found entry whose permission check passes;
                    // every other path deletes the entry and invokes no callback.
                    callback.apply(dynamic)
                } else {
                    // otherwise the cached entry is dropped
                    deleteComment(commentId)
                }

            } else {
                // nothing cached under this id
                deleteComment(commentId)
            }
        }
    }

    override fun deleteComment(commentId: Long) {
        boxStore?.boxFor(Dynamic::class.java)?.remove(commentId)
    }

    override fun fetchIds(autoIncrease: Long, callback: Function<Long, Void>) {
        // With a pending publish for this key, the row is removed outright and the caller's
        // callback is not invoked. Otherwise the row is kept and flagged as deleted.
        if (AppConfig.hasPendingAction("publishDynamic", autoIncrease)) {
            // clean
            boxStore?.run {
                runInTxAsync({
                    boxFor(Dynamic::class.java).remove(autoIncrease)
                }, NoOpCallback)
            }

        } else {
            boxStore?.run {
                runInTxAsync({
                    val dynamic = boxFor(Dynamic::class.java)?.get(autoIncrease)
                    dynamic?.isDeleted = true
                    boxFor(Dynamic::class.java)?.put(dynamic)

                }, TxCallback<Void> { _, _ -> callback.apply(autoIncrease) })
            }
        }
    }

    fun removeUnpublishedDynamics() {
        boxStore?.run {
            runInTxAsync({
                // Id -1 marks entries created by insertComment that have no server id yet.
                boxFor(Dynamic::class.java)?.query()?.equal(DynamicInfo.idProperty, -1L)
                    ?.build()?.remove()
            }, null)
        }
    }

    fun removeDynamicByKey(networkId: String, deviceId: String, dynamicId: Long) {
        boxStore?.run {
            // All three conditions must match, so a row is removed only when network, device and
            // id are equal.
            runInTx {
                boxFor(Dynamic::class.java).query().apply {
                    equal(DynamicInfo.networkIdProperty, networkId)
                    equal(DynamicInfo.deviceIdProperty, deviceId)
                    equal(DynamicInfo.idProperty, dynamicId)
                }.build().remove()
            }
        }
    }

    fun observeDynamics(
        networkId: String,
        deviceId: String,
        dynamicId: Long
    ): LiveData<List<Dynamic>> {
        // ObjectBoxLiveData re-runs the query and emits a new list whenever the Dynamic box
        // changes.
        return ObjectBoxLiveData(
            boxStore?.boxFor(Dynamic::class.java)
                ?.query()
                ?.apply {
                    equal(DynamicInfo.idProperty, dynamicId)
                    equal(DynamicInfo.networkIdProperty, networkId)
                    equal(DynamicInfo.deviceIdProperty, deviceId)
                }
                ?.build()
        )
    }

    fun replaceDynamics(networkId: String, deviceId: String, list: List<Dynamic>?, time: Long) {
        boxStore?.run {
            // transfer runs on every incoming item before the transaction is opened.
            list?.forEach {
                it.transfer(networkId, deviceId, this)
            }
            runInTx {
                boxFor(Dynamic::class.java).run {
                    if (list != null && list.size > 0) {
                        // update information in a time range
                        val startTime = min(
                            list[0].createAt ?: 0L,
                            list[list.size - 1].createAt ?: 0L
                        )

                        val ids = mutableListOf<Long>()
                        list.forEach { dynamic ->
                            query().apply {
                                equal(DynamicInfo.networkIdProperty, networkId)
                                equal(DynamicInfo.deviceIdProperty, deviceId)
                                equal(DynamicInfo.idProperty, dynamic.id ?: 0L)
                            }.build().findFirst()?.run {
                                ids.add(dynamic.id ?: 0L)
                                dynamic.autoIncreaseId = autoIncreaseId
                                dynamic.isDeleted = isDeleted
                                removeRelatedRecords(this)
                            }
                        }

                        // Removes stored published rows in the window that the server list no
                        // longer contains; matched ids are excluded here because put overwrites
                        // them below.
                        query().apply {
                            equal(DynamicInfo.networkIdProperty, networkId)
                            equal(DynamicInfo.deviceIdProperty, deviceId)
                            notIn(DynamicInfo.idProperty, ids.toLongArray())
                            notEqual(DynamicInfo.idProperty, -1L)
                            between(DynamicInfo.createAtProperty, startTime, time)
                        }.build().remove()
                        put(list)

                    } else {
                        // no data: remove every published entry up to the given time
                        query().apply {
                            equal(DynamicInfo.networkIdProperty, networkId)
                            equal(DynamicInfo.deviceIdProperty, deviceId)
                            notEqual(DynamicInfo.idProperty, -1L)
                            less(DynamicInfo.createAtProperty, time)
                            or()
                            equal(DynamicInfo.createAtProperty, time)
                        }.build().remove()
                    }
                    // Runs on both branches, so orphaned children are pruned even when the list is
                    // empty.
                    removeInvalidRecords()
                }
            }
        }
    }

    fun saveDynamic(networkId: String, deviceId: String, data: Dynamic?) {
        data?.run {
            boxStore?.run {
                runInTx {
                    val dynamicList = boxFor(Dynamic::class.java)
                    dynamicList.query().apply {
                        equal(DynamicInfo.idProperty, data.id ?: 0L)
                        equal(DynamicInfo.networkIdProperty, networkId)
                        equal(DynamicInfo.deviceIdProperty, deviceId)
                    }.build().findFirst()?.run {
                        data.autoIncreaseId = autoIncreaseId
                        data.isDeleted = isDeleted
                        removeRelatedRecords(this)
                    }
                    // transfer runs after the old children are removed and before the put, all
                    // inside one transaction.
                    data.transfer(networkId, deviceId, this)
                    dynamicList.put(data)
                    removeInvalidRecords()
                }
            }
        }
    }

    fun saveDynamics(networkId: String, deviceId: String, list: MutableList<Dynamic>?) {
        list?.run {
            boxStore?.run {
                forEach { dynamic ->
                    dynamic.transfer(networkId, deviceId, this)
                }

                runInTx {
                    val dynamicList = boxFor(Dynamic::class.java)
                    // An empty list writes no rows, but removeInvalidRecords still runs.
                    if (size > 0) {
                        forEach { dynamic ->
                            dynamicList.query().apply {
                                equal(DynamicInfo.idProperty, dynamic.id ?: 0L)
                                equal(DynamicInfo.networkIdProperty, networkId)
                                equal(DynamicInfo.deviceIdProperty, deviceId)
                            }.build().findFirst()?.run {
                                dynamic.autoIncreaseId = autoIncreaseId
                                dynamic.isDeleted = isDeleted
                                removeRelatedRecords(this)
                            }
                            // Each item goes through transfer twice, once before the transaction
                            // and again here after its existing row is matched.
                            dynamic.transfer(networkId, deviceId, boxStore!!)
                        }
                        dynamicList.put(list)
                    }
                    removeInvalidRecords()
                }
            }
        }
    }

    fun observeRecentDynamics(
        networkId: String,
        deviceId: String,
        size: Long
    ): LiveData<List<Dynamic>>? {
        // Returns null for an empty network or device id, and also when boxStore is null.
        if (TextUtils.isEmpty(networkId) || TextUtils.isEmpty(deviceId)) {
            return null
        }

        val now = System.currentTimeMillis() / 1000

        return boxStore?.run {
            val box = boxFor(Dynamic::class.java)
            val query = box.query().apply {
                equal(DynamicInfo.networkIdProperty, networkId)
                equal(DynamicInfo.deviceIdProperty, deviceId)
                equal(DynamicInfo.isDeletedProperty, false)
                orderDesc(DynamicInfo.createAtProperty)
            }.build()
            // findIds(0, size) returns the box keys of the newest size non-deleted rows, for
            // example the 20 newest when size is 20.
            val ids = query.findIds(0, size) ?: LongArray(0)
            val box1 = boxFor(Dynamic::class.java)
            val query1 = box1.query().apply {
                // Keys from findIds are matched through autoIncreaseIdProperty, the same key that
                // get(autoIncrease) uses elsewhere. The LiveData is therefore limited to that
                // fixed set: rows added later do not appear, while edits or deletions of these
                // rows are reflected.
                `in`(DynamicInfo.autoIncreaseIdProperty, ids)
                equal(DynamicInfo.isDeletedProperty, false)
                orderDesc(DynamicInfo.createAtProperty)
            }.build()
            ObjectBoxLiveData(query1)

        }
    }

    override fun attachComment(autoIncrease: Long, data: Dynamic?) {
        data?.run {
            boxStore?.run store@{
                runInTx {
                    boxFor(Dynamic::class.java).run {
                        val oldData = get(autoIncrease)
                        // Local file paths are copied only when the stored first media item has
                        // one. Each new media item takes the path of the old item with the same
                        // index, or null if no old item has that index.
                        if (oldData.mediasPO.size > 0 && !TextUtils.isEmpty(oldData.mediasPO[0].localPath)) {
                            medias?.forEach { media ->
                                val index = media.index
                                media.localPath =
                                    oldData.mediasPO.firstOrNull { it.index == index }?.localPath
                            }
                        }
                        removeRelatedRecords(oldData)
                        data.autoIncreaseId = autoIncrease
                        // Network and device come from the stored row, with an empty string in
                        // place of null, so the replacement keeps its old scope.
                        data.transfer(oldData.networkId ?: "", oldData.deviceId ?: "", this@store)
                        put(data)
                    }
                }
            }
        }
    }

    override fun insertComment(data: Dynamic, localId: Long, callback: Function<Long, Void>) {
        // The var is captured by both lambdas: the transaction sets it after put assigns the key,
        // and the TxCallback reads it once the transaction finishes. If the put never runs, the
        // callback still receives -1.
        var id = -1L
        boxStore?.run {
            runInTxAsync({
                // Setting id to -1 marks the entry as unpublished, which keeps it out of the
                // cleanups in replaceDynamics and makes it a target for removeUnpublishedDynamics.
                data.id = -1L
                // createAt is stored in seconds, matching the unit of the time arguments compared
                // against createAt in replaceDynamics.
                data.createAt = System.currentTimeMillis() / 1000
                boxFor(Dynamic::class.java)?.put(data)
                id = data.autoIncreaseId

            }, TxCallback<Void> { _, _ -> callback.apply(id) })
        }
    }

    /**
     * Used by fetchIds when the row is removed, so nothing is called back on that path.
     */
    private object NoOpCallback : TxCallback<Void> {
        override fun txFinished(result: Void?, error: Throwable?) {
            // no-op
        }
    }
}
