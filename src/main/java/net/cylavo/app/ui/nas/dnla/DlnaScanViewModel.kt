/*
 * Sends DLNA scan "add" and "del" commands to a device and reports each outcome as a
 * LiveData<Boolean>. A caller sets addScan or delScan, and switchMap turns each value into a new
 * one-shot LiveData. Once that LiveData is observed, it looks up the login session for path and
 * posts a scan request through RemoteRepository. It then reports the protocol's result flag, or
 * false with a toast on any failure. addScan requests target the public share type and delScan
 * requests the external-storage type, while the Boolean picks the command: true for "add", false
 * for "del".
 */
package net.cylavo.app.ui.nas.dnla

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.data.repo.RemoteRepository
import io.reactivex.Observer
import io.obnolia.repo.api.ErrorMessages
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.DLNAPathResult
import io.obnolia.repo.net.V5Observer
import net.cylavo.app.util.ToastUtils
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.viewmodel.FileListViewModel
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class DlnaScanViewModel : FileListViewModel() {
    /**
     * Key used for the session lookup, for each V5Observer and as the first argument of
     * fetchDlnaPaths; it is read when a result LiveData becomes active, so set it before observing
     * addScanResult or delScanResult.
     */
    var path = ""

    /**
     * Produces
     * {"method":"scan","params":{"cmd":method,"media_path":[{"path":"/","share_path_type":type}]}};
     * the method argument becomes the cmd value, so buildScanRequest("del",
     * FileServerType.PUBLIC.value) yields cmd "del" for one root-path entry of the public type.
     */
    private fun buildScanRequest(method: String, type: Int): JSONObject {
        val requestObject = JSONObject()
        requestObject.put("method", "scan")
        val paramsObject = JSONObject()
        paramsObject.put("cmd", method)
        // Always a one-element array rooted at "/"; only the share type varies between callers.
        paramsObject.put("media_path", JSONArray().apply {
            put(JSONObject().put("path", "/").put("share_path_type", type))
        })
        requestObject.put("params", paramsObject)
        return requestObject
    }


    /**
     * Starts with no value, so addScanResult emits nothing until setAddScan is called.
     */
    private val addScanSource: MutableLiveData<Boolean> = MutableLiveData()
    val addScan: LiveData<Boolean>
        get() = addScanSource

    private val delScanSource: MutableLiveData<Boolean> = MutableLiveData()
    val delScan: LiveData<Boolean>
        get() = delScanSource

    /**
     * Each addScan value maps to a new PublicScanLiveData, so every setAddScan call leads to one
     * request; the request runs only while addScanResult has an active observer, because switchMap
     * follows its source only then.
     */
    val addScanResult = Transformations.switchMap(addScan, PublicScanMapper(this))

    class PublicScanMapper(private val owner: DlnaScanViewModel) :
        Function<Boolean, LiveData<Boolean>> {
        override fun apply(input: Boolean): LiveData<Boolean> {
            return PublicScanLiveData(if (input) "add" else "del", this)
        }

        class PublicScanLiveData(
            private val mode: String,
            private val mapper: PublicScanMapper,
        ) : LiveData<Boolean>() {
            /**
             * Guards onActive so the request is sent at most once per instance, even if its
             * observer goes inactive and active again.
             */
            private val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    val observer = object : V5Observer<Any>(mapper.owner.path) {
                        override fun retry(): Boolean = true
                        override fun success(t: BaseProtocol<Any>) {
                            // postValue may be called from any thread, unlike setValue; the posted
                            // flag is the protocol's own result, so a response with result false
                            // also yields false.
                            postValue(t.result)
                            // A missing error object falls back to code 0 for the message lookup.
                            if (!(t.result))
                                ToastUtils.showToast(
                                    ErrorMessages.getErrorMessage(
                                        t.error?.code ?: 0
                                    )
                                )
                        }

                        // Reported as false, with the message for the error code (0 when the error
                        // is absent).
                        override fun fail(t: BaseProtocol<Any>) {
                            postValue(false)
                            ToastUtils.showToast(ErrorMessages.getErrorMessage(t.error?.code ?: 0))
                        }

                        // Reported like a failure, using the message for code 0.
                        override fun isNotV5() {
                            postValue(false)
                            ToastUtils.showToast(ErrorMessages.getErrorMessage(0))
                        }
                    }
                    // The request is built only after a login session for path is returned, since
                    // the host comes from that session.
                    SessionManager.getInstance().getLoginSession(
                        mapper.owner.path,
                        object : BaseRequestCallback() {
                            override fun onSuccess3(fromHost: String?, session: DeviceSession?) {
                                // A null session or host makes !! throw here before any request is
                                // sent; the Any-typed observer is cast to the list-typed observer
                                // fetchDlnaPaths takes, and only result and error are read from
                                // the response.
                                RemoteRepository.getInstance().fetchDlnaPaths(
                                    mapper.owner.path,
                                    session?.host!!,
                                    LoginTokenUtil.getToken(),
                                    mapper.owner.buildScanRequest(
                                        mode,
                                        FileServerType.PUBLIC.value
                                    ),
                                    observer as Observer<BaseProtocol<List<DLNAPathResult>>>
                                )
                            }

                            override fun onFailure(
                                fromHost: String?,
                                errorCode: Int,
                                errorMessage: String?,
                            ) {
                                // super runs first, then the failure is posted as false and the
                                // message for errorCode is shown.
                                super.onFailure(fromHost, errorCode, errorMessage)
                                postValue(false)
                                ToastUtils.showToast(ErrorMessages.getErrorMessage(errorCode))
                            }
                        }
                    )
                }
            }

        }
    }

    /**
     * delScan drives external-storage requests: its Boolean selects "add" (true) or "del" (false)
     * exactly as addScan does, but the request uses FileServerType.EXTERNAL_STORAGE.value.
     */
    val delScanResult = Transformations.switchMap(delScan, ExternalScanMapper(this))

    class ExternalScanMapper(private val owner: DlnaScanViewModel) :
        Function<Boolean, LiveData<Boolean>> {
        override fun apply(input: Boolean): LiveData<Boolean> {
            return ExternalScanLiveData(if (input) "add" else "del", this)
        }

        // Same one-shot lifecycle as PublicScanLiveData; only the share type in the request
        // differs.
        class ExternalScanLiveData(
            private val mode: String,
            private val mapper: ExternalScanMapper,
        ) : LiveData<Boolean>() {
            private val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    val observer = object : V5Observer<Any>(mapper.owner.path) {
                        override fun retry(): Boolean = true
                        override fun success(t: BaseProtocol<Any>) {
                            postValue(t.result)
                            if (!(t.result))
                                ToastUtils.showToast(
                                    ErrorMessages.getErrorMessage(
                                        t.error?.code ?: 0
                                    )
                                )
                        }

                        override fun fail(t: BaseProtocol<Any>) {
                            postValue(false)
                            ToastUtils.showToast(ErrorMessages.getErrorMessage(t.error?.code ?: 0))
                        }

                        override fun isNotV5() {
                            postValue(false)
                            ToastUtils.showToast(ErrorMessages.getErrorMessage(0))
                        }
                    }
                    SessionManager.getInstance().getLoginSession(
                        mapper.owner.path,
                        object : BaseRequestCallback() {
                            override fun onSuccess3(fromHost: String?, session: DeviceSession?) {
                                // For example, setDelScan(false) leads here to cmd "del" for the
                                // root path of the external-storage type.
                                RemoteRepository.getInstance().fetchDlnaPaths(
                                    mapper.owner.path,
                                    session?.host!!,
                                    LoginTokenUtil.getToken(),
                                    mapper.owner.buildScanRequest(
                                        mode,
                                        FileServerType.EXTERNAL_STORAGE.value
                                    ),
                                    observer as Observer<BaseProtocol<List<DLNAPathResult>>>
                                )
                            }

                            override fun onFailure(
                                fromHost: String?,
                                errorCode: Int,
                                errorMessage: String?,
                            ) {
                                super.onFailure(fromHost, errorCode, errorMessage)
                                postValue(false)
                                ToastUtils.showToast(ErrorMessages.getErrorMessage(errorCode))
                            }
                        }
                    )
                }
            }

        }
    }

    /**
     * Must run on the main thread (setValue); each call, even repeating the same value, starts a
     * new external-storage request while delScanResult is observed.
     */
    fun setDelScan(isScaned: Boolean) {
        delScanSource.value = isScaned
    }

    /**
     * Main-thread only; true sends "add" and false sends "del" for the public share type.
     */
    fun setAddScan(isScaned: Boolean) {
        addScanSource.value = isScaned
    }
}
