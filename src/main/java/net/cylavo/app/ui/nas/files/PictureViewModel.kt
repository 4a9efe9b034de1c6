/*
 * Loads picture pages for a device and exposes them as LiveData for PictureSelectFragment. Each
 * load first gets a login session from SessionManager, publishes it in sessionInfo, then fetches
 * pictures through FileRepository with the session token. loadPictures takes the repository result
 * as it is. loadMorePictures appends a new page to the list held in pictures, so observers always
 * see every file loaded so far. A session failure is posted as an error Resource, with the
 * existing data kept on load-more.
 */
package net.cylavo.app.ui.nas.files

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.viewmodel.FileListViewModel

/**
 *@Description:文件列表viewModel
 */
class PictureViewModel : FileListViewModel() {
    /**
     * Bound to the user id current when the view model is created.
     */
    private val repository: FileRepository = FileRepository(
        SessionManager.getInstance().userId,
        AppExecutors.getInstance()
    )
    /**
     * Posted on every successful session lookup so the adapter can use the current token and
     * reachability.
     */
    val sessionInfo = MutableLiveData<DeviceSession>()

    /**
     * Holds the latest page result. loadMorePictures reads its file count as the next offset and
     * its file list as the base to append to.
     */
    val pictures = MediatorLiveData<Resource<BaseResultModel<FileListData>>>()

    fun loadPictures(deviceId: String, offset: Int = 0) {
        SessionManager.getInstance().getLoginSession(deviceId, object :
            BaseRequestCallback() {
            override fun onSuccess3(s: String?, b: DeviceSession) {
                sessionInfo.postValue(b)
                val data = repository.fetchPictures(
                    deviceId,
                    b.token, OneOSFileType.PICTURE, null, offset,
                    b.isReachable
                )
                // Each call adds a new repository LiveData as a source, and every emission is
                // forwarded unchanged, including loading and error states.
                pictures.addSource(data) {
                    pictures.postValue(it)
                }
            }

            override fun onFailure(s: String?, errorCode: Int, errorMsg: String?) {
                super.onFailure(s, errorCode, errorMsg)
                // Posts no data, so a failed first load leaves observers with an empty result.
                pictures.postValue(
                    Resource.error(
                        "获取session错误",
                        null,
                        errorCode
                    )
                )
            }
        })

    }

    fun loadMorePictures(deviceId: String) {
        // Offset is the number of files loaded so far, or 0 if nothing is loaded. With 40 files,
        // the next page is requested from offset 40.
        val offset = pictures.value?.data?.data?.files?.size ?: 0
        SessionManager.getInstance().getLoginSession(deviceId, object :
            BaseRequestCallback() {
            override fun onSuccess3(s: String?, b: DeviceSession) {
                sessionInfo.postValue(b)
                val data = repository.fetchPictures(
                    deviceId,
                    b.token, OneOSFileType.PICTURE, null, offset,
                    b.isReachable
                )
                pictures.addSource(data) {
                    // Only successful pages are forwarded; loading and error results from a
                    // load-more are dropped, so the list already shown stays.
                    if (it.status == Status.SUCCESS) {
                        // Append the next page to the files already loaded
                        val beforeFileList = pictures.value?.data?.data?.files
                        val curFileList = it?.data?.data?.files
                        if (beforeFileList != null && curFileList != null) {
                            // The earlier list is extended in place and set as the new result's
                            // files. With 40 files held and a page of 20, the posted value holds
                            // 60, and the next offset is 60.
                            beforeFileList.addAll(curFileList)
                            it.data?.data?.files = beforeFileList
                        }
                        pictures.postValue(it)
                    }
                }
            }

            override fun onFailure(s: String?, errorCode: Int, errorMsg: String?) {
                super.onFailure(s, errorCode, errorMsg)
                pictures.postValue(
                    Resource.error(
                        "获取session错误",
                        pictures.value?.data,
                        errorCode
                    )
                )
            }
        })
    }

}
