/*
 * Loads a device's files through FileRepository, either by tag search or by path listing, and
 * appends each successful page to one shared PagingState. Each call returns its own
 * MediatorLiveData, and results are also posted to a shared stream whose picture-only mapping is
 * exposed to paged image viewers. A successful call records its query parameters, so that refresh
 * can later request the pager's next page with the same query; until a call has succeeded, refresh
 * does nothing. The model acts as its own lifecycle owner, resumed at construction and destroyed
 * in onCleared, which keeps the observers that refresh registers active for the model's lifetime.
 */
package net.cylavo.app.ui.nas.favorites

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
import util.log.LogUtil
import libs.source.common.executor.AppExecutors
import net.cylavo.app.ui.nas.DeviceViewModel
import net.cylavo.app.ui.nas.images.PagedImageSource
import net.cylavo.app.ui.nas.images.PagingState
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.model.SortType2
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.session.DeviceSession

class FileFavoritesViewModel @Keep constructor(app: Application, mDevId: String) : DeviceViewModel(app, mDevId), PagedImageSource<OneOSFile>, LifecycleOwner {
    private val devId2: String = mDevId
    /**
     * The last* fields hold the parameters of the last successful call; loadResults needs
     * lastFileType and lastTagId, and only searchFiles sets lastTagId.
     */
    private var lastSearchFilter: String? = null
    private var lastFileType: OneOSFileType? = null
    private var lastPath: String? = null
    private var lastTagId: Int? = null
    private var lastPathTypes: IntArray? = null
    private var lastOrderType: SortType2 = SortType2.time_desc
    /**
     * Chooses which call refresh replays: searchFiles sets it to whether a non-empty filter was
     * given, and listFiles sets it to false.
     */
    private var isSearchList = true
    private val fileRepository: FileRepository =
        FileRepository(net.valnerel.nascommon.SessionManager.getInstance().userId, AppExecutors.getInstance())
    /**
     * Gets only the items of the newest page, not the accumulated list, plus errors that come from
     * unsuccessful result models.
     */
    private val resultData = MutableLiveData<libs.source.common.network.Resource<List<OneOSFile>>?>()
    private val pictureResults: LiveData<libs.source.common.network.Resource<List<OneOSFile>>?> =
        Transformations.map(resultData, PictureListMapper())
    /**
     * Items from every successful page are appended here and never cleared in this class, so a new
     * query adds to the previous query's items.
     */
    private val pager = PagingState<OneOSFile>()

    // The view model serves as its own lifecycle owner for the observers it registers
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getSourceKey(): String = devId2

    // A copy of the paging state that holds only the pictures
    override fun getPageState(): PagingState<OneOSFile> =
        PagingState<OneOSFile>().also {
            it.pageSize = pager.pageSize
            it.currentPage = pager.currentPage
            it.totalPages = pager.totalPages
            it.items = pager.items.filter { item -> item.isPicture }.toMutableList()
        }

    override fun getListLiveData(): LiveData<libs.source.common.network.Resource<List<OneOSFile>>?> = pictureResults

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    init {
        // Moves straight to RESUMED so that observers added with observe(this, ...) are active at
        // once rather than waiting for a lifecycle event.
        lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
    }

    public override fun refresh() {
        // The no-op observer is what activates the returned mediator, since a MediatorLiveData
        // only subscribes to its sources while it is observed; the data reaches viewers through
        // resultData instead. When loadResults returns null, nothing happens.
        loadResults(isSearchList)?.observe(this, EmptyObserver)
    }

    val pagerState: PagingState<OneOSFile>
        get() = pager

