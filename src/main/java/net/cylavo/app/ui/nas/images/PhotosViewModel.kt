/*
 * Loads a NAS device's photo timeline in two forms: per-year summaries and paged photos grouped by
 * date. Each load first asks SessionManager for a login session, then calls FileRepository with
 * its token and attaches the returned LiveData to a MediatorLiveData, detaching the source from
 * the previous load. Year summaries go into resultsLive. Photo pages are cut into header and photo
 * SectionEntity rows, appended to sectionManager and posted to sectionsLive, which
 * transformedResults flattens back to plain photos for the PagedImageSource consumer. loadPhotos
 * and groupByDate share sectionManager's keys, loadedCount and items, so section numbers depend on
 * every page loaded so far.
 */
package net.cylavo.app.ui.nas.images

import android.app.Application
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.SectionEntity
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R
import io.obnolia.repo.files.data.FileEntry
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.DeviceViewModel
import net.cylavo.app.ui.viewmodel.ImageUrlHelper
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.FileRepository
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.comparator.FileCttimeComparator
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.utils.FileUtils

/**
 * Device photo timeline: per-year summaries, and paged photo lists split into date sections.
 */
class PhotosViewModel @Keep constructor(val app: Application, mDevId: String) :
    DeviceViewModel(app, mDevId), PagedImageSource<OneFileModel> {

    /**
     * Kept so refresh can reload the same device without the caller passing an id.
     */
    private val devId4 = mDevId

    /**
     * Built once, with the user id SessionManager holds when the view model is created.
     */
    private val repository = FileRepository(
        SessionManager.getInstance().userId, AppExecutors.getInstance()
    )

    /**
     * Receives one posted value per photo page; each success carries only that page's rows, not
     * the accumulated list.
     */
    private val sectionsLive = MediatorLiveData<Resource<List<SectionEntity<OneFileModel>>>>()

    var sectionsSource: LiveData<Resource<List<SectionEntity<OneFileModel>>>> = sectionsLive
        private set

    /**
     * Year summaries from loadFiles, exposed read-only as resultsSource.
     */
    private val resultsLive = MediatorLiveData<Resource<List<OneFileModel>>>()

    val resultsSource: LiveData<Resource<List<OneFileModel>>> = resultsLive

    /**
     * Year that refresh hands to loadPhotos; null passes no year to the query.
     */
    private var filterYear: Long? = null

    /**
     * Starts at YEAR, so refresh can read a value before any setViewType call.
     */
    private val viewTypeLive = MutableLiveData<ImageGroupMode>(ImageGroupMode.YEAR)

    private val viewTypeSource: LiveData<ImageGroupMode> = viewTypeLive

    /**
     * Accumulates every loaded page. items holds headers and photos in display order, keys holds
     * section titles in the order their headers were added, and loadedCount counts the headers, so
     * a title's index in keys equals the section number given to its photos.
     */
    val sectionManager = PagingState<SectionEntity<OneFileModel>>()

    fun getViewTypeLive(): LiveData<ImageGroupMode> {
        return viewTypeSource
    }

    fun setYearFilter(year: Long?) {
        this.filterYear = year
    }

    /**
     * postValue lets callers switch from any thread, but the value only changes once the main
     * thread runs the post, so an immediate refresh may still see the old type.
     */
    fun setViewType(type: ImageGroupMode) {
        viewTypeLive.postValue(type)
    }

    /**
     * Only the page counter is reset; items, keys and loadedCount keep their contents. LiveData
     * delivers only the latest pending postValue, so observers may see just the loading state when
     * both posts run before the main thread picks them up.
     */
    fun clear2() {
        sectionManager.currentPage = 0
        sectionsLive.postValue(Resource.success(arrayListOf()))
        sectionsLive.postValue(Resource.loading())
    }

    /**
     * Rebuilds the date sections of the loaded photos for [viewType] on a background thread.
     */
    fun groupByDate(viewType: ImageGroupMode): LiveData<Boolean> {
        // Signals completion only; the new sections are written into sectionManager, not posted to
        // sectionsLive.
        val done = MutableLiveData<Boolean>()
        Schedulers.computation().scheduleDirect {
            // Snapshot taken before clearing, so the old rows can be regrouped.
            val iterable = sectionManager.items.toList()
            sectionManager.loadedCount = 0
            sectionManager.items.clear()
            sectionManager.keys.clear()
            val pattern = titleFor(viewType)
            val list = arrayListOf<SectionEntity<OneFileModel>>()
            // Old headers are dropped, and a new header is inserted where each title first
            // appears, keeping photo order. For titles A, A, B the result is header A, photo
            // (section 0), photo (section 0), header B, photo (section 1).
            iterable.filter { !it.isHeader }.forEach { entity ->
                val file = entity.t!!
                // cttime is multiplied by 1000, so it is treated as seconds and passed on as
                // milliseconds.
                val title = FileUtils.formatTime(file.cttime * 1000, pattern)
                if (!sectionManager.keys.contains(title)) {
                    sectionManager.keys.add(title)
                    file.section = sectionManager.loadedCount
                    list.add(SectionEntity(true, title))
                    sectionManager.loadedCount++
                } else {
                    // Rows are not re-sorted, so a title seen several rows back still points to
                    // that first header's section.
                    file.section = sectionManager.keys.indexOf(title)
                }
                list.add(entity)
            }
            sectionManager.items.addAll(list)
            done.postValue(true)
        }
        return done
    }

    override fun getSourceKey(): String = devId
    /**
     * Returns a new snapshot on each call: paging numbers copied from sectionManager, plus only
     * the photo payloads, without headers or nulls.
     */
    override fun getPageState(): PagingState<OneFileModel> {
            return PagingState<OneFileModel>().apply {
                pageSize = sectionManager.pageSize
                currentPage = sectionManager.currentPage
                totalPages = sectionManager.totalPages
                items = sectionManager.items.filter {
                    !it.isHeader
                }.filter {
                    it.t != null
                }.mapNotNull {
                    it.t
                }.toMutableList()
            }
        }

    /**
     * Loads the page after the last one recorded in sectionManager, using the current view type
     * and year filter; the !! holds while viewTypeLive keeps a non-null value.
     */
    override fun refresh() {
        loadYear(devId4, viewTypeSource.value!!, filterYear)
    }

    override fun getListLiveData(): LiveData<Resource<List<OneFileModel>>> {
        return transformedResults
    }

    /**
     * Transformations.map observes sectionsSource only while this result has an active observer.
     * Success data loses headers and null payloads, a success with null data stays success(null),
     * errors keep their message and code, and every other status maps to loading.
     */
    private val transformedResults: LiveData<Resource<List<OneFileModel>>> = Transformations.map(
        sectionsSource
    ) { resource ->
        when (resource.status) {
            Status.SUCCESS -> {
                Resource.success(resource.data?.filterNot {
                    it.isHeader
                }?.filterNot {
                    it.t == null
                }?.mapNotNull {
                    it.t
                })
            }
            Status.ERROR -> Resource.error(resource.message, null, resource.code)
            else -> Resource.loading(null)
        }

    }


    /**
     * Photo page LiveData currently attached to sectionsLive; it is swapped on each loadPhotos, so
     * only the latest page feeds the mediator.
     */
    private var currentSource: LiveData<Resource<BaseResultModel<FileListData>>>? = null

    /**
     * Same role for resultsLive and the year summaries from loadFiles.
     */
    private var yearsSource: LiveData<Resource<BaseResultModel<List<FileEntry>>>>? = null

    /**
     * MONTH picks one format string; YEAR and any other mode use the other.
     */
    private fun titleFor(viewType: ImageGroupMode) = app.getString(
        if (viewType == ImageGroupMode.MONTH) R.string.fmt_time_line else R.string.fmt_time_adapter_title2
    )

    /**
     * YEAR shows the year summaries; other modes load photos, from page 0 by default, optionally
     * for one year.
     */
    fun loadByViewType(devId: String, viewType: ImageGroupMode, year: Long? = null) {
        when (viewType) {
            ImageGroupMode.YEAR -> {
                loadFiles(devId)
            }
            else -> {
                loadPhotos(devId, viewType, year = year)
            }
        }
    }


    /**
     * @param year optional year passed on to the photo query
     * */
    fun loadPhotos(
        devId: String, viewType: ImageGroupMode,
        fileTypes: Array<FileServerType> = arrayOf(
            FileServerType.USER,
            FileServerType.PUBLIC,
            FileServerType.GROUP
        ), page: Int = 0, year: Long? = null
    ) {
        // Runs once SessionManager supplies a session; the !! relies on a non-null session being
        // passed on success.
        val callback = object : BaseRequestCallback() {
            override fun onSuccess3(key: String?, session: DeviceSession?) {
                val data = repository.loadPhotoPage(
                    devId, session!!.token, *fileTypes, page = page, year = year
                )
                // MediatorLiveData.addSource throws when the same LiveData is added again with a
                // different observer, so an unchanged source is left as it is.
                if (currentSource == data) return
                currentSource?.let { sectionsLive.removeSource(it) }
                currentSource = data
                currentSource?.let {
                    val sourceObserver = object : Observer<Resource<out BaseResultModel<FileListData>>> {
                        override fun onChanged(resource: Resource<out BaseResultModel<FileListData>>) {
                            when (resource.status) {
                                Status.SUCCESS -> {
                                    val model = resource.data
                                    // A transport success can still carry a failed result model,
                                    // which is reported as an error below.
                                    if (model != null && model.isSuccess) {
                                        val pattern = titleFor(viewType)
                                        val list = arrayListOf<SectionEntity<OneFileModel>>()
                                        model.data?.let { fileListData ->
                                            sectionManager.totalPages = fileListData.totalPages
                                            sectionManager.pageSize = fileListData.pageSize
                                            sectionManager.currentPage = fileListData.currentPage

                                            // Files are sorted by FileCttimeComparator before
                                            // grouping. Because keys persists across pages, a
                                            // title already seen on an earlier page gets no new
                                            // header here, and its photos take the earlier section
                                            // number.
                                            fileListData.files?.sortedWith(FileCttimeComparator())
                                                ?.forEach { file ->
                                                    val title =
                                                        FileUtils.formatTime(
                                                            file.cttime * 1000,
                                                            pattern
                                                        )
                                                    if (!sectionManager.keys.contains(title)) {
                                                        sectionManager.keys.add(title)
                                                        // loadedCount equals keys.size before this add, so
                                                        // the new header's section number matches its index
                                                        // in keys.
                                                        file.section = sectionManager.loadedCount
                                                        list.add(SectionEntity(true, title))
                                                        sectionManager.loadedCount++
                                                    } else {
                                                        file.section = sectionManager.keys.indexOf(title)
                                                    }
                                                    // Each file is copied into a new OneFileModel that
                                                    // carries the view type's ordinal and this device
                                                    // id.
                                                    list.add(
                                                        SectionEntity(
                                                            OneFileModel(
                                                                viewType.ordinal, 0L, "", ""
                                                            ).apply {
                                                                this.devId = devId
                                                                share_path_type =
                                                                    file.share_path_type
                                                                path = file.path
                                                                name = file.name
                                                                size = file.size
                                                                time = file.time
                                                                cttime = file.cttime
                                                                userTags=file.userTags
                                                            }
                                                        )
                                                    )
                                                }
                                        }
                                        // Appended to the accumulated rows, while the post below
                                        // carries this page alone.
                                        sectionManager.items.addAll(list)
                                        sectionsLive.postValue(Resource.success(list))
                                    } else {
                                        // The model's error message and code take precedence,
                                        // falling back to the resource's own when the model or its
                                        // error is null.
                                        sectionsLive.postValue(
                                            Resource.error(
                                                model?.error?.msg ?: resource.message, null,
                                                model?.error?.code ?: resource.code
                                            )
                                        )
                                    }
                                }
                                Status.ERROR -> {
                                    sectionsLive.postValue(
                                        Resource.error(
                                            resource.message, null, resource.code
                                        )
                                    )
                                }
                                Status.LOADING -> {
                                    sectionsLive.postValue(Resource.loading())
                                }
                                else -> {}
                            }
                        }
                    }
                    sectionsLive.addSource(it, sourceObserver)
                }
            }
        }
        SessionManager.getInstance().getLoginSession(devId, callback)
    }

    /**
     * vararg with a default array: a call with no types queries USER, PUBLIC and GROUP.
     */
    fun loadFiles(
        devId: String,
        vararg fileTypes: FileServerType = arrayOf(FileServerType.USER, FileServerType.PUBLIC, FileServerType.GROUP)
    ) {
        val callback = object : BaseRequestCallback() {
            override fun onSuccess3(key: String?, session: DeviceSession?) {
                val data = repository.loadPhotoYears(devId, session!!.token, *fileTypes)
                // The old source is removed before the new one is added, so re-adding the same
                // instance never meets addSource's different-observer check.
                yearsSource?.let { resultsLive.removeSource(it) }
                yearsSource = data

                resultsLive.addSource(data) { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            val model = resource.data
                            if (model != null && model.isSuccess) {
                                resultsLive.postValue(
                                    Resource.success(
                                        model.data?.sortedWith(PhotoDateComparator())
                                            ?.map {
                                                OneFileModel(
                                                    ImageGroupMode.YEAR.ordinal,
                                                    0L,
                                                    if (it.year > 0) "${it.year}$yearLabel" else app.getString(
                                                        R.string.unknown
                                                    ), it.count.toString()
                                                ).apply {
                                                    this.devId = devId
                                                    share_path_type = it.file.share_path_type
                                                    path = it.file.path
                                                    name = it.file.name
                                                    size = it.file.size
                                                    time = it.file.time
                                                    cttime = it.file.cttime
                                                }
                                            })
                                )
                            } else {
                                resultsLive.postValue(
                                    Resource.error(
                                        model?.error?.msg ?: resource.message, null,
                                        model?.error?.code ?: resource.code
                                    )
                                )
                            }
                        }
                        Status.ERROR -> resultsLive.postValue(
                            Resource.error(
                                resource.message, null, resource.code
                            )
                        )
                        Status.LOADING -> resultsLive.postValue(Resource.loading())
                        else -> {}
                    }
                }
            }
        }

        SessionManager.getInstance().getLoginSession(devId, callback)
    }

    /**
     * The page number comes from sectionManager.nextPage, so repeated calls move on from the last
     * page recorded.
     */
    fun loadYear(devId: String, viewType: ImageGroupMode, year: Long? = null) {
        val page = sectionManager.nextPage
        loadPhotos(devId, viewType, page = page, year = year)
    }

    /**
     * Glide loads the device download URL as a center-cropped bitmap, showing the placeholder
     * while loading and the device icon drawable on failure.
     */
    fun loadImage(imageView: ImageView, devId: String, pathType: Int, path: String) {
        val load = ImageUrlHelper.downloadUrl(devId, pathType, path, null)
        val request = Glide.with(imageView.context).asBitmap().centerCrop()
            .load(load).placeholder(R.drawable.image_placeholder).error(R.drawable.icon_device_img)
        request.into(imageView)
    }

    fun loadItemImage(imageView: ImageView, item: OneFileModel) {
        // Uses the item's own device id and path type, not this view model's device.
        loadImage(imageView, item.devId, item.pathType, item.path)
    }

    /** Orders year entries from the newest year to the oldest. */
    private class PhotoDateComparator : Comparator<FileEntry> {
        /**
         * A larger left year makes compareValues negative, so left comes first; entries with a
         * year of zero or less land after all positive years.
         */
        override fun compare(left: FileEntry, right: FileEntry) = compareValues(right.year, left.year)
    }

    /**
     * Lazy, so the string is read on first use, inside the loadFiles success handling.
     */
    private val yearLabel by lazy { getApplication<Application>().getString(R.string.year) }
}
