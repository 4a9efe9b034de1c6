/*
 * Connects the dynamic API to the DynamicStore caches. Read requests are wrapped in NetworkRequest
 * and exposed as LiveData, and their onSuccess writes code-200 results into a store. Like,
 * comment, detail, unlike and join calls subscribe to RxJava streams and report through an
 * optional Boolean callback. Like, comment and unlike drop their local entry, keyed by
 * autoIncreaseId, whenever the request fails. Server error codes go through handleError, and
 * toasts are posted through one shared Handler, while detail loads publish their outcome through
 * AppConfig's connect state.
 */
package net.cylavo.app.repository

import android.os.Handler
import androidx.annotation.StringRes
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import net.cylavo.app.base.MyApplication
import net.cylavo.app.base.NetworkRequest
import net.cylavo.app.remote.dynamic.DynamicApi
import net.cylavo.app.data.model.Base
import net.cylavo.app.data.model.dynamic.AboutMessage
import net.cylavo.app.data.model.dynamic.DynamicCommentDetail
import net.cylavo.app.data.model.dynamic.DynamicDetail
import net.cylavo.app.data.model.dynamic.DynamicLikeDetail
import net.cylavo.app.data.model.dynamic.DynamicList
import net.cylavo.app.data.model.dynamic.Login
import net.cylavo.app.data.model.dynamic.RelatedList
import net.cylavo.app.service.AppConfig
import net.cylavo.app.service.ConnectState
import net.cylavo.app.ui.simplestyle.dynamic.cache.DynamicStore
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.http.RetrofitProvider
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.internet.ApiErrorMessages
import net.valnerel.common.vo.Dynamic
import net.valnerel.common.vo.DynamicComment
import net.valnerel.common.vo.DynamicLike
import org.json.JSONArray

class DynamicRepository {
    private val api = DynamicApi()
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the repository, and creating it on a thread without a Looper throws. Toast runnables
     * are posted here because observer callbacks, such as those of fetchDynamicDetail on the io
     * scheduler, can arrive on other threads.
     */
    private val handler = Handler()

    /**
     * Acts only while AppConfig reports the service running. Code 1002 shows the deleted tip and
     * removes the default-store entry keyed by momentId; a null momentId still toasts but skips
     * the removal. Any other code, including null, shows the connection-failure tip.
     */
    private fun handleError(momentId: Long?, code: Int?, msg: String?) {
        if (AppConfig.isServiceRunning()) {
            if (code == 1002) {
                handler.post(DeletedTipRunnable)
                if (momentId != null) {
                    DynamicStore.defaultStore.deleteComment(
                        momentId
                    )
                }
            } else {
                handler.post(ConnectFailTipRunnable)
            }
        }
    }

    /**
     * Each call posts a new MessageToastRunnable carrying the resource id; nothing is posted when
     * the service is not running.
     */
    private fun showToast(@StringRes res: Int) {
        if (AppConfig.isServiceRunning()) {
            handler.post(MessageToastRunnable(res))
        }
    }

    /**
     * Refreshes one cached item. On code 200 the first element of the returned list is saved, and
     * an empty or null list removes the entry stored under networkId, userId and momentId. Non-200
     * responses leave the cache untouched.
     */
    fun fetchDynamicList(networkId: String, userId: String, token: String, momentId: Long) =
        object : NetworkRequest<DynamicList>(AppExecutors.networkIO()) {
            override fun createCall() = api.fetchDynamicList(userId, token, momentId)
            override fun onSuccess(data: DynamicList) {
                super.onSuccess(data)
                if (data.code == 200) {
                    // The elvis makes a null list count as empty; for example, data = null gives 0
                    // > 0, which is false, so the removal branch runs.
                    if ((data.data?.size ?: 0) > 0) {
                        DynamicStore.defaultStore.saveDynamic(
                            networkId,
                            userId,
                            data.data?.get(0)
                        )
                    } else {
                        DynamicStore.defaultStore.removeDynamicByKey(
                            networkId,
                            userId,
                            momentId
                        )
                    }
                }
            }
        }.asLiveData()