    override fun onCleared() {
        super.onCleared()
        // Reaching DESTROYED makes LiveData drop the observers that refresh registered against
        // this owner.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Indexes into the picture-only copy rather than the full pager list, so the result matches
     * positions in pictureResults; it is -1 when the item is absent, going by OneOSFile equality.
     */
    fun indexOfPicture(item: OneOSFile): Int = pageState.items.indexOf(item)

    fun searchFiles(devId: String, tagId: Int, fileType: OneOSFileType,
                    searchFilter: String? = null, path: String? = null, page: Int = 0,
                    orderTypeV2: SortType2 = SortType2.time_desc
    ): LiveData<libs.source.common.network.Resource<List<OneOSFile>>> {
        // Stays empty until the login session arrives asynchronously, and the repository request
        // only runs once a caller observes it.
        val resources = MediatorLiveData<libs.source.common.network.Resource<List<OneOSFile>>>()
        net.valnerel.nascommon.SessionManager.getInstance().getLoginSession(devId, object : net.valnerel.nascommon.callback.BaseRequestCallback() {
            override fun onSuccess3(key: String, value: DeviceSession) {
                val token = value.token
                // Path types are derived from the file type here and are not stored in
                // lastPathTypes.
                val pathType = FileRepository.pathTypesOf(fileType)
                resources.addSource(
                    fileRepository.searchFiles(devId, token, tagId, path, searchFilter, pathType,
                        value.isReachable, page, orderTypeV2)
                ) { dataResource ->
                    when (dataResource?.status) {
                        libs.source.common.network.Status.SUCCESS -> {
                            // A null or "" filter sets false, so the next refresh takes the
                            // listing branch; a filter such as "cat" sets true, so it searches
                            // again.
                            isSearchList = !(searchFilter == null || searchFilter.isEmpty())
                            lastSearchFilter = searchFilter
                            lastFileType = fileType
                            lastPath = path
                            lastTagId = tagId
                            lastOrderType = orderTypeV2
                            val listResultModel = dataResource.data
                            if (listResultModel != null) {
                                if (listResultModel.isSuccess) {
                                    val data = ArrayList<OneOSFile>()
                                    val fileListData = listResultModel.data
                                    if (fileListData != null) {
                                        // The page counters are overwritten with the server's
                                        // values for each page and are not accumulated.
                                        pager.totalPages = fileListData.totalPages
                                        pager.pageSize = fileListData.pageSize
                                        pager.currentPage = fileListData.currentPage
                                        val listData = fileListData.files
                                        if (listData != null && listData.isNotEmpty()) {
                                            // Only the fetched page is sorted, so the accumulated
                                            // pager list is ordered within each page but not
                                            // across pages.
                                            net.cylavo.app.ui.nas.helper.FileSorter.INSTANCE.sort(fileType, orderTypeV2, listData)
                                            for (item in listData) {
                                                data.add(item)
                                            }
                                        }
                                    }
                                    pager.items.addAll(data)
                                    // postValue allows posting from a background thread; values
                                    // posted quickly one after another may reach the main thread
                                    // as only the last one.
                                    resultData.postValue(libs.source.common.network.Resource.success(data))
                                    resources.postValue(libs.source.common.network.Resource.success(data))
                                } else {
                                    resultData.postValue(
                                        libs.source.common.network.Resource.error(
                                            listResultModel.error?.msg,
                                            null, listResultModel.error?.code
                                        )
                                    )
                                    resources.postValue(
                                        libs.source.common.network.Resource.error(
                                            listResultModel.error?.msg,
                                            null, listResultModel.error?.code
                                        )
                                    )
                                }
                            } else {
                                resultData.postValue(libs.source.common.network.Resource.error(dataResource.message, null, dataResource.code))
                                resources.postValue(libs.source.common.network.Resource.error(dataResource.message, null, dataResource.code))
                            }
                        }
                        // A repository ERROR goes only to the per-call mediator, so observers of
                        // pictureResults do not see it.
                        libs.source.common.network.Status.ERROR -> resources.postValue(libs.source.common.network.Resource.error(dataResource.message, null, dataResource.code))
                        else -> resources.postValue(libs.source.common.network.Resource.loading())
                    }
                }
            }

            // Called when the login session cannot be obtained; the repository is never queried in
            // that case.
            override fun onFailure(url: String, code: Int, msg: String?) {
                super.onFailure(url, code, msg)
                resources.postValue(libs.source.common.network.Resource.error(msg, null, code))
            }
        })
        return resources
    }

    /**
     * Example: after searchFiles succeeds with tag 3, a picture type and filter "a",
     * loadResults(true) repeats that search for the pager's next page. The listing branch also
     * needs lastPathTypes, and it dereferences lastPath with !!, which throws if the last listing
     * used a null path.
     */
    fun loadResults(searchMode: Boolean): LiveData<libs.source.common.network.Resource<List<OneOSFile>>>? {
        return if (lastFileType != null && lastTagId != null) {
            if (searchMode)
                // devId here is the property inherited from DeviceViewModel, not devId2.
                searchFiles(devId, lastTagId!!, lastFileType!!, lastSearchFilter, lastPath, pager.nextPage, lastOrderType)
            else
                if (lastPathTypes != null)
                    // No order is passed, so a replayed listing uses the default time_desc
                    // whatever order the original listing used.
                    listFiles(devId, lastPath!!, lastFileType!!, lastPathTypes!!, pager.nextPage)
                else null
        } else {
            // Logs which parameters are missing; this covers a listing that was never preceded by
            // a successful search, because listFiles does not set lastTagId.
            LogUtil.log("lastFileType = $lastFileType \n" +
                    " lastSearchFilter $lastSearchFilter \n lastPathTypes =$lastPathTypes")
            null
        }
    }

    fun listFiles(devId: String, path: String?, fileType: OneOSFileType, pathType: IntArray, page: Int = 0,
                                           orderTypeV2: SortType2 = SortType2.time_desc): LiveData<libs.source.common.network.Resource<List<OneOSFile>>> {
        val resources = MediatorLiveData<libs.source.common.network.Resource<List<OneOSFile>>>()
        net.valnerel.nascommon.SessionManager.getInstance().getLoginSession(devId, object : net.valnerel.nascommon.callback.BaseRequestCallback() {
            override fun onSuccess3(key: String, value: DeviceSession) {
                val token = value.token
                resources.addSource(
                    fileRepository.listFiles(devId, token, fileType, path, page,
                        filterType = fileType, orderTypeV2 = orderTypeV2, pathType = pathType)
                ) { dataResource ->
                    when (dataResource?.status) {
                        libs.source.common.network.Status.SUCCESS -> {
                            // Unlike searchFiles, a successful listing does not record the tag id
                            // or the sort order.
                            isSearchList = false
                            lastFileType = fileType
                            lastPath = path
                            lastPathTypes = pathType
                            val listResultModel = dataResource.data
                            // When the result model is null or unsuccessful, the error goes to
                            // resultData only and the per-call mediator receives nothing.
                            if (listResultModel != null && listResultModel.isSuccess) {
                                val data = ArrayList<OneOSFile>()
                                val fileListData = listResultModel.data
                                if (fileListData != null) {
                                    pager.totalPages = fileListData.totalPages
                                    pager.pageSize = fileListData.pageSize
                                    pager.currentPage = fileListData.currentPage
                                    val listData = fileListData.files
                                    // Unlike searchFiles, an empty file list still passes through
                                    // the sorter.
                                    listData?.let {
                                        net.cylavo.app.ui.nas.helper.FileSorter.INSTANCE.sort(fileType, orderTypeV2, it)
                                        data.addAll(it)
                                    }
                                }
                                pager.items.addAll(data)
                                resultData.postValue(libs.source.common.network.Resource.success(data))
                                resources.postValue(libs.source.common.network.Resource.success(data))
                            } else {
                                resultData.postValue(libs.source.common.network.Resource.error(dataResource.message, null, dataResource.code))
                            }
                        }
                        libs.source.common.network.Status.ERROR -> resources.postValue(libs.source.common.network.Resource.error(dataResource.message, null, dataResource.code))
                        else -> resources.postValue(libs.source.common.network.Resource.loading())
                    }
                }
            }

            override fun onFailure(url: String, code: Int, msg: String?) {
                super.onFailure(url, code, msg)
                resources.postValue(libs.source.common.network.Resource.error(msg, null, code))
            }
        })
        return resources
    }

    /**
     * Example: a success holding five files, two of them pictures, becomes a success holding those
     * two. A success with null data stays null, an error passes through, and any other status,
     * including a null resource, becomes loading with no data.
     */
    private class PictureListMapper : Function<libs.source.common.network.Resource<List<OneOSFile>>?, libs.source.common.network.Resource<List<OneOSFile>>?> {
        override fun apply(dataResource: libs.source.common.network.Resource<List<OneOSFile>>?): libs.source.common.network.Resource<List<OneOSFile>> {
            return when (dataResource?.status) {
                libs.source.common.network.Status.SUCCESS -> {
                    val files = dataResource.data?.filter { it.isPicture }?.toList()
                    libs.source.common.network.Resource.success(files)
                }
                libs.source.common.network.Status.ERROR -> libs.source.common.network.Resource.error(dataResource.message, null, dataResource.code)
                else -> libs.source.common.network.Resource.loading(null)
            }
        }
    }

    /**
     * One shared no-op instance serves every refresh call; it only keeps the returned mediator
     * active.
     */
    private object EmptyObserver : Observer<libs.source.common.network.Resource<List<OneOSFile>>?> {
        override fun onChanged(fileResource: libs.source.common.network.Resource<List<OneOSFile>>?) = Unit
    }
}
