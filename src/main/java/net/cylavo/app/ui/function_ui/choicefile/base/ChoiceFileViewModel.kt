/*
 * Backs a file chooser that lists a storage device's files page by page and can create folders on
 * it. listFiles first asks SessionManager for the device's login session through requestDevice and
 * DeviceCallback. On success it publishes that session in selectedDevice, then pipes the
 * repository's listing into the returned LiveData. makeDirectory reuses the session stored in
 * selectedDevice, so it only acts after a listing has resolved one. buildRootDirs builds top-level
 * folder entries locally from a bit mask and never contacts the device.
 */
package net.cylavo.app.ui.function_ui.choicefile.base

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.obnolia.mobile.R
import io.obnolia.repo.files.data.FileSourceType
import libs.source.common.network.Resource
import net.valnerel.nascommon.NasAppManager
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileManage
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.session.DeviceSession

open class ChoiceFileViewModel : ViewModel() {
    /**
     * Built once from the user id and common manager read at construction, so it keeps that user
     * for the whole life of this ViewModel.
     */
    private val repository: FileRepository

    /**
     * Set by listFiles with postValue, so the value lands asynchronously and can still be null
     * right after listFiles returns.
     */
    val selectedDevice = MutableLiveData<DeviceSession>()

    init {
        val userId = SessionManager.getInstance().userId
        val commonManager = NasAppManager.getInstance().commonManager
        repository = FileRepository(userId, commonManager)
    }


    fun makeDirectory(
        activity: FragmentActivity, path: String,
        type: Int, callBack: OneOSFileManage.OnManageCallback
    ) {
        // With no session resolved yet, the callback gets a failure right away instead of the `!!`
        // below throwing.
        if (selectedDevice.value == null) {
            callBack.onComplete(false)
        } else {
            OneOSFileManage(activity, null, selectedDevice.value!!, null, callBack).manage(
                FileManageAction.MKDIR,
                path,
                type
            )
        }
    }

    /**
     * On success only next runs and liveData is left untouched; on failure next is never called
     * and an error Resource is posted into liveData instead.
     */
    fun <T> requestDevice(
        liveData: MutableLiveData<Resource<T>>,
        devID: String,
        next: (DeviceSession) -> Unit
    ) {
        SessionManager.getInstance()
            .getLoginSession(devID, DeviceCallback(next, liveData))
    }  
    // type is a bit mask: 1 private, 2 public, 4 safe box, 8 external storage
    fun buildRootDirs(context: Context, type: Int): List<OneOSFile> {
        val rootDirs = mutableListOf<OneOSFile>()
        // `and` binds tighter than `==` here, so each test is `(type and bit) == bit`. For type =
        // 5 the first and third tests pass, giving private then safe box. Entries always come in
        // the fixed order private, public, safe box, external.
        if (type and 1 == 1) {
            OneOSFile().apply {
                this.type = "dir"
                share_path_type = FileSourceType.USER.value
                path = "/"
                // Timestamp in whole seconds, taken when the entry is built.
                time = System.currentTimeMillis() / 1000
                name = context.getString(R.string.root_dir_name_private)
            }.also {
                rootDirs.add(it)
            }
        }
        if (type and 2 == 2) {
            OneOSFile().apply {
                this.type = "dir"
                path = "/"
                time = System.currentTimeMillis() / 1000
                share_path_type = FileSourceType.PUBLIC.value
                name = context.getString(R.string.root_dir_name_public)
            }.also {
                rootDirs.add(it)
            }
        }
        if (type and 4 == 4) {
            OneOSFile().apply {
                this.type = "dir"
                path = "/"
                time = System.currentTimeMillis() / 1000
                share_path_type = FileSourceType.SAFE_BOX.value
                name = context.getString(R.string.root_dir_name_safe_box)
            }.also {
                rootDirs.add(it)
            }
        }
        if (type and 8 == 8) {
            OneOSFile().apply {
                this.type = "dir"
                path = "/"
                time = System.currentTimeMillis() / 1000
                share_path_type = FileSourceType.EXTERNAL_STORAGE.value
                name = context.getString(R.string.external_storage)
            }.also {
                rootDirs.add(it)
            }
        }
        // Empty when type holds none of the four bits, e.g. 0 or 16.
        return rootDirs
    }

    fun listFiles(
        devId: String,
        sharePathType: Int,
        path: String,
        fileType: ChoiceFileType,
        page: Int,
        num: Int,
        groupId: Long?
    ): LiveData<Resource<BaseResultModel<FileListData>>> {
        // Returned at once and stays empty until the session resolves; on a session failure it
        // receives the error Resource from DeviceCallback.
        val liveData = MediatorLiveData<Resource<BaseResultModel<FileListData>>>()
        requestDevice(liveData, devId) { deviceSession ->
            selectedDevice.postValue(deviceSession)
            // A session with a null token throws here.
            val token = deviceSession.token!!

            // A null groupId is sent as -1.
            val sourceLiveData = repository.loadFileList(
                devId, token, sharePathType, path, page,
                fileType.fileTypes, null, groupId ?: -1, num
            )
            // Repository emissions are copied into the mediator only while it has an active
            // observer.
            liveData.addSource(sourceLiveData) {
                liveData.postValue(it)
            }
        }
        return liveData
    }


    /**
     * Adapts the callback-style session lookup to a lambda for success and an error Resource for
     * failure; isUIThread is passed to the base class and defaults to false.
     */
    class DeviceCallback<T : Any?>(
        private val next: (DeviceSession) -> Unit,
        private val liveData: MutableLiveData<Resource<T>>,
        isUIThread: Boolean = false
    ) : BaseRequestCallback(isUIThread) {
        override fun onSuccess3(what: String?, deviceSession: DeviceSession) {
            next(deviceSession)
        }

        override fun onFailure(what: String?, error: Int, msg: String?) {
            // The error Resource carries an empty message, no data and the numeric error code from
            // the failure.
            liveData.postValue(Resource.error("", null, error))
        }
    }
}
