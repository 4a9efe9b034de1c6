/*
 * Tracks whether DLNA media paths exist for the public and external-storage share types, and
 * whether the share query succeeded. setAdminFlag feeds ownerShares, which, on first observation,
 * looks up the login session for serviceKey. Depending on the admin flag read at that moment, it
 * then either lists scan paths or reads the DLNA options. Either response sets optionEnabled when
 * a public-type entry exists and scanEnabled when an external-storage entry exists, and
 * ownerShares emits the request's result flag, or false on failure. isDlnaReady combines that flag
 * with the inherited statusLiveData.
 */
package net.cylavo.app.ui.nas.dnla

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.data.repo.RemoteRepository
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.obnolia.repo.api.ErrorMessages
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.DLNAOptionResult
import io.obnolia.repo.data.model.DLNAPathResult
import io.obnolia.repo.net.V5Observer
import net.cylavo.app.ui.nas.ServiceViewModel
import net.cylavo.app.util.ToastUtils
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class DlnaViewModel : ServiceViewModel("dlna", 11) {
    /**
     * Both flags start false and change only through a successful response or the setters below.
     */
    private val optionEnabledSource = MutableLiveData(false)
    val optionEnabled: LiveData<Boolean>
        get() = optionEnabledSource
    private val scanEnabledSource = MutableLiveData(false)
    val scanEnabled: LiveData<Boolean>
        get() = scanEnabledSource

    /**
     * No initial value, so ownerShares stays silent until setAdminFlag is called.
     */
    private val adminFlagSource = MutableLiveData<Boolean>()

    /**
     * Every setAdminFlag call creates a new ShareListLiveData and so a new query while ownerShares
     * is observed; the mapper ignores the flag's value, which ShareRequestCallback rereads.
     */
    val ownerShares = Transformations.switchMap(adminFlagSource, AdminFlagMapper(this))

    class AdminFlagMapper(private val owner: DlnaViewModel) :
        Function<Boolean, LiveData<Boolean>>{
        override fun apply(input: Boolean?): LiveData<Boolean> {
            return ShareListLiveData(this)
        }

        class ShareListLiveData(private val mapper: AdminFlagMapper) : LiveData<Boolean>(){
            /**
             * Limits each instance to one session lookup and one query across repeated
             * activations.
             */
            private val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                if(started.compareAndSet(false, true)){
                    // Both observers are created up front but only one is used, chosen by the
                    // admin flag when the session arrives.
                    val listObserver = ShareListObserver(this, mapper.owner.serviceKey)
                    val optionObserver = ShareOptionObserver(this, mapper.owner.serviceKey)
                    SessionManager.getInstance().getLoginSession(
                        mapper.owner.serviceKey,
                        ShareRequestCallback(this, listObserver, optionObserver)
                    )
                }
            }

            class ShareListObserver(
                private val liveData: ShareListLiveData,
                serviceKey: String
            ) : V5Observer<Any>(serviceKey) {

                override fun retry(): Boolean = true

                override fun success(t: BaseProtocol<Any>) {
                    if (t.result) {
                        // A null data list makes both lookups null, so both flags become false;
                        // e.g. a list holding only an entry whose share_path_type equals
                        // FileServerType.PUBLIC.value sets optionEnabled true and scanEnabled
                        // false.
                        val pList = t.data as List<DLNAPathResult>?
                        val publicDLNA =
                            pList?.firstOrNull { it.share_path_type == FileServerType.PUBLIC.value }
                        // Only the first match of each type matters, so several entries of one
                        // type give the same result as one.
                        val exDLNA =
                            (t.data as List<DLNAPathResult>?)?.firstOrNull { it.share_path_type == FileServerType.EXTERNAL_STORAGE.value }
                        liveData.mapper.owner.optionEnabledSource.value = (publicDLNA != null)
                        liveData.mapper.owner.scanEnabledSource.value = (exDLNA != null)
                    } else {
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(t.error?.code ?: 0))
                    }
                    // Posted on both branches, so ownerShares shows t.result even when a rejected
                    // response left the flags unchanged.
                    postResult(liveData, t.result)
                }

                /**
                 * Registers the subscription with the owning view model through addDisposable.
                 */
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    liveData.mapper.owner.addDisposable(d)
                }

                /**
                 * Failure leaves optionEnabled and scanEnabled at their previous values; only the
                 * result becomes false.
                 */
                override fun fail(t: BaseProtocol<Any>) {
                    postResult(liveData, false)
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(t.error?.code ?: 0))
                }

                override fun isNotV5() {
                    postResult(liveData, false)
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(0))
                }


            }

            class ShareOptionObserver(
                private val liveData: ShareListLiveData,
                serviceKey: String
            ) : V5Observer<DLNAOptionResult>(serviceKey) {
                override fun retry(): Boolean = true

                /**
                 * Same mapping as ShareListObserver, but read from the media_path list of the
                 * options response; a null data or media_path sets both flags to false.
                 */
                override fun success(t: BaseProtocol<DLNAOptionResult>) {
                    if (t.result) {
                        val publicDLNA =
                            t.data?.media_path?.firstOrNull { it.share_path_type == FileServerType.PUBLIC.value }
                        val exDLNA =
                            t.data?.media_path?.firstOrNull { it.share_path_type == FileServerType.EXTERNAL_STORAGE.value }
                        liveData.mapper.owner.optionEnabledSource.value = (publicDLNA != null)
                        liveData.mapper.owner.scanEnabledSource.value = (exDLNA != null)
                    } else {
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(t.error?.code ?: 0))
                    }
                    postResult(liveData, t.result)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    liveData.mapper.owner.addDisposable(d)
                }

                override fun fail(t: BaseProtocol<DLNAOptionResult>) {
                    postResult(liveData, false)
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(t.error?.code ?: 0))
                }

                override fun isNotV5() {
                    postResult(liveData, false)
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(0))
                }


            }

            class ShareRequestCallback(
                private val liveData: ShareListLiveData,
                private val listObserver: ShareListObserver,
                private val optionObserver: ShareOptionObserver
            ) : BaseRequestCallback() {

                /**
                 * The admin flag is read from adminFlagSource here, when the session arrives, not
                 * taken from the value that triggered the mapper.
                 */
                override fun onSuccess3(fromDevice: String?, session: DeviceSession?) {
                    val requestObject = JSONObject()

                    // Admins list the scan paths; other users read the DLNA options
                    if (liveData.mapper.owner.adminFlagSource.value == true) {
                        // This sends cmd "list" with no media_path entry, unlike the add/del
                        // requests built in DlnaScanViewModel.
                        requestObject.put("method", "scan")
                        val paramsObject = JSONObject()
                        paramsObject.put("cmd", "list")
                        requestObject.put("params", paramsObject)
                        // As in DlnaScanViewModel, a null session or host makes !! throw before
                        // any request is sent.
                        RemoteRepository.getInstance().fetchDlnaPaths(
                            liveData.mapper.owner.serviceKey,
                            session?.host!!,
                            LoginTokenUtil.getToken(),
                            requestObject, listObserver as Observer<BaseProtocol<List<DLNAPathResult>>>
                        )
                    } else {
                        // The options request carries only the method name and no params.
                        requestObject.put("method", "getoption")
                        RemoteRepository.getInstance().fetchDlnaOptions(
                            liveData.mapper.owner.serviceKey,
                            session?.host!!,
                            LoginTokenUtil.getToken(),
                            requestObject, optionObserver
                        )
                    }
                }

                /**
                 * Session lookup failure: ownerShares becomes false and the message for errorCode
                 * is shown, while the enable flags keep their last values.
                 */
                override fun onFailure(fromHost: String?, errorCode: Int, errorMessage: String?) {
                    super.onFailure(fromHost, errorCode, errorMessage)
                    postResult(liveData, false)
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(errorCode))
                }
            }

            companion object {
                /**
                 * Single route by which both observers and the callback post onto the LiveData;
                 * the parameter accepts null, which isDlnaReady treats as not ready.
                 */
                fun postResult(l: ShareListLiveData, result: Boolean?) {
                    l.postValue(result)
                }
            }
        }
    }

    /**
     * True only when both the query result and statusLiveData hold true, with null counting as
     * false; ownerShares carries a value only while it has an active observer, since switchMap
     * feeds it only then.
     */
    fun isDlnaReady(): Boolean = ownerShares.value == true && statusLiveData.value == true

    /**
     * Sets the flag locally without a request; a later query response overwrites it. Must run on
     * the main thread.
     */
    fun setScanEnabled(isOpened: Boolean) {
        scanEnabledSource.value = isOpened
    }

    fun setOptionEnabled(isOpened: Boolean) {
        optionEnabledSource.value = isOpened
    }

    /**
     * Main-thread only; each call starts a new share query while ownerShares is observed.
     */
    fun setAdminFlag(isAdmin: Boolean) {
        adminFlagSource.value = isAdmin
    }
}
