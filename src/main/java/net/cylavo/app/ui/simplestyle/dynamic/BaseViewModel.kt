package net.cylavo.app.ui.simplestyle.dynamic

import androidx.arch.core.util.Function
import androidx.lifecycle.ViewModel
import net.cylavo.app.repository.DynamicRepository
import net.cylavo.app.service.AppConfig
import net.cylavo.app.ui.simplestyle.dynamic.cache.DynamicStore
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.vo.DynamicLike

/**
 * A view model of the moments feed: its requests, and the likes that the user gives, which are
 * cached at once and sent by DynamicService.
 */
open class BaseViewModel : ViewModel() {
    val dynamicRepository = DynamicRepository()

    /** Tells the callback whether the circle's network is connected. */
    fun whenNetworkReady(callback: Function<Boolean, Void?>) {
        callback.apply(CMAPI.getInstance().isConnected)
    }

    /** Likes the cached moment dynamicId, whose server id is id. */
    fun like(dynamicId: Long, id: Long) {
        val like = DynamicLike()
        like.momentID = id
        like.uid = AppConfig.currentUid()
        like.username = CMAPI.getInstance().baseInfo?.account
        DynamicStore.likeStore.insertComment(like, dynamicId) { likeId ->
            AppConfig.sendAction("like", likeId)
            null
        }
    }

    /** Takes back the user's like autoIncreaseId on the cached moment dynamicId. */
    fun unlike(dynamicId: Long, autoIncreaseId: Long) {
        DynamicStore.likeStore.fetchIds(autoIncreaseId) { likeId ->
            AppConfig.sendAction("unlike", likeId)
            null
        }
    }
}
