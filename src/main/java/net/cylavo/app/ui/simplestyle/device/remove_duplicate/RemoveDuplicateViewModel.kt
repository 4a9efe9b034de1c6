/*
 * Holds state for the duplicate-removal screens and runs device requests for them. The state is
 * the folders chosen for scanning, the rule number chosen in the dialog, and the last device
 * session. Each request method first asks SessionManager for a DeviceSession for the device id,
 * then calls RemoteRepository or FileRepository. It returns a fresh LiveData right away and fills
 * it later through postValue with a Resource success or error. queryDuplicateFiles stores the
 * session it gets, so resolveFilePath returns null until that call or setLoginSession has run.
 */
package net.cylavo.app.ui.simplestyle.device.remove_duplicate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.net.V5Observer
import libs.source.common.network.Resource
import app.data.repo.RemoteRepository
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.cylavo.app.ui.simplestyle.device.remove_duplicate.data.RdDuplicateFilesResult
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.NasAppManager
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import org.json.JSONArray

class RemoveDuplicateViewModel : ViewModel() {
    val files: MutableList<OneOSFile?> = ArrayList<OneOSFile?>()
    /**
     * These are the folders whose paths are sent to the duplicate scan. When the list is empty,
     * the scan covers "/".
     */
    val selectedFiles: MutableList<OneOSFile> = ArrayList()
    private val fileApi: FileRepository
    /**
     * Set by setLoginSession or queryDuplicateFiles, and read only by resolveFilePath.
     */
    private var loginSession: DeviceSession? = null
    /**
     * Holds the rule number 1 to 6 written by RdIntelligenceDialog. It stays empty until the first
     * choice.
     */
    val countLiveData by lazy { MutableLiveData<Int>() }

    init {
        // The user id is read once, when the view model is built.
        this.fileApi = FileRepository(
            SessionManager.getInstance().getUserId(),
            NasAppManager.getInstance().commonManager
        )

        val fileListDataMutableLiveData = MutableLiveData<BaseResultModel<FileListData>?>()
    }

    /**
     * Lists the root "/" of the user file space, page 0, filtered to directories. It throws a
     * NullPointerException if the session has no deviceKey or token.
     */
    private fun fetchFileList(loginSession: DeviceSession): LiveData<Resource<BaseResultModel<FileListData>>> {
        return fileApi.loadFileList(
            loginSession.deviceKey!!,
            loginSession.token!!,
            FileServerType.USER.value,
            "/", 0,
            fileTypes = listOfNotNull(ChoiceFileType.DIR.type)
        )
    }

    fun setLoginSession(loginSession: DeviceSession) {
        this.loginSession = loginSession
    }

    /**
     * Sends the "delete" action for every path in jsonArray as given. The returned LiveData later
     * holds either the protocol's result or an error.
     */
    fun deleteDuplicates(
        devId: String,
        jsonArray: JSONArray
    ): LiveData<Resource<Boolean>> {
        val mediatorLiveData = MutableLiveData<Resource<Boolean>>()
        SessionManager.getInstance().getLoginSession(
            devId,
            object : BaseRequestCallback() {
                // Assumes the session is present on success, and throws if it is null.
                override fun onSuccess3(s: String, deviceSession: DeviceSession?) {

                    RemoteRepository.getInstance().also {
                        it.removeFilesForever(
                            devId,
                            deviceSession!!.host,
                            LoginTokenUtil.getToken(),
                            "delete",
                            jsonArray,
                            0,
                            object : V5Observer<Any>(devId) {
                                override fun isNotV5() {
                                }

                                override fun success(t: BaseProtocol<Any>) {
                                    mediatorLiveData.postValue(Resource.success(t.result))
                                }

                                override fun fail(t: BaseProtocol<Any>) {
                                    // A missing error message becomes "" and a missing code
                                    // becomes 0.
                                    mediatorLiveData.postValue(
                                        Resource.error(
                                            t.error?.msg ?: "",
                                            null,
                                            t.error?.code ?: 0
                                        )
                                    )
                                }

                                // The retry reissues the same delete with this same observer, and
                                // re-reads the token so a refreshed one is used. Returning true
                                // tells V5Observer that a retry was started.
                                override fun retry(): Boolean {
                                    RemoteRepository.getInstance().removeFilesForever(
                                        devId,
                                        deviceSession.host,
                                        LoginTokenUtil.getToken(),
                                        "delete",
                                        jsonArray,
                                        0,
                                        this
                                    )
                                    return true
                                }
                            }
                        )

                    }
                }

                override fun onFailure(s: String, i: Int, s1: String?) {
                    super.onFailure(s, i, s1)
                    // Session lookup failures carry the message only, with no code.
                    mediatorLiveData.postValue(Resource.error(s1 ?: "", null))
                }
            }
        )
        return mediatorLiveData
    }

