package net.valnerel.nascommon.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.obnolia.repo.net.RetrofitSingleton
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.api.FileApi
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.SortType2
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.fileserver.constants.FileServerType
import io.obnolia.repo.files.data.FileEntry
import libs.source.common.network.LiveResource

/**
 * The files of the NAS devices that the app is logged in to, for the account [userId]: pages of a
 * folder, read through the device's file API (FileApi, POST /oneapi/file, method "list").
 */
class FileRepository(private val userId: String?, private val executors: AppExecutors) {

    /**
     * One page (from 0) of the folder [path] in the space [type] (a FileServerType value; a group
     * space takes its [groupId]), [pageSize] files a page, folders first, in [sortType] order, only
     * the files of [fileTypes] when given. The token is the device session's.
     */
    fun loadFileList(
        devId: String, token: String, type: Int, path: String?, page: Int,
        fileTypes: List<String>? = null, sortType: SortType2? = null, groupId: Long = -1, pageSize: Int = 50
    ): LiveData<Resource<BaseResultModel<FileListData>>> {
        val baseUrl = SessionManager.getInstance().getLoginSession(devId)?.getBaseUrl()
            ?: return MutableLiveData(Resource.error("no session on $devId", null, SessionManager.DEVICE_UNREACHABLE))
        val params = mutableMapOf<String, Any>(
            "share_path_type" to type, "path" to (path ?: "/"), "page" to page, "num" to pageSize
        )
        fileTypes?.let { params["ftype"] = it }
        sortType?.let { params["order"] = it.name }
        if (groupId >= 0) params["groupid"] = groupId
        val request = mapOf("method" to "list", "session" to token, "params" to params)
        val reply = api(baseUrl).requestFile(request)
        return Transformations.map(reply) {
            if (it.isSuccessful && it.data != null) Resource.success(it.data)
            else Resource.error(it.message, null, it.code)
        }
    }

    /**
     * One page of the folder [path] of the space [fileType] (or the first of [pathType]), only the
     * files of [filterType], in [sortType] order; a group space takes its [groupId].
     */
    fun getFileList(
        devId: String, token: String?, fileType: OneOSFileType, path: String?, page: Int, showHidden: Boolean,
        filterType: OneOSFileType, reachable: Boolean, sortType: SortType2?, pathType: IntArray?, groupId: Long?
    ): LiveData<Resource<BaseResultModel<FileListData>>> =
        loadFileList(
            devId, token ?: "", pathType?.firstOrNull() ?: FileSpaceHelper.spaceIdOfType(fileType).value, path, page,
            toFileTypes(filterType), sortType, groupId ?: -1
        )

    /** [getFileList] of the space [fileType] in the spaces [pathType]. */
    fun listFiles(
        devId: String, token: String?, fileType: OneOSFileType, path: String?, page: Int,
        filterType: OneOSFileType = fileType, orderTypeV2: SortType2? = null, pathType: IntArray? = null
    ): LiveData<Resource<BaseResultModel<FileListData>>> =
        getFileList(devId, token, fileType, path, page, false, filterType, true, orderTypeV2, pathType, null)

    /**
     * One page (from 0) of the files under [path] (the whole space without one) of the spaces
     * [pathTypes] whose name holds [filter] (any name when empty), of [fileTypes] (null: any), in
     * [sortType] order; with a [tagId] above 0 only the files that carry that tag (the user's
     * favourites), with a [groupId] of 0 or more only the group's files. The device's file API,
     * method "search".
     */
    fun searchFilesWithPathTypes(
        devId: String, token: String?, path: String?, filter: String?, fileTypes: List<String>?,
        pathTypes: List<Int>, reachable: Boolean, page: Int, sortType: SortType2?, groupId: Long?, tagId: Int = 0
    ): LiveData<Resource<BaseResultModel<FileListData>>> {
        val baseUrl = SessionManager.getInstance().getLoginSession(devId)?.getBaseUrl()
            ?: return MutableLiveData(Resource.error("no session on $devId", null, SessionManager.DEVICE_UNREACHABLE))
        val params = mutableMapOf<String, Any>("share_path_types" to pathTypes, "page" to page, "num" to 50)
        path?.let { params["path"] = it }
        if (!filter.isNullOrEmpty()) params["pattern"] = filter
        fileTypes?.let { params["ftype"] = it }
        sortType?.let { params["order"] = it.name }
        if (tagId > 0) params["tag"] = tagId
        if (groupId != null && groupId >= 0) params["groupid"] = groupId
        val reply = api(baseUrl).requestFile(mapOf("method" to "search", "session" to (token ?: ""), "params" to params))
        return Transformations.map(reply) {
            if (it.isSuccessful && it.data != null) Resource.success(it.data)
            else Resource.error(it.message, null, it.code)
        }
    }

