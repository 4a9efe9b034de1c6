/*
 * Runs file searches and folder listings on a NAS device, and serves the picture files among the
 * results as a paged image source. searchFiles and loadFileList each get a login session and call
 * FileRepository. When a response succeeds, they remember their query, copy the paging counters
 * into pictures, append the sorted files, and post them both to their own returned LiveData and to
 * the shared _result. fetchResults replays the remembered query for the next page, and refresh
 * drives it with the view model itself as lifecycle owner. getListLiveData and getPageState expose
 * only the pictures in that shared state.
 */
package net.cylavo.app.ui.nas.search

import android.app.Application
import androidx.annotation.Keep
import androidx.arch.core.util.Function
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import util.log.LogUtil
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.DeviceViewModel
import net.cylavo.app.ui.nas.images.PagedImageSource
import net.cylavo.app.ui.nas.images.PagingState
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.SortType2
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.comparator.DefaultFileComparator
import net.valnerel.nascommon.model.oneos.comparator.TimeComparator
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/**
 * Acts as its own LifecycleOwner so that it can observe its own request LiveData without a
 * fragment or activity; that lifecycle lasts from construction until onCleared.
 */
class FileSearchViewModel @Keep constructor(
    app: Application,
    private val mDevId: String
) : DeviceViewModel(
    app, mDevId
), PagedImageSource<OneOSFile> , LifecycleOwner {

    /**
     * These four hold the last query that succeeded at the transport level, and fetchResults
     * rebuilds its next-page request from them. A listing never sets lastSearchFilter, so
     * fetchResults does nothing until at least one search has succeeded.
     */
    private var lastFileType: OneOSFileType? =null
    private var lastSearchFilter: String? = null
    private var lastPathTypes: IntArray? = null
    private var lastPath: String? = null
    /**
     * Passed unchanged into every repository call made here; nothing in this class assigns it.
     */
    var searchId:Long? = null
    /**
     * Built once with the user id current at construction, so a later change of user in
     * SessionManager does not reach this repository.
     */
    private val searchRepository = FileRepository(
        SessionManager.getInstance().userId, AppExecutors.getInstance()
    )
    /**
     * API response
     */
    private val _result = MutableLiveData<Resource<List<OneOSFile>>>()
    /**
     * Read-only view of _result. It receives successes and server-side error bodies, but not
     * transport errors or login failures, which only reach the per-call LiveData.
     */
    private val result: LiveData<Resource<List<OneOSFile>>> = _result

    /**
     * Lifecycle
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Returns the registry that init moved to RESUMED, so observers registered with this owner are
     * active right away.
     */
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * True after the last successful call was a search, false after a listing; refresh hands it to
     * fetchResults to pick the same kind of request again.
     */
    private var searchModel = true

    /**
     * Moving straight to RESUMED lets refresh attach its observer during the view model's whole
     * life; onCleared later tears this down.
     */
    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Keys the image source by device id, so each device gets its own source.
     */
    override fun getSourceKey(): String {
        return mDevId
    }

    /**
     * Builds a fresh snapshot on each call. The page counters are copied from pictures, but the
     * items are filtered to pictures only. For example, with 10 accumulated files of which 3 are
     * pictures, the snapshot has 3 items and the same page counters.
     */
    override fun getPageState(): PagingState<OneOSFile> {
        val pictureState = PagingState<OneOSFile>()
        pictureState.setPageSize(pictures.pageSize)
        pictureState.setCurrentPage(pictures.currentPage)
        pictureState.setTotalPages(pictures.totalPages)
        pictureState.items = pictures.items.filter { it.isPicture }.toMutableList()
        return pictureState
    }

    // Results reduced to the picture files
    private val pictureResult: LiveData<Resource<List<OneOSFile>>> =
        Transformations.map(result, PictureResultMapper())

    /**
     * Grows across pages, because every successful search or listing appends to items and
     * overwrites the three page counters from the server response.
     */
    val pictures =
        PagingState<OneOSFile>()


    /**
     * The empty observer keeps the MediatorLiveData active, since a mediator only forwards its
     * sources while it is observed. Without it, the callbacks that fill pictures and _result would
     * not run. If fetchResults returns null, nothing happens.
     */
    override fun refresh() {
        fetchResults(searchModel)?.observe(this){}
    }

    /**
     * Transformations.map only runs PictureResultMapper while this LiveData has an active
     * observer.
     */
    override fun getListLiveData(): LiveData<Resource<List<OneOSFile>>> {
        return pictureResult
    }

    /**
     * Keeps the status of a response but narrows a success down to picture files. An error keeps
     * its message and code but drops its data. Any other status becomes loading with no data.
     */
    private class PictureResultMapper : Function<Resource<List<OneOSFile>>, Resource<List<OneOSFile>>> {
        override fun apply(input: Resource<List<OneOSFile>>): Resource<List<OneOSFile>> {
            return when (input.status) {
                Status.SUCCESS -> Resource.success(input.data?.filter { it.isPicture })
                Status.ERROR -> Resource.error(
                    input.message,
                    null,
                    input.code
                )
                else -> Resource.loading(null)
            }
        }
    }

    /**
     * ON_DESTROY removes every observer registered with this owner, including the ones refresh
     * added, so the request LiveData no longer hold this view model.
     */
    override fun onCleared() {
        super.onCleared()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Searches the filtered snapshot, so the index counts pictures only and matches getPageState
     * positions. It uses equals and returns -1 when the file is absent or null.
     */
    fun indexOfPicture(picture: OneOSFile?): Int {
        return getPageState().items.indexOf(picture)
    }

    /**
     * Returns null, and only logs, until lastFileType, lastSearchFilter and lastPathTypes have all
     * been set. True repeats the last search and false repeats the last listing. Either way the
     * page number comes from pictures.getNextPage().
     */
    fun fetchResults(refresh: Boolean) : LiveData<Resource<List<OneOSFile>>>? {
        return if (lastFileType == null || lastSearchFilter == null || lastPathTypes == null) {
            LogUtil.log("lastFileType = $lastFileType \n lastSearchFilter $lastSearchFilter \n lastPathTypes =$lastPathTypes")
            null
        } else if (refresh) {
            searchFiles(
                devId,
                lastFileType!!,
                lastSearchFilter!!,
                lastPathTypes!!,
                lastPath,
                pictures.getNextPage()
            )

        } else {
            // Uses lastPath with a non-null assertion. A listing always sets it, but a search may
            // have stored a null path.
            loadFileList(
                devId,
                lastPath!!,
                lastFileType!!,
                lastPathTypes!!,
                pictures.getNextPage()
            )
        }
    }

    /**
     * Lists one page of a folder and returns a LiveData that is empty until the login session
     * arrives. The same outcome also goes to _result, except for transport errors and login
     * failures.
     */
    fun loadFileList(
        devId: String,
        path: String,
        fileType: OneOSFileType,
        pathType: IntArray,
        page: Int
    ): LiveData<Resource<List<OneOSFile>>> {
        val data = MediatorLiveData<Resource<List<OneOSFile>>>()
        SessionManager.getInstance().getLoginSession(devId, object : BaseRequestCallback() {
            override fun onSuccess3(deviceId: String, session: DeviceSession) {
                // The source is only forwarded while the returned mediator is observed, so a
                // caller that never observes it gets no updates to pictures or _result.
                data.addSource(
                    searchRepository.getFileList(
                        devId, session.token, fileType, path, page, false, fileType, false, null, pathType, searchId
                    ), object : Observer<Resource<BaseResultModel<FileListData>>> {
                        override fun onChanged(listResource: Resource<BaseResultModel<FileListData>>) {
                            when (listResource.status) {
                                Status.SUCCESS -> {
                                    // Recorded whenever the transport reports success, even if the
                                    // body turns out to be a server-side failure below.
                                    searchModel = false
                                    lastFileType = fileType
                                    lastPath = path
                                    lastPathTypes = pathType
                                    val baseResultModel = listResource.data
                                    // Only a body that reports success is read. A successful body
                                    // with null data still posts an empty success list.
                                    if (baseResultModel != null && baseResultModel.isSuccess) {
                                        val fileList: MutableList<OneOSFile> = ArrayList()
                                        val fileListData = baseResultModel.data
                                        if (null != fileListData) {
                                            pictures.totalPages = fileListData.totalPages
                                            pictures.pageSize = fileListData.pageSize
                                            pictures.currentPage = fileListData.currentPage
                                            if (null != fileListData.files) {
                                                // Orders each page by TimeComparator(false) before
                                                // appending, so the order holds within a page, not
                                                // across the accumulated pages.
                                                fileList.addAll(
                                                    fileListData.files!!.sortedWith(
                                                        TimeComparator(false)
                                                    )
                                                )
                                            }
                                        }
                                        // Appends the page and posts that same page, not the whole
                                        // accumulated list, to both LiveData.
                                        pictures.items.addAll(fileList)
                                        _result.postValue(Resource.success(fileList))
                                        data.postValue(Resource.success(fileList))
                                    } else {
                                        // A server-side failure reaches getResult() observers and
                                        // the returned LiveData.
                                        data.postValue(
                                            Resource.error(
                                                listResource.message,
                                                null,
                                                listResource.code
                                            )
                                        )
                                        _result.postValue(
                                            Resource.error(
                                                listResource.message,
                                                null,
                                                listResource.code
                                            )
                                        )
                                    }
                                }
                                // A transport error only reaches the returned LiveData; _result
                                // and the last* fields stay unchanged.
                                Status.ERROR -> data.postValue(
                                    Resource.error(
                                        listResource.message, null,
                                        listResource.code
                                    )
                                )
                                else -> data.postValue(Resource.loading())
                            }
                        }
                    })
            }

            // A login failure is reported with the callback's code and message on the returned
            // LiveData only.
            override fun onFailure(deviceId: String?, code: Int, msg: String?) {
                super.onFailure(deviceId, code, msg)
                data.postValue(Resource.error(msg, null, code))
            }
        })
        return data
    }

    /**
     * Searches for files by name filter, optionally within one path and page, newest first by
     * default. Like loadFileList, it returns a LiveData that fills after login and appends its
     * results to pictures.
     */
    fun searchFiles(
        devId: String, fileType: OneOSFileType, searchFilter: String,
        pathType: IntArray, path: String?= null, page: Int= 0, orderType : SortType2 = SortType2.time_desc
    ):  LiveData<Resource<List<OneOSFile>>> {
        val data = MediatorLiveData<Resource<List<OneOSFile>>>()
        SessionManager.getInstance().getLoginSession(devId, object : BaseRequestCallback() {
            override fun onSuccess3(deviceId: String, session: DeviceSession) {
                // Favorites are searched through the user's favoriteId. If the session has no user
                // info, no request can be built and the result is null.
                val searchFilesRequest2 = if (fileType == OneOSFileType.FAVORITES) {
                    val userInfo = session.userInfo
                    if (null != userInfo) {
                        searchRepository.searchFavoriteFiles(
                            devId, session.token, userInfo.favoriteId,
                            path, searchFilter,
                            FileRepository.toFileTypes(fileType), true,
                            page, orderType, searchId
                        )
                    } else
                        null
                } else {
                    searchRepository.searchFilesWithPathTypes(
                        devId, session.token, path,
                        searchFilter, FileRepository.toFileTypes(fileType),
                        pathType.toList(),
                        true, page, orderType, searchId
                    )
                }
                // A missing request is replaced by a LiveData that emits one error, so callers
                // still get a response.
                val searchFilesRequest = searchFilesRequest2 ?: liveData<Resource<BaseResultModel<FileListData>>> {
                    emit(Resource.error("Unknow", null, -40002))
                }

                // A success stores the search filter and sets searchModel to true. A later refresh
                // then asks for the next page of this search rather than a listing.
                data.addSource(searchFilesRequest
                ) { listResource: Resource<BaseResultModel<FileListData>> ->
                    when (listResource.status) {
                        Status.SUCCESS -> {
                            searchModel = true
                            lastSearchFilter = searchFilter
                            lastFileType = fileType
                            lastPath = path
                            lastPathTypes = pathType
                            val baseResultModel = listResource.data
                            if (baseResultModel != null && baseResultModel.isSuccess) {
                                val fileList: MutableList<OneOSFile> = ArrayList()
                                val fileListData = baseResultModel.data
                                if (null != fileListData) {
                                    pictures.totalPages = fileListData.totalPages
                                    pictures.pageSize = fileListData.pageSize
                                    pictures.currentPage = fileListData.currentPage
                                    // An empty file array is treated like a missing one, and
                                    // neither adds anything. Results are ordered by
                                    // DefaultFileComparator, whatever orderType asked of the
                                    // server.
                                    val fileList2 = fileListData.files?.takeIf { it.isNotEmpty() }
                                    if (null != fileList2)
                                    fileList.addAll(
                                        fileList2.sortedWith(
                                            DefaultFileComparator()
                                        )
                                    )
                                }
                                pictures.items.addAll(fileList)
                                _result.postValue(Resource.success(fileList))
                                data.postValue(Resource.success(fileList))
                            } else {
                                // A failed body reports the body's own error message and code when
                                // it has one, and otherwise falls back to the transport message
                                // and code.
                                baseResultModel?.error?.let {
                                    _result.postValue(
                                        Resource.error(
                                            it.msg,
                                            null,
                                            it.code
                                        )
                                    )
                                    data.postValue(
                                        Resource.error(
                                            it.msg,
                                            null,
                                            it.code
                                        )
                                    )
                                } ?: run {
                                    _result.postValue(
                                        Resource.error(
                                            listResource.message,
                                            null,
                                            listResource.code
                                        )
                                    )
                                    data.postValue(
                                        Resource.error(
                                            listResource.message,
                                            null,
                                            listResource.code
                                        )
                                    )
                                }
                            }
                        }
                        // As in loadFileList, a transport error only reaches the returned
                        // LiveData.
                        Status.ERROR -> data.postValue(
                            Resource.error(
                                listResource.message, null,
                                listResource.code
                            )
                        )
                        else -> data.postValue(Resource.loading())
                    }
                }
            }

            // A login failure only reaches the returned LiveData, and nothing about the last query
            // is recorded.
            override fun onFailure(deviceId: String?, code: Int, msg: String?) {
                super.onFailure(deviceId, code, msg)
                data.postValue(Resource.error(msg, null, code))
            }
        })
        return data
    }



}
