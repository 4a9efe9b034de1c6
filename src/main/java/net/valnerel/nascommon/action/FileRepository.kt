package net.valnerel.nascommon.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.obnolia.repo.net.RetrofitSingleton
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.api.FileApi
import net.valnerel.nascommon.model.SortType2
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
        /** The file API of the device at [baseUrl] (http://host:port). */
        @JvmStatic
        fun api(baseUrl: String): FileApi =
            RetrofitSingleton.instance.create("$baseUrl/oneapi/").create(FileApi::class.java)
    }
}
