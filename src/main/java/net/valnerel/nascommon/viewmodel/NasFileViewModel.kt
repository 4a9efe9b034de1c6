package net.valnerel.nascommon.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.FileViewType
import net.valnerel.nascommon.model.SortType2
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/** The view model of a NAS file browser: the folder it shows, loaded page by page. */
open class NasFileViewModel : FileListViewModel() {
    /** How a browser shows its files: their order and list or grid. */
    class FileSelection(val sortType: SortType2, val viewType: FileViewType)

    /** The device and the space (or kind of files) that a browser shows. */
    class FileLocation(private val deviceId: String, private val fileType: OneOSFileType) {
        fun getDeviceId() = deviceId
        fun getFileType() = fileType
    }

    /** A folder of a space: its path and the files of the pages loaded so far. */
    class Folder(private val path: String) {
        val files = ArrayList<OneOSFile>()
        var page = -1
            internal set
        var hasMore = true
            internal set

        fun getPath() = path
    }

    /** The folder shown, posted again after each page. */
    val folder = MutableLiveData<Folder>()

    /** The code of the last request that failed (a NAS error code, or a session's), null once told. */
    val errorCode = MutableLiveData<Int?>()

    /**
     * Loads the first page of the folder [path] of the device's [space] (a FileServerType value)
     * in [sortType] order, or with [more] the next page of the folder shown.
     */
    fun loadFolder(devId: String, space: Int, path: String, sortType: SortType2, more: Boolean) {
        val current = folder.value
        val target = if (more && current != null && current.getPath() == path) current else Folder(path)
        if (target !== current) folder.value = target
        SessionManager.getInstance().getLoginSession(devId, object : BaseRequestCallback() {
            override fun onSuccess3(tag: String?, session: DeviceSession) {
                val next = target.page + 1
                val reply = FileRepository(SessionManager.getInstance().userId, AppExecutors.getInstance())
                    .loadFileList(devId, session.token ?: "", space, path, next, sortType = sortType)
                reply.observeForever(object : Observer<Resource<BaseResultModel<FileListData>>> {
                    override fun onChanged(result: Resource<BaseResultModel<FileListData>>) {
                        if (result.status == Status.LOADING) return
                        reply.removeObserver(this)
                        // An answer for a folder that is no longer shown, or for a page already added, is dropped.
                        if (folder.value !== target || target.page >= next) return
                        val data = result.data?.data
                        if (result.status == Status.SUCCESS && data != null) {
                            target.page = data.currentPage
                            target.hasMore = data.hasMore()
                            data.files?.let { target.files.addAll(it) }
                            folder.value = target
                        } else {
                            errorCode.value = result.code ?: result.data?.error?.code
                        }
                    }
                })
            }

            override fun onFailure(tag: String?, code: Int, msg: String?) {
                super.onFailure(tag, code, msg)
                errorCode.value = code
            }
        })
    }

}
