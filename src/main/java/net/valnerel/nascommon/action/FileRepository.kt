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

    companion object {
        /** The file API of the device at [baseUrl] (http://host:port). */
        @JvmStatic
        fun api(baseUrl: String): FileApi =
            RetrofitSingleton.instance.create("$baseUrl/oneapi/").create(FileApi::class.java)
    }
}