    /**
     * Returns null while no session is stored; otherwise builds the download URL from the stored
     * session.
     */
    fun resolveFilePath(oneOSPath: String): String? {
        return loginSession?.let {
            FileUrlBuilder.getDownloadUrl(it, oneOSPath)
        }
    }

    /**
     * num is the page size and page selects which page to fetch. With the defaults, the first 100
     * results of type "all" for share path type 0 are requested.
     */
    fun queryDuplicateFiles(
        devId: String,
        share_path_type: Int = 0,
        type: String = "all",
        page: Int = 0,
        num: Int = 100
    ): LiveData<Resource<RdDuplicateFilesResult>> {
        val data = MutableLiveData<Resource<RdDuplicateFilesResult>>()
        SessionManager.getInstance().getLoginSession(
            devId,
            object : BaseRequestCallback() {
                override fun onSuccess3(s: String, deviceSession: DeviceSession) {
                    // Storing the session here lets resolveFilePath build URLs for the results
                    // that follow.
                    loginSession = deviceSession
                    // Without picked folders the whole root is scanned
                    val arr = JSONArray().apply {
                        if (selectedFiles.isEmpty()) {
                            put("/")
                        } else {
                            // For example, selected folders "/a" and "/b" give ["/a","/b"], while
                            // no selection gives ["/"].
                            selectedFiles.forEach { put(it.path) }
                        }
                    }
                    RemoteRepository.getInstance().also {
                        it.uploadFiles(
                            devId, deviceSession.host, LoginTokenUtil.getToken(),
                            arr, share_path_type, type, page, num,
                            object : V5Observer<Any>(devId) {
                                override fun isNotV5() { }
                                override fun success(t: BaseProtocol<Any>) {
                                    val gson = Gson()
                                    t.data?.let {
                                        try {
                                            // The data arrives as generic objects, so it is
                                            // serialised back to JSON and parsed into
                                            // RdDuplicateFilesResult.
                                            val obj = gson.fromJson<RdDuplicateFilesResult>(
                                                gson.toJson(t.data),
                                                object : TypeToken<RdDuplicateFilesResult>() {}.type
                                            )
                                            data.postValue(Resource.success(obj))
                                        } catch (ignore: Exception) {
                                            // A parse failure is reported with the protocol's
                                            // error message and code, falling back to "" and 0.
                                            data.postValue(Resource.error(t.error?.msg ?: "", null, t.error?.code ?: 0))
                                        }
                                    }
                                }
                                override fun fail(t: BaseProtocol<Any>) {
                                    data.postValue(Resource.error(t.error?.msg ?: "", null, t.error?.code ?: 0))
                                }
                                // The retry uses the same paths, paging values and observer, with
                                // a freshly read token.
                                override fun retry(): Boolean {
                                    RemoteRepository.getInstance().uploadFiles(
                                        devId, deviceSession.host, LoginTokenUtil.getToken(),
                                        arr, share_path_type, type, page, num, this
                                    )
                                    return true
                                }
                            }
                        )
                    }
                }
                override fun onFailure(s: String, i: Int, s1: String?) {
                    super.onFailure(s, i, s1)
                    // Session failures here include the numeric code i.
                    data.postValue(Resource.error(s1 ?: "", null, i))
                }
            }
        )
        return data
    }

    /**
     * Despite its name, this returns the root directory listing from fetchFileList once a session
     * is obtained, and keeps mirroring every update of that listing.
     */
    fun observeDuplicateFiles(deviceid: String): LiveData<Resource<BaseResultModel<FileListData>>> {
        val result = MediatorLiveData<Resource<BaseResultModel<FileListData>>>()
        SessionManager.getInstance().getLoginSession(
            deviceid,
            object : BaseRequestCallback() {
                override fun onFailure(s: String, i: Int, s1: String?) {
                    super.onFailure(s, i, s1)
                    // s1 is passed through unchanged, so the error message may be null.
                    result.postValue(Resource.error(s1, null, i))
                }

                override fun onSuccess3(
                    s: String,
                    b: DeviceSession
                ) {
                    // Every emission of the listing is forwarded, and each call adds one more
                    // source to this mediator.
                    result.addSource(
                        fetchFileList(b)
                    ) {
                        result.postValue(it)
                    }

                }

            }
        )
        return result
    }

}
