/*
 * Loads a device's photos in pages and a list of years, and publishes each as LiveData of Resource
 * lists. Every load first gets a login session from SessionManager, then attaches a repository
 * LiveData to a mediator. Each loading, error or success emission is turned into a Resource of
 * OneFileModel items. Paged loads share sectionInfo, which keeps page counters and section keys
 * across pages; refresh asks it for the next page. Paging consumers read photoList through
 * PhotoListMapper, exposed as sections.
 */
package net.cylavo.app.ui.nas.files.photo

import android.app.Application
import androidx.annotation.Keep
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import io.obnolia.mobile.R
import io.obnolia.repo.files.data.FileEntry
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.DeviceViewModel
import net.cylavo.app.ui.nas.images.ImageGroupMode
import net.cylavo.app.ui.nas.images.OneFileModel
import net.cylavo.app.ui.nas.images.PagedImageSource
import net.cylavo.app.ui.nas.images.PagingState
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.comparator.FileCttimeComparator
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.utils.FileUtils

class NasPhotosViewModel @Keep constructor(val app: Application, private val mDevId: String) :
    DeviceViewModel(app, mDevId), PagedImageSource<OneFileModel> {

    /**
     * The repository is bound to the user id that SessionManager reports when this view model is
     * built.
     */
    private val repository = FileRepository(SessionManager.getInstance().userId, AppExecutors.getInstance ())

    /**
     * Holds at most one photo page source at a time; photoSource tracks it so the previous one can
     * be removed.
     */
    private val photoListMediator = MediatorLiveData< Resource<List<OneFileModel>> >()
    val photoList: LiveData<Resource<List<OneFileModel>>> = photoListMediator

    /**
     * Resolved on first use, when the first year entry is titled.
     */
    private val yearLabel: String by lazy {
        getApplication<Application>().getString(R.string.year)
    }

    private val timeLineMediator = MediatorLiveData<Resource<List<OneFileModel>>>()
    val timeLine: LiveData<Resource<List<OneFileModel>>> = timeLineMediator

    /**
     * Starts at DAY, so the non-null read in refresh has a value from construction onward.
     */
    private val viewTypeData = MutableLiveData( ImageGroupMode.DAY)
    private val viewType: LiveData<ImageGroupMode> = viewTypeData

    /**
     * Shared by every page load. keys lists section keys in first-seen order, and loadedCount is
     * the index the next new key will get.
     */
    val sectionInfo = PagingState<OneFileModel>()

    /**
     * The chosen pattern sets how coarse a section key is. MONTH uses the time line pattern and
     * every other mode uses the adapter title pattern, so files group by whatever those patterns
     * keep.
     */
    private fun formatTitle(viewType: ImageGroupMode) = app.getString( when(viewType) {
        ImageGroupMode.MONTH -> R.string.fmt_time_line
        else -> R.string.fmt_time_adapter_title2
    })


    /**
     * Re-maps each photoList emission; getListLiveData hands this out instead of photoList.
     */
    private val sections = Transformations.map(photoList, PhotoListMapper())

    /**
     * Year filter forwarded by refresh to reloadPhotos.
     */
    private var year: Long? = null

    var devInfo: DeviceSession? = null
        private set

    /**
     * Kept so the next successful load can detach it before attaching a new page, which stops the
     * old page from posting again.
     */
    private var photoSource: LiveData<Resource<BaseResultModel<FileListData>>>? = null

    /**
     * Written when a load starts and read in session callbacks that may run on another thread, so
     * writes must be visible across threads.
     */
    @Volatile
    private var lastRequestTime = 0L

    /**
     * Loads one page and adds that page's file sections to sectionInfo. The result is posted to
     * photoList as that page's items only, not as all pages so far.
     */
    fun loadPhotoSection(devId: String, groupMode: ImageGroupMode, types: Array<FileServerType> = arrayOf(
        FileServerType.USER, FileServerType.PUBLIC), page: Int = 0, year: Long? = null ) {
        // Each call stamps itself. A session callback whose stamp no longer matches belongs to a
        // superseded call and is dropped.
        val requestTime = System.currentTimeMillis().also {
            lastRequestTime = it
        }
        SessionManager.getInstance().getLoginSession(devId, object : BaseRequestCallback() {
            override fun onSuccess3(id: String, session: DeviceSession) {
                // Ignore sessions that arrive for an outdated request
                if (lastRequestTime != requestTime) return
                devInfo = session
                // Detaching first keeps only the newest page source feeding the mediator.
                photoSource?.let {photoListMediator.removeSource(it)}
                photoSource = repository.loadPhotoPage(devId, session.token, *types, page = page, year = year)
                photoListMediator.addSource(photoSource!!, object : Observer<Resource<BaseResultModel<FileListData>>> {
                    override fun onChanged(resource: Resource<BaseResultModel<FileListData>>) {
                        when (resource.status) {
                            Status.SUCCESS -> {
                                val model = resource.data
                                if (model?.isSuccess == true) {
                                    val title = formatTitle(groupMode)
                                    val list = mutableListOf<OneFileModel>()
                                    model.data?.let { listData ->
                                        sectionInfo.totalPages = listData.totalPages
                                        sectionInfo.pageSize = listData.pageSize
                                        sectionInfo.currentPage = listData.currentPage
                                        listData.files?.apply {
                                            // Iterates a sorted copy; listData.files itself keeps
                                            // the server order.
                                            sortedWith(FileCttimeComparator()).forEach {
                                                // cttime is in seconds and is multiplied by 1000 for
                                                // a millisecond time, then formatted with the mode's
                                                // pattern to form the section key.
                                                val key = FileUtils.formatTime(it.cttime * 1000, title)
                                                // Example: with keys empty and loadedCount 0, file A
                                                // with key K1 gets section 0 and loadedCount becomes
                                                // 1. File B with K1 finds index 0. File C with K2
                                                // gets section 1. Keys persist across pages, so K1
                                                // stays section 0 later.
                                                if (!sectionInfo.keys.contains(key)) {
                                                    sectionInfo.keys.add(key)
                                                    it.section = sectionInfo.loadedCount
                                                    sectionInfo.loadedCount++
                                                } else {
                                                    it.section = sectionInfo.keys.indexOf(key)
                                                }
                                                // The group mode's ordinal is stored as the item
                                                // type; time and count are left empty for photo
                                                // items.
                                                list.add(OneFileModel(groupMode.ordinal, 0L, "", "").apply {
                                                    this.devId = devId
                                                    this.share_path_type = it.share_path_type
                                                    this.path = it.path
                                                    this.name = it.name
                                                    this.size = it.size
                                                    this.time = it.time
                                                    this.cttime = it.cttime
                                                })
                                            }
                                        }
                                    }
                                    // An absent files list or data block still yields a successful
                                    // empty list.
                                    photoListMediator.postValue(Resource.success(list))
                                } else {
                                    val error = model?.error
                                    // The server's own error message and code take priority. The
                                    // Resource's message and code are used only when the model has
                                    // no error object.
                                    val msg = error?.run { msg } ?: resource.message
                                    val code = model?.error.let { if (it != null) it.code else resource.code }
                                    photoListMediator.postValue(Resource.error(msg, null,
                                        code))
                                }
                            }
                            // Transport failure; no list data is carried.
                            Status.ERROR -> {
                                photoListMediator.postValue(Resource.error(resource.message, null,
                                    resource.code))
                            }
                            Status.LOADING -> {
                                photoListMediator.postValue(Resource.loading())
                            }
                            else -> {}
                        }

                    }
                })
            }

            // Session failures are filtered by the same request stamp as successes.
            override fun onFailure(id: String, code: Int, msg: String) {
                super.onFailure(id, code, msg)
                if (lastRequestTime != requestTime) return
                photoListMediator.postValue(Resource.error(msg, null, code))
            }
        })
    }

    /**
     * Loads the year list for the timeline. No request stamp is checked here, and the added source
     * is not tracked, so each call attaches its own source to timeLineMediator.
     */
    fun loadTimeLine(devId: String, vararg types: FileServerType = arrayOf(
        FileServerType.USER, FileServerType.PUBLIC)) {
        SessionManager.getInstance().getLoginSession(devId, object : BaseRequestCallback() {
            override fun onSuccess3(id: String, session: DeviceSession) {
                devInfo = session
                timeLineMediator.addSource(repository.loadPhotoYears(devId, session.token, *types), object : Observer<Resource<BaseResultModel<List<FileEntry>>>> {
                    override fun onChanged(resource: Resource<BaseResultModel<List<FileEntry>>>) {
                        when (resource.status) {
                            Status.SUCCESS -> {
                                val model = resource.data
                                if (model?.isSuccess == true) {
                                    // One entry per year, newest year first
                                    val list = model.data?.sortedWith(DescendingTimeComparator<FileEntry>())?.map { entry ->
                                        val title = if (entry.year > 0) {
                                            "${entry.year}$yearLabel"
                                        } else {
                                            app.getString(R.string.unknown)
                                        }
                                        // The title and the entry's file count fill the two text
                                        // fields. The entry's file supplies path, name and times,
                                        // used as the year's cover item.
                                        OneFileModel(ImageGroupMode.YEAR.ordinal, 0L, title, entry.count.toString()).apply {
                                            this.devId = devId
                                            this.share_path_type = entry.file.share_path_type
                                            this.path = entry.file.path
                                            this.name = entry.file.name
                                            this.size = entry.file.size
                                            this.time = entry.file.time
                                            this.cttime = entry.file.cttime
                                        }
                                    }
                                    timeLineMediator.postValue(Resource.success(list))
                                } else {
                                    val error = model?.error
                                    val msg = error?.run { msg } ?: resource.message
                                    val code = model?.error.let { if (it != null) it.code else resource.code }
                                    timeLineMediator.postValue(Resource.error(msg, null,
                                        code))
                                }
                            }
                            Status.ERROR -> {
                                timeLineMediator.postValue(Resource.error(resource.message, null,
                                    resource.code))
                            }
                            Status.LOADING -> {
                                timeLineMediator.postValue(Resource.loading())
                            }
                            else -> {}
                        }
                    }
                })
            }

            override fun onFailure(id: String, code: Int, msg: String) {
                super.onFailure(id, code, msg)
                timeLineMediator.postValue(Resource.error(msg, null, code))
            }
        })
    }

    /**
     * Identifies this paging source by the device id given to DeviceViewModel.
     */
    override fun getSourceKey(): String {
        return devId
    }

    /**
     * Returns a copy, so callers that change counters or items do not touch sectionInfo.
     */
    override fun getPageState(): PagingState<OneFileModel> {
        return PagingState<OneFileModel> ().apply {
            pageSize = this@NasPhotosViewModel.sectionInfo.pageSize
            currentPage = this@NasPhotosViewModel.sectionInfo.currentPage
            totalPages = this@NasPhotosViewModel.sectionInfo.totalPages
            items = this@NasPhotosViewModel.sectionInfo.items.toMutableList()
        }
    }

    /**
     * Fetches the page after the last one loaded, using the current view type and year.
     */
    override fun refresh() {
        reloadPhotos(mDevId, viewType.value!!, year)
    }

    override fun getListLiveData(): LiveData<Resource<List<OneFileModel>>> {
        return sections
    }

    fun reloadPhotos(devId: String, viewType: ImageGroupMode, year: Long?) {

        loadPhotoSection(devId, viewType, page = sectionInfo.nextPage, year = year)
    }


    /**
     * Passes success data through, drops data on error, and turns loading or any other status into
     * a pending Resource with no data.
     */
    private class PhotoListMapper :
        Function<Resource<List<OneFileModel>>, Resource<List<OneFileModel>>> {
        override fun apply(input: Resource<List<OneFileModel>>): Resource<List<OneFileModel>> {
            return when (input.status) {
                Status.SUCCESS -> {
                    Resource.success(input.data)
                }
                Status.ERROR -> Resource.error(input.message, null, input.code)
                Status.LOADING -> Resource.pending(null)
                else -> Resource.pending(null)
            }
        }
    }

    /**
     * Swapping the operands reverses the order, so later years sort first. Every element must be a
     * FileEntry, or the cast throws.
     */
    private class DescendingTimeComparator<T> : Comparator<T> {
        override fun compare(lhs: T, rhs: T): Int {
            val lv: Int = (rhs as FileEntry).year
            val rv: Int = (lhs as FileEntry).year
            return lv.compareTo(rv)
        }
    }

}
