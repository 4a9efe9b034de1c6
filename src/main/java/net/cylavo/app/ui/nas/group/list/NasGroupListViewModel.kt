/*
 * Holds state for a group file list and starts copy, move, share and list requests for a device.
 * Each request first resolves a DeviceSession through sendRequest, and the repository call is made
 * only inside that callback, so no request goes out without a session. Each request method returns
 * a new LiveData that the caller must observe to get its result or error. A transfer listener sums
 * its reported counts into liveCount, and unregisterListener detaches that listener from both
 * transfer sources.
 */
package net.cylavo.app.ui.nas.group.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.obnolia.repo.net.V5ObserverImpl
import libs.source.common.network.Resource
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.NasAppManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.model.SortType2
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.manager.DeviceTransfer
import net.valnerel.nascommon.model.oneos.manager.FileTransfer
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.oneos.transfer.Transfer
import net.valnerel.nascommon.model.phone.LocalFileType
import app.data.repo.RemoteRepository

class NasGroupListViewModel : ViewModel() {
    /**
     * Holds the last count reported with isTransferring true. It is kept apart from
     * unselectedCount so that each report replaces only its own half of the total.
     */
    private var selectedCount: Int = 0
    private var unselectedCount: Int = 0
    var items: ArrayList<FileItem>? = null
    private val repo = FileRepository(
        SessionManager.getInstance().getUserId(),
        NasAppManager.getInstance().commonManager
    )

    // No-op.
    fun ignoreDevice(devID: String) {
    }

    /**
     * Looks up the login session for devID and hands it to next. On failure it posts an error
     * Resource carrying the error number, an empty message and null data into this LiveData, so
     * callers see failures on the same LiveData as results.
     */
    private fun <T> MutableLiveData<Resource<T>>.sendRequest(
        devID: String,
        next: (DeviceSession) -> Unit
    ) {
        SessionManager.getInstance().getLoginSession(devID, object : BaseRequestCallback(false) {
            override fun onSuccess3(url: String?, data: DeviceSession?) {
                // Asserts that the session is non-null, so a success callback with null data
                // throws instead of reaching next.
                next(data!!)
            }

            override fun onFailure(url: String?, errorNo: Int, errorMsg: String?) {
                postValue(Resource.error("", null, errorNo))
            }
        })
    }

    fun copyToGroup(devID: String,
        toDir: String, des_path_type: Int,
        groupId: Long,
        list: MutableList<String>
    ): LiveData<Resource<Any?>> = MutableLiveData<Resource<Any?>>().apply {
        // The copy runs on the io scheduler and is observed on the main thread; V5ObserverImpl
        // receives this LiveData together with devID. A missing deviceKey is sent as an empty
        // string, and the final argument is -1 where moveToGroup passes groupId.
        sendRequest(devID) { session ->
            RemoteRepository.getInstance().copyFileWithSize(session.deviceKey ?: "",
                session.host, LoginTokenUtil.getToken(), FileServerType.GROUP.value,
                toDir,  des_path_type, list, 0, null, groupId, -1
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(V5ObserverImpl(devID, this))
        }
    }

    fun moveToGroup(devID: String,
                    toDir: String, des_path_type: Int,
                    groupId: Long,
                    list: MutableList<String>
    ): LiveData<Resource<Any?>> = MutableLiveData<Resource<Any?>>().apply {
        sendRequest(devID) { session ->
            RemoteRepository.getInstance().moveFile(session.deviceKey ?: "",
                session.host, LoginTokenUtil.getToken(), FileServerType.GROUP.value,
                toDir,  des_path_type, list, 0, null, groupId, groupId
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(V5ObserverImpl(devID, this))
        }
    }

    fun shareToGroup(devID: String,toDir:String, sharePathType: Int, list: MutableList<String>, groupId:Long): LiveData<Resource<Any?>> = MutableLiveData<Resource<Any?>>().apply {
        // Compared with moveToGroup, sharePathType takes the slot before toDir and the group
        // server type takes the slot after it, and -1 replaces the first groupId.
        sendRequest(devID) { session ->
            RemoteRepository.getInstance().moveFile(session.deviceKey ?: "",
                session.host, LoginTokenUtil.getToken(), sharePathType, toDir,  FileServerType.GROUP.value, list, 0, null, -1, groupId
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(V5ObserverImpl(devID, this))
        }
    }

    val transferState = MutableLiveData<DeviceSession>()

    var fileType: LocalFileType = LocalFileType.DOWNLOAD

    fun fetchFiles(
        devID: String,
        path: String,
        groupId: Long,
        page: Int,
        sharePathType: Int,
        sortType: SortType2
    ): LiveData<Resource<BaseResultModel<FileListData>>> =
        MediatorLiveData<Resource<BaseResultModel<FileListData>>>().apply {
            sendRequest(devID) { session ->
                transferState.postValue(session)
                // Throws if the session has no token; by this point transferState has already been
                // posted.
                val token = session.token!!
                val types = ChoiceFileType.ALL.fileTypes
                // Forwards each emission of the repository's list LiveData into this mediator, so
                // observers of the returned LiveData receive every page result or error from
                // loadFileList.
                addSource(
                    repo.loadFileList(
                        devID, token, sharePathType, path, page,
                        fileTypes = types, sortType = sortType, groupId = groupId
                    )
                ) {
                    postValue(it)
                }
            }
        }

    val liveCount by lazy {
        MutableLiveData<Int>()
    }

    private val transferListener: Transfer.Listener by lazy {
        object : Transfer.Listener {
            /**
             * Stores the count in the field that matches isTransferring and posts the sum. For
             * example, reports of (true, 3) and then (false, 2) post 3 and then 5, and a later
             * (true, 1) posts 3.
             */
            override fun onCountChanged(isTransferring: Boolean, count: Int) {
                if (isTransferring) {
                    selectedCount = count
                } else {
                    unselectedCount = count
                }
                liveCount.postValue(selectedCount + unselectedCount)
            }
        }
    }

    /**
     * Because transferListener is lazy, reading it here creates it if it was never used; the
     * listener is then removed from both DeviceTransfer and FileTransfer.
     */
    fun unregisterListener() {
        DeviceTransfer.unregister(transferListener)
        FileTransfer.unregister(transferListener)
    }
}