    /** [searchFilesWithPathTypes] among the files that carry the tag [tagId], in every space. */
    fun searchFavoriteFiles(
        devId: String, token: String?, tagId: Int, path: String?, filter: String?, fileTypes: List<String>?,
        reachable: Boolean, page: Int, sortType: SortType2?, groupId: Long?
    ): LiveData<Resource<BaseResultModel<FileListData>>> =
        searchFilesWithPathTypes(
            devId, token, path, filter, fileTypes, FileSpaceHelper.spaceIdsOfType(OneOSFileType.ALL).toList(),
            reachable, page, sortType, groupId, tagId
        )

    /** [searchFilesWithPathTypes] with the tag [tagId] (0: none), the spaces [pathTypes], any file type. */
    fun searchFiles(
        devId: String, token: String?, tagId: Int, path: String?, filter: String?, pathTypes: IntArray,
        reachable: Boolean, page: Int, sortType: SortType2?
    ): LiveData<Resource<BaseResultModel<FileListData>>> =
        searchFilesWithPathTypes(devId, token, path, filter, null, pathTypes.toList(), reachable, page, sortType, null, tagId)

    /**
     * One page (from 0) of the pictures in the spaces [types], newest first, of the year [year]
     * when given (method "photos"). The token is the device session's.
     */
    fun loadPhotoPage(
        devId: String, token: String?, vararg types: FileServerType, page: Int, year: Long? = null, pageSize: Int = 100
    ): LiveData<Resource<BaseResultModel<FileListData>>> {
        val params = mutableMapOf<String, Any>("types" to types.map { it.value }, "page" to page, "num" to pageSize)
        year?.let { params["year"] = it }
        return request(devId) { api(it).requestFile(mapOf("method" to "photos", "session" to token, "params" to params)) }
    }

    /** The years of the pictures in the spaces [types]: each with its count and newest picture (method "photoyears"). */
    fun loadPhotoYears(
        devId: String, token: String?, vararg types: FileServerType
    ): LiveData<Resource<BaseResultModel<List<FileEntry>>>> {
        val params = mapOf("types" to types.map { it.value })
        return request(devId) { api(it).listFiles(mapOf("method" to "photoyears", "session" to token, "params" to params)) }
    }

    private fun <T> request(devId: String, call: (String) -> LiveData<LiveResource<T>>): LiveData<Resource<T>> {
        val baseUrl = SessionManager.getInstance().getLoginSession(devId)?.getBaseUrl()
            ?: return MutableLiveData(Resource.error("no session on $devId", null, SessionManager.DEVICE_UNREACHABLE))
        return Transformations.map(call(baseUrl)) {
            if (it.isSuccessful && it.data != null) Resource.success(it.data)
            else Resource.error(it.message, null, it.code)
        }
    }

    companion object {
        private val PICTURES = listOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")
        private val VIDEOS = listOf("mp4", "mkv", "avi", "mov", "wmv", "flv", "3gp", "rmvb", "ts", "m4v")
        private val AUDIOS = listOf("mp3", "wav", "flac", "aac", "m4a", "ogg", "wma", "ape", "amr")
        private val WORDS = listOf("doc", "docx")
        private val SHEETS = listOf("xls", "xlsx")
        private val SLIDES = listOf("ppt", "pptx")

        /** The spaces (FileServerType values) that files of the kind [type] are looked for in. */
        @JvmStatic
        fun pathTypesOf(type: OneOSFileType): IntArray = FileSpaceHelper.spaceIdsOfType(type)

        /** The "ftype" filter (file extensions) of the kind [type]; null for a space, which holds every kind. */
        @JvmStatic
        fun toFileTypes(type: OneOSFileType): List<String>? = when (type) {
            OneOSFileType.PICTURE -> PICTURES
            OneOSFileType.VIDEO -> VIDEOS
            OneOSFileType.AUDIO -> AUDIOS
            OneOSFileType.DOC -> WORDS
            OneOSFileType.XLS -> SHEETS
            OneOSFileType.PPT -> SLIDES
            OneOSFileType.PDF -> listOf("pdf")
            OneOSFileType.DOCUMENTS -> WORDS + SHEETS + SLIDES + listOf("pdf", "txt")
            else -> null
        }

        /** The file API of the device at [baseUrl] (http://host:port). */
        @JvmStatic
        fun api(baseUrl: String): FileApi =
            RetrofitSingleton.instance.create("$baseUrl/oneapi/").create(FileApi::class.java)
    }
}
