/*
 * Builds each file request as a method name plus a JSONObject of params and sends it through the
 * private file helper to updateFileInfo. Tagging and the tag list are the exceptions: they use
 * mapBody and their own service calls. Optional values go in with putOpt, so a null leaves the key
 * out of the body instead of sending null. The shorter transferFiles overloads fill in the mode,
 * overwrite and group ids, then hand on to the full version.
 */
package app.data.remote.api

import io.obnolia.repo.api.ApiService
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.OptTagFileError
import io.obnolia.repo.files.data.FileTag
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The files of a NAS device (POST /file). Every call takes the device id, the device's address
 * and the account token, in that order. Paths are inside the space that share_path_type names
 * (FileServerType); group spaces add their group id.
 */
class FileOpsApi(private val service: ApiService) {
    /**
     * Wraps [params] as {"method": method, "params": params}; callers pass an empty object when
     * there is nothing to send.
     */
    private fun file(devId: String, host: String, token: String, method: String, params: JSONObject) =
        service.updateFileInfo(devId, host, token, jsonBody(method, params))

    /**
     * mapBody drops null pairs, but every value here is non-null, so all four keys are always
     * sent, with the path list going into the map as it is.
     */
    fun tagFiles(devId: String, host: String, token: String, tagToken: String, cmd: Int, tagId: Int, files: List<String>): Observable<BaseProtocol<OptTagFileError>> =
        service.modifyFileTags(devId, host, token, mapBody("tag", "cmd" to cmd, "tag" to tagId, "path" to files, "tag_token" to tagToken))

    /**
     * Copies or moves ([op]) the [paths] of space [sharePathType] into the folder [toDir] of space
     * [desPathType]; group spaces take [groupId] (source) and [toGroupId] (target), -1 for none.
     */
    fun transferFiles(
        devId: String, host: String, token: String, op: String, paths: JSONArray, sharePathType: Int,
        toDir: String, desPathType: Int, mode: Int, overwrite: Boolean?, groupId: Long, toGroupId: Long
    ): Observable<BaseProtocol<Any>> = file(devId, host, token, op, JSONObject().put("path", paths)
        .put("share_path_type", sharePathType).put("todir", toDir).put("des_path_type", desPathType)
        .put("mode", mode).putOpt("overwrite", overwrite).put("groupid", groupId).put("to_groupid", toGroupId))

    /**
     * Sends groupid and to_groupid as -1, the value the full version takes for no group.
     */
    fun transferFiles(
        devId: String, host: String, token: String, op: String, paths: JSONArray, sharePathType: Int,
        toDir: String, desPathType: Int, mode: Int, overwrite: Boolean?
    ) = transferFiles(devId, host, token, op, paths, sharePathType, toDir, desPathType, mode, overwrite, -1, -1)

    /**
     * For example, paths ["/a"], space 1, toDir "/b" and space 1 give params path, share_path_type
     * 1, todir "/b", des_path_type 1, mode 0, groupid -1 and to_groupid -1. The overwrite key is
     * left out, since putOpt skips the null.
     */
    fun transferFiles(devId: String, host: String, token: String, op: String, paths: JSONArray, sharePathType: Int, toDir: String, desPathType: Int) =
        transferFiles(devId, host, token, op, paths, sharePathType, toDir, desPathType, 0, null)

    fun fetchFileInfo(devId: String, host: String, token: String) = file(devId, host, token, "info", JSONObject())

    /**
     * Wraps the list in a JSONArray, so the device gets a JSON array of path strings.
     */
    fun shareFiles(devId: String, host: String, token: String, method: String, paths: List<String>, sharePathType: Int) =
        file(devId, host, token, method, JSONObject().put("path", JSONArray(paths)).put("share_path_type", sharePathType))

    /** Looks for duplicate files under [paths]: files of one size and content, a page of [num]. */
    fun uploadFiles(devId: String, host: String, token: String, paths: JSONArray, sharePathType: Int, type: String, page: Int, num: Int) =
        file(devId, host, token, "duplicate", JSONObject().put("path", paths).put("share_path_type", sharePathType)
            .put("type", type).put("page", page).put("num", num))

    /**
     * The caller names the method; a null [time] leaves the time key out.
     */
    fun syncFiles(devId: String, host: String, token: String, method: String, paths: JSONArray, toDir: String, sharePathType: Int, time: Long?) =
        file(devId, host, token, method, JSONObject().put("path", paths).put("todir", toDir)
            .put("share_path_type", sharePathType).putOpt("time", time))

    /**
     * The reply's data is copied into a new mutable list, and null data stays null. The result and
     * error pass through unchanged.
     */
    fun fetchFileTags(devId: String, host: String, token: String): Observable<BaseProtocol<MutableList<FileTag>>> =
        service.getFileTags(devId, host, token, mapBody("tags")).map { BaseProtocol(it.result, it.error, it.data?.toMutableList()) }

    /** Runs [method] ("delete", "clean", ...) on the [paths] of space [sharePathType]. */
    fun deleteFiles(devId: String, host: String, token: String, method: String, paths: JSONArray, sharePathType: Int, groupId: Long?) =
        file(devId, host, token, method, JSONObject().put("path", paths).put("share_path_type", sharePathType).putOpt("groupid", groupId))

    /**
     * A null id sends the empty params {}.
     */
    fun fetchFileDetails(devId: String, host: String, token: String, id: Long?) =
        file(devId, host, token, "details", JSONObject().putOpt("id", id))

    /**
     * groupid is always sent here, unlike deleteFiles, where a null group id is left out.
     */
    fun renameFile(devId: String, host: String, token: String, path: String, sharePathType: Int, newName: String, groupId: Int) =
        file(devId, host, token, "rename", JSONObject().put("path", path).put("share_path_type", sharePathType)
            .put("newname", newName).put("groupid", groupId))

    /**
     * The caller names the method. The paths go as a JSON array, and the group id is always sent.
     */
    fun removeFiles(devId: String, host: String, token: String, paths: List<String>, sharePathType: Int, method: String, groupId: Int) =
        file(devId, host, token, method, JSONObject().put("path", JSONArray(paths)).put("share_path_type", sharePathType)
            .put("groupid", groupId))

    /**
     * Only the first entry of [paths] is sent, as a single string, and an empty list lists "/".
     * page defaults to 0 and a null depth is left out, so paths ["/x","/y"] send path "/x" with
     * page 0.
     */
    fun fetchFileList(devId: String, host: String, token: String, sharePathType: Int, paths: List<String>, page: Int = 0, depth: Long? = null) =
        file(devId, host, token, "list", JSONObject().put("share_path_type", sharePathType).put("path", paths.firstOrNull() ?: "/")
            .put("page", page).putOpt("depth", depth))

    /**
     * The caller's object becomes the params as it stands; nothing is added to it.
     */
    @Throws(JSONException::class)
    fun fetchFileMeta(devId: String, host: String, token: String, request: JSONObject) =
        file(devId, host, token, "meta", request)

    /**
     * The caller names the method. Every field but groupid is always sent, and a null groupId
     * leaves that key out.
     */
    fun downloadFiles(
        devId: String, host: String, token: String, path: String, method: String, dir: String, url: String,
        content: String, sharePathType: Int, name: String, groupId: Int?
    ) = file(devId, host, token, method, JSONObject().put("path", path).put("dir", dir).put("url", url)
        .put("content", content).put("share_path_type", sharePathType).put("name", name).putOpt("groupid", groupId))
}
