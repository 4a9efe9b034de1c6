/*
 * Backs the safe box list screen. Each request method first resolves a login session for the
 * device through onSession, then either streams a file list page from FileRepository or runs a
 * copy or move through RemoteRepository on the IO scheduler, and returns a LiveData for the caller
 * to observe. Session failures are posted into that same LiveData as an error Resource, so callers
 * watch one stream for both outcomes. Transfer counts go through a lazily built listener that sums
 * success and failure sizes into countLiveData.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repo.RemoteRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.obnolia.repo.net.V5ObserverImpl
import libs.source.common.network.Resource
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.cylavo.app.ui.nas.safe_box.control.SafeBoxControlActivity
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.NasAppManager
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.model.SortType2
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.safebox.SafeBoxHistoryConverter
import net.valnerel.nascommon.model.oneos.history.SafeBoxTransferManager
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.oneos.transfer.TransferManager
import net.valnerel.nascommon.model.phone.LocalFileType

class SafeBoxListViewModel : ViewModel() {
    var selectedFiles: ArrayList<FileItem>? = null
    /**
     * Built once in init with the current session's user id, so the repository is tied to whoever
     * is logged in when the view model is created.
     */
    private val fileRepository: FileRepository

    init {
        val userInfo = SessionManager.getInstance()
        fileRepository = FileRepository(
            userInfo.userId,
            NasAppManager.getInstance().commonManager
        )
    }

    /**
     * Receives each resolved DeviceSession just before uploadFiles starts its list request.
     */
    val progressLiveData = MutableLiveData<DeviceSession>()

    fun setDeviceId(id: String?) {
        // Intentionally empty.
    }

    var fileType = LocalFileType.DOWNLOAD
    /**
     * Holds the latest size reported for successful transfers; like failureCount it is overwritten
     * on each report, not added to.
     */
    private var successCount: Int = 0
    private var failureCount: Int = 0

    /**
     * Built on first access of listener. Each callback replaces one of the two counts and posts
     * their sum: a success size of 3 posts 3, and a later failure size of 2 posts 5.
     */
    private val listenerLazy: Lazy<TransferManager.OnTransferCountListener> = lazy {
        object : TransferManager.OnTransferCountListener {
            override fun onTransferCountChanged(success: Boolean, size: Int) {
                if (success) {
                    successCount = size
                } else {
                    failureCount = size
                }
                countLiveData.postValue(successCount + failureCount)
            }
        }
    }
    private val listener: TransferManager.OnTransferCountListener
        get() = listenerLazy.value

    val countLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * Loads one page of the folder at path rather than uploading anything. The session token must
     * be non-null, since a null token throws. Every emission from the repository's LiveData is
     * forwarded into the returned mediator. The defaults request the safe box type, all file
     * types, sorted by time descending.
     */
    fun uploadFiles(
        deviceId: String,
        path: String,
        page: Int = 0,
        type: Int = FileServerType.SAFE_BOX.value,
        sortType: SortType2 = SortType2.time_desc
    ): LiveData<Resource<BaseResultModel<FileListData>>> {

        val liveData: MediatorLiveData<Resource<BaseResultModel<FileListData>>> =
            MediatorLiveData()

        onSession(liveData, deviceId) {
            progressLiveData.postValue(it)
            liveData.addSource(
                fileRepository.loadFileList(
                    deviceId,
                    it.token!!,
                    type,
                    path,
                    page,
                    fileTypes = ChoiceFileType.ALL.fileTypes,
                    sortType = sortType
                )
            ) {
                liveData.postValue(it)
            }
        }

        return liveData
    }

    /**
     * Copies the listed paths out of the safe box into toDir on the path type given by
     * des_path_type. The trailing 0, null, -1, -1 arguments are passed through unchanged, and a
     * missing device key becomes an empty string.
     */
    fun copyToDir(
        devID: String,
        toDir: String,
        des_path_type: Int,
        list: List<String>
    ): LiveData<Resource<Any>> {
        val liveData: MutableLiveData<Resource<Any>> = MutableLiveData()
        onSession(liveData, devID) {
            // The observer is given the same liveData the caller holds, so request results and
            // session errors arrive on one stream.
            val observer = V5ObserverImpl(devID, liveData)
            RemoteRepository.getInstance().copyFileWithSize(
                it.deviceKey ?: "",
                it.host,
                LoginTokenUtil.getToken(),
                FileServerType.SAFE_BOX.value,
                toDir,
                des_path_type,
                list, 0, null, -1, -1
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)

        }
        return liveData
    }

    /**
     * Same request shape as copyToDir, but sent through moveFile.
     */
    fun moveToDir(
        devID: String,
        toDir: String,
        des_path_type: Int,
        list: List<String>
    ): LiveData<Resource<Any>> {
        val liveData: MutableLiveData<Resource<Any>> = MutableLiveData()
        onSession(liveData, devID) {
            val observer = V5ObserverImpl(devID, liveData)
            RemoteRepository.getInstance().moveFile(
                it.deviceKey ?: "",
                it.host,
                LoginTokenUtil.getToken(),
                FileServerType.SAFE_BOX.value,
                toDir,
                des_path_type,
                list, 0, null, -1, -1
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
        return liveData
    }


    /**
     * Also calls moveFile, but with the type positions swapped relative to moveToDir.
     * sharePathType fills the source position and the safe box type fills the destination
     * position, so the files move toward the safe box rather than out of it.
     */
    fun shareToDir(
        devID: String,
        toDir: String,
        sharePathType: Int,
        list: List<String>
    ): LiveData<Resource<Any>> {
        val liveData: MutableLiveData<Resource<Any>> = MutableLiveData()
        onSession(liveData, devID) {
            val observer = V5ObserverImpl(devID, liveData)
            RemoteRepository.getInstance().moveFile(
                it.deviceKey ?: "",
                it.host,
                LoginTokenUtil.getToken(),
                sharePathType,
                toDir,
                FileServerType.SAFE_BOX.value,
                list, 0, null, -1, -1
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)

        }
        return liveData
    }


    /**
     * Resolves the login session for devID and runs next with it. On failure it posts an error
     * Resource with an empty message, no data and the failure code, so next only runs once a
     * session exists. postValue is used because the thread that runs this callback is not fixed
     * here.
     */
    private fun <T> onSession(
        liveData: MutableLiveData<Resource<T>>,
        devID: String,
        next: (session: DeviceSession) -> Unit
    ) {
        SessionManager.getInstance().getLoginSession(devID, object : BaseRequestCallback(false) {
            override fun onSuccess3(key: String, session: DeviceSession) {
                next.invoke(session)
            }

            override fun onFailure(key: String, code: Int, e: String?) {
                liveData.postValue(Resource.error("", null, code))
            }

        })
    }

    /**
     * Opens the control screen for this device and finishes the current activity, so back
     * navigation does not return to this list.
     */
    fun openControlActivity(activity: Activity, devID: String) {
        activity.startActivity(Intent(activity, SafeBoxControlActivity::class.java)
            .putExtra("deviceid", devID)
            .putExtra("safe_box_type_key", 0)
        )
        activity.finish()
    }

    fun unregisterListeners() {
        // Both sources stop reporting to this view model's listener.
        SafeBoxHistoryConverter.setTransferCountListener(null)
        SafeBoxTransferManager.setTransferCountListener(null)
    }

}