    /**
     * Requests pageSize items around momentId and, on code 200, hands the whole page, possibly
     * null, to replaceDynamics with that same momentId, so the cached range replaced is the one
     * requested. Responses pass through checkResponseFailed in processResponse first.
     */
    fun fetchDynamicListPaged(
        netId: String, userId: String, token: String, momentId: Long,
        pageSize: Int
    ) =
        object : NetworkRequest<DynamicList>(AppExecutors.networkIO()) {
            override fun createCall() = api.fetchDynamicListPaged(userId, token, momentId, pageSize)
            override fun processResponse(response: DynamicList) = response.checkResponseFailed(response)
            override fun onSuccess(data: DynamicList) {
                super.onSuccess(data)
                if (data.code == 200) {
                    DynamicStore.defaultStore.replaceDynamics(
                        netId,
                        userId,
                        data.data,
                        momentId
                    )
                }
            }
        }.asLiveData()

    /**
     * Fire-and-forget form of fetchDynamicList with no LiveData or callback, and
     * DynamicListObserver applies the same save-or-remove rule. The network id is read from CMAPI
     * at call time and falls back to an empty string when null.
     */
    fun syncDynamicList(userId: String, token: String, momentId: Long) {
        val netId = CMAPI.getInstance().baseInfo.netid ?: ""

        api.syncDynamicList(userId, token, momentId)
            .subscribe(DynamicListObserver(netId, userId, momentId))
    }

    /**
     * Sends the id array, and DynamicSaveObserver saves any returned list into the default store
     * under netWorkId and userId.
     */
    fun reportMomentIds(netWorkId: String, userId: String, token: String, momentIds: JSONArray) =
        api.reportMomentIds(userId, token, momentIds)
            .subscribe(
                DynamicSaveObserver(
                    netWorkId,
                    userId
                )
            )

    /**
     * Returns the API call unwrapped, with no NetworkRequest and no cache write.
     */
    fun layout(device: String, circle: String, momentId: String) =
        api.createCall(device, circle, momentId)

    /**
     * The request and the cache write both take the clock in seconds, the unit of createAt.
     */
    fun fetchLatestDynamicList(userId: String, token: String, pageSize: Int): LiveData<Resource<DynamicList>> {
        // the request time is taken once, when the request is built
        val momentId = System.currentTimeMillis() / 1000
        // The same momentId reaches both createCall and replaceDynamics; for example, a clock of
        // 5,432,100 ms gives 5432, and the page request and the cache replacement both use 5432
        // even if the call runs later.
        return object : NetworkRequest<DynamicList>(AppExecutors.networkIO()) {
            override fun createCall() = api.fetchDynamicListPaged(
                userId, token,
                momentId, pageSize
            )

            override fun processResponse(response: DynamicList) = response.checkResponseFailed(response)

            override fun onSuccess(data: DynamicList) {
                super.onSuccess(data)
                if (data.code == 200) {
                    // Unlike momentId, the network id is read when the response arrives, not when
                    // the request is built.
                    val netId = CMAPI.getInstance().baseInfo.netid ?: ""
                    DynamicStore.defaultStore.replaceDynamics(
                        netId, userId,
                        data.data, momentId
                    )
                }
            }

        }.asLiveData()
    }

    /**
     * On code 200 with a non-null list, replaces the related cache for device and circle
     * wholesale, so an empty list clears it. If anything came back, the distinct ids are passed to
     * reportMomentIds along with device, circle and momentId, and that result is saved through
     * DynamicSaveObserver.
     */
    fun fetchRelatedList(device: String, circle: String, momentId: String) =
        object : NetworkRequest<RelatedList>(AppExecutors.networkIO()) {
            override fun createCall() = api.fetchRelatedList(circle, momentId)
            override fun onSuccess(data: RelatedList) {
                super.onSuccess(data)
                if (data.code == 200) {
                    data.data?.let {
                        DynamicStore.relatedStore.replaceAll(device, circle, it)
                        if (it.size > 0) {
                            val jsonArray = JSONArray()
                            // The list records ids already added, so the JSON array holds each id
                            // once in first-seen order; for example, related ids 7, 7, 9 yield [7,
                            // 9]. Items with a null momentID are skipped.
                            val list = mutableListOf<Long>()
                            it.forEach { dynamicRelated ->
                                dynamicRelated.momentID?.let { id ->
                                    val longValue = id.toLong()
                                    if (!list.contains(longValue)) {
                                        list.add(longValue)
                                        jsonArray.put(longValue)
                                    }
                                }
                            }
                            reportMomentIds(
                                device, circle,
                                momentId, jsonArray
                            )
                        }
                    }
                }
            }

        }.asLiveData()

    /**
     * Plain fetch with no cache side effects; momentId is 0 when the caller omits it.
     */
    fun fetchAboutMessages(userid: String, token: String, momentId: Int = 0) =
        object : NetworkRequest<AboutMessage>(AppExecutors.networkIO()) {
            override fun createCall() = api.fetchAboutMessages(userid, token, momentId)

        }.asLiveData()

    /**
     * Confirms a like entry already added to likeStore under autoIncreaseId. User id and token are
     * read from AppConfig before ensureConnected and ensureAuthorized run, and a null momentID is
     * sent as 0.
     */
    fun likeDynamic(dynamicLike: DynamicLike, callback: Function<Boolean, Void>?) {
        val netId = AppConfig
        val userid = netId.getUserId()
        val token = netId.getToken()
        netId.ensureConnected()
        netId.ensureAuthorized()
        val momentID = dynamicLike.momentID ?: 0L
        val autoIncreaseId = dynamicLike.autoIncreaseId
        api.likeMoment(userid, token, momentID)
            .subscribe(object : Observer<DynamicLikeDetail> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(data: DynamicLikeDetail) {
                    // Code 200 attaches the server's like detail to the local entry.
                    if (data.code == 200) {
                        DynamicStore.likeStore.attachComment(autoIncreaseId, data.data)
                    } else {
                        // Any other code removes the local like, and 1004 also re-syncs that
                        // dynamic's list entry before the error is handled via the dynamic's
                        // targetId.
                        DynamicStore.likeStore.deleteComment(autoIncreaseId)
                        if (data.code == 1004) {
                            syncDynamicList(userid, token, momentID)
                        }
                        handleError(
                            dynamicLike.dynamic.targetId,
                            data.code, data.msg
                        )
                    }
                    // The callback gets true whenever a response arrives, even a non-200 one; only
                    // a stream error gives false.
                    callback?.apply(true)
                }

                override fun onError(exp: Throwable) {
                    // Both error branches remove the local like, and only the not-supported
                    // message also shows a toast.
                    if (exp.message == "the_circle_not_support_dynamic") {
                        DynamicStore.likeStore.deleteComment(autoIncreaseId)
                        showToast(R.string.en_server_cant_connected)
                    } else {
                        DynamicStore.likeStore.deleteComment(autoIncreaseId)
                    }
                    callback?.apply(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * On code 200 with a non-null token, stores the token in RetrofitProvider under the current
     * AppConfig user id; other responses only reach the LiveData.
     */
    fun login(dynamic: String) =
        object : NetworkRequest<Login>(AppExecutors.networkIO()) {
            override fun createCall() = api.login(dynamic)
            override fun onSuccess(data: Login) {
                super.onSuccess(data)
                if (data.code == 200 && data.token != null) {
                    RetrofitProvider.lazyInstance
                        .putToken(AppConfig.getUserId(), data.token!!)
                }


            }
        }.asLiveData()

    /**
     * Same flow as likeDynamic against commentStore, without the 1004 re-sync. Code 200 attaches
     * the server comment to the entry keyed by info.autoIncreaseId, and any other code removes it
     * and goes to handleError with the dynamic's targetId. Stream errors remove it too; the
     * callback is true for any response and false on error.
     */
    fun sendComment(info: DynamicComment, callback: Function<Boolean, Void>?) {
        val netId = AppConfig
        val userid = netId.getUserId()
        val token = netId.getToken()
        netId.ensureConnected()
        netId.ensureAuthorized()
        api.sendComment(userid, token, info).subscribe(object : Observer<DynamicCommentDetail> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(data: DynamicCommentDetail) {
                if (data.code == 200) {
                    DynamicStore.commentStore.attachComment(info.autoIncreaseId, data.data)
                } else {
                    DynamicStore.commentStore.deleteComment(
                        info.autoIncreaseId
                    )
                    handleError(
                        info.dynamic.targetId,
                        data.code, data.msg
                    )
                }
                callback?.apply(true)
            }

            override fun onError(exp: Throwable) {
                if (exp.message == "the_circle_not_support_dynamic") {
                    DynamicStore.commentStore.deleteComment(info.autoIncreaseId)
                    showToast(R.string.en_server_cant_connected)
                } else {
                    DynamicStore.commentStore.deleteComment(info.autoIncreaseId)
                }
                callback?.apply(false)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Loads the full detail into the default-store entry keyed by info.autoIncreaseId and mirrors
     * the outcome in AppConfig's connect state. Unlike like and comment, it skips ensureAuthorized
     * and tells the callback whether the code was 200.
     */
    fun fetchDynamicDetail(info: Dynamic, callback: Function<Boolean, Void>?) {
        val netId = AppConfig
        val userid = netId.getUserId()
        val token = netId.getToken()
        info.networkId
        netId.ensureConnected()
        // Subscription and delivery both run on the io scheduler, so observer callbacks run off
        // the handler's thread, and showToast's post moves the toasts there.
        api.fetchDynamicDetail(userid, token, info)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<DynamicDetail> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(data: DynamicDetail) {
                    if (data.code == 200) {
                        DynamicStore.defaultStore.attachComment(info.autoIncreaseId, data.data)
                        AppConfig.setConnectState(ConnectState.SUCCESS)
                    } else {
                        // A null code is passed as -1, so the message lookup always receives an
                        // Int.
                        val msg = ApiErrorMessages.getErrorMessageWithDetail(
                            data.code ?: -1,
                            data.msg
                        )
                        AppConfig.setConnectState(
                            ConnectState.FAILED,
                            message = msg
                        )
                    }
                    callback?.apply(data.code == 200)
                }

                override fun onError(exp: Throwable) {
                    // Each known message cleans up and returns early, skipping the generic
                    // handling below. "Canceled" removes the entry without touching the connect
                    // state.
                    when (exp.message) {
                        "the_circle_not_support_dynamic" -> {
                            DynamicStore.defaultStore.deleteComment(info.autoIncreaseId)
                            showToast(R.string.en_server_cant_connected)
                            AppConfig.setConnectState(
                                ConnectState.NOT_SUPPORT,
                                true
                            )
                            callback?.apply(false)
                            return
                        }
                        "Canceled" -> {
                            DynamicStore.defaultStore.deleteComment(info.autoIncreaseId)
                            callback?.apply(false)
                            return
                        }
                    }
                    // If the user already cancelled, the state is kept and only the entry is
                    // dropped. Otherwise the state becomes NETWORK_ERROR with the wait-for-service
                    // text and the entry stays cached.
                    if (AppConfig.connectState().value == ConnectState.CANCELED_BY_USER) {
                        DynamicStore.defaultStore.deleteComment(info.autoIncreaseId)
                    } else {
                        AppConfig.setConnectState(
                            ConnectState.NETWORK_ERROR,
                            message = MyApplication.getContext().getString(R.string.tip_wait_for_service_connect)
                        )
                    }
                    callback?.apply(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Removes the local like entry on every response and every error, whatever the code. Non-200
     * codes also go through handleError, and the callback is true for a response and false for an
     * error.
     */
    fun unlikeDynamic(dynamicLike: DynamicLike, callback: Function<Boolean, Void>?) {
        val netId = AppConfig
        val userid = netId.getUserId()
        val token = netId.getToken()
        netId.ensureConnected()
        netId.ensureAuthorized()
        val momentID = dynamicLike.momentID ?: 0L
        val autoIncreaseId = dynamicLike.autoIncreaseId
        api.unlikeDynamic(userid, token, momentID)
            .subscribe(object : Observer<Base> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(data: Base) {
                    DynamicStore.likeStore.deleteComment(autoIncreaseId)
                    if (data.code != 200) {
                        handleError(
                            dynamicLike.dynamic.targetId,
                            data.code, data.msg
                        )
                    }
                    callback?.apply(true)
                }

                override fun onError(exp: Throwable) {
                    if (exp.message == "the_circle_not_support_dynamic") {
                        DynamicStore.likeStore.deleteComment(autoIncreaseId)
                        showToast(R.string.en_server_cant_connected)
                    } else {
                        DynamicStore.likeStore.deleteComment(autoIncreaseId)
                    }
                    callback?.apply(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Calls actionUrl for momentId and maps the code to a cleanup: 200 removes the commentId entry
     * from commentStore, 1002 removes the likeId entry from the default store, and any other code
     * changes nothing. Only token, actionUrl and momentId are sent; commentId and likeId are used
     * locally.
     */
    fun requestBase(token: String, actionUrl: String, momentId: Long, commentId: Long, likeId: Long) =
        object : NetworkRequest<Base>(AppExecutors.networkIO()) {
            override fun createCall() = api.requestBase(token, actionUrl, momentId)
            override fun onSuccess(data: Base) {
                super.onSuccess(data)
                when(data.code){
                    200 -> {
                        DynamicStore.commentStore.deleteComment(commentId)
                    }
                    1002 -> {
                        DynamicStore.defaultStore.deleteComment(likeId)
                    }
                    else -> {

                    }
                }
            }
        }.asLiveData()

    /**
     * Sends only circleId. momentId serves solely to drop the matching default-store entry, which
     * happens on every response and every error. Response codes are not inspected, so any response
     * gives the callback true.
     */
    fun joinCircle(momentId: Long, circleId: Long, callback: Function<Boolean, Void>?) {
        val netId = AppConfig
        val userid = netId.getUserId()
        val token = netId.getToken()
        netId.ensureConnected()
        netId.ensureAuthorized()
        api.joinCircle(userid, token, circleId)
            .subscribe(object : Observer<Base> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(data: Base) {
                    DynamicStore.defaultStore.deleteComment(momentId)
                    callback?.apply(true)
                }

                override fun onError(exp: Throwable) {
                    when(exp.message){
                        "the_circle_not_support_dynamic" -> {
                            DynamicStore.defaultStore.deleteComment(momentId)
                            showToast(R.string.en_server_cant_connected)
                        }
                        else -> {
                            DynamicStore.defaultStore.deleteComment(momentId)
                        }
                    }
                    callback?.apply(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Saves the returned list only when the code is 200 and the list is non-null. Errors are
     * ignored, so a failed report leaves the cache unchanged.
     */
    class DynamicSaveObserver(private val netWorkId: String, private val userId: String) :
        Observer<DynamicList> {
        override fun onComplete() {}
        override fun onSubscribe(d: Disposable) {}
        override fun onError(exp: Throwable) {}
        override fun onNext(data: DynamicList) {
            if (data.code == 200 && data.data != null) {
                DynamicStore.defaultStore.saveDynamics(netWorkId, userId, data.data)
            }
        }
    }

    /**
     * Observer form of fetchDynamicList's success rule. It keeps the key so that an empty result
     * can remove the entry for momentId, and it ignores errors.
     */
    class DynamicListObserver(
        private val netWorkId: String,
        private val userId: String,
        private val momentId: Long
    ) :
        Observer<DynamicList> {
        override fun onComplete() {}
        override fun onSubscribe(d: Disposable) {}
        override fun onError(exp: Throwable) {}
        override fun onNext(data: DynamicList) {
            if (data.code == 200) {
                if ((data.data?.size ?: 0) > 0) {
                    DynamicStore.defaultStore.saveDynamic(
                        netWorkId,
                        userId, data.data?.get(0)
                    )
                } else {
                    DynamicStore.defaultStore.removeDynamicByKey(
                        netWorkId,
                        userId,
                        momentId
                    )
                }
            }
        }
    }

    /**
     * Carries the string resource so each post can show a different message.
     */
    private class MessageToastRunnable(@StringRes private val msgTips: Int) :
        Runnable {

        override fun run() {
            ToastUtils.showToast(msgTips)
        }
    }


    /**
     * Holds no state, so one object serves every connection-failure post.
     */
    private object ConnectFailTipRunnable :
        Runnable {

        override fun run() {
            ToastUtils.showToast(R.string.en_server_cant_connected)
        }
    }


    /**
     * Posted by handleError for code 1002.
     */
    private object DeletedTipRunnable :
        Runnable {

        override fun run() {
            ToastUtils.showToast(R.string.the_dynamic_is_deleted)
        }
    }

}
