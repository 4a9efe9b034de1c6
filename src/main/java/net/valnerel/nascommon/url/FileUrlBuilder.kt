package net.valnerel.nascommon.url

import java.net.URLEncoder
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/**
 * URLs of NAS files on a logged-in device, at its base URL (http://host:port):
 * `/file/download?share_path_type=T&path=P&token=K[&groupid=G]` for a file's content and
 * `/file/thumbnail?share_path_type=T&path=P&size=min|max&token=K[&groupid=G]` for a picture or
 * video preview, `/file/upload?share_path_type=T&path=P&name=N&token=K[&groupid=G]` to post a
 * phone file named N into the folder P. T is the space (FileServerType), P the path inside it. A
 * path that still carries its space prefix ("public/docs/a.jpg") gives both T and P.
 */
object FileUrlBuilder {

    /**
     * A path as the file API takes it: without a space prefix, with one leading "/" and no doubled
     * or trailing "/", e.g. "public//docs/" gives "/docs".
     */
    @JvmStatic
    fun formatPath(path: String): String {
        var rest = path.replace('\\', '/')
        for (prefix in arrayOf("public", "safe", "ext", "group")) {
            if (rest == prefix || rest.startsWith("$prefix/")) {
                rest = rest.substring(prefix.length)
                break
            }
        }
        val parts = rest.split('/').filter { it.isNotEmpty() }
        return "/" + parts.joinToString("/")
    }

    @JvmStatic
    @JvmOverloads
    fun getDownloadUrl(session: DeviceSession, type: Int, path: String?, groupId: Long? = null): String =
        build(session, "download", type, path, null, groupId)

    /** allPath carries its space prefix, e.g. OneOSFile.allPath. */
    @JvmStatic
    fun getDownloadUrl(session: DeviceSession, allPath: String?): String =
        getDownloadUrl(session, FileSpaceHelper.spaceIdOfPath(allPath ?: ""), allPath)

    /** size is "min" (the default) for list icons or "max" for a full-screen preview. */
    @JvmStatic
    @JvmOverloads
    fun getThumbnailUrl(
        session: DeviceSession, type: Int, path: String?, size: String? = null, groupId: Long? = null
    ): String = build(session, "thumbnail", type, path, size ?: "min", groupId)

    @JvmStatic
    @JvmOverloads
    fun getThumbnailUrl(session: DeviceSession, allPath: String?, size: String? = null): String =
        getThumbnailUrl(session, FileSpaceHelper.spaceIdOfPath(allPath ?: ""), allPath, size)

    @JvmStatic
    fun getThumbnailUrl(session: DeviceSession, file: OneOSFile): String =
        getThumbnailUrl(session, file.share_path_type, file.path)

    /** The URL an upload of the file [name] into the folder [dir] of the space [type] posts to. */
    @JvmStatic
    fun getUploadUrl(session: DeviceSession, type: Int, dir: String?, name: String, groupId: Long?): String =
        build(session, "upload", type, dir, null, groupId) + "&name=" + encode(name)

    private fun build(
        session: DeviceSession, kind: String, type: Int, path: String?, size: String?, groupId: Long?
    ): String {
        val url = StringBuilder(session.getBaseUrl() ?: "http://${session.host}")
            .append("/file/").append(kind)
            .append("?share_path_type=").append(type)
            .append("&path=").append(encode(formatPath(path ?: "")))
        if (size != null) url.append("&size=").append(size)
        url.append("&token=").append(encode(session.token ?: ""))
        if (groupId != null) url.append("&groupid=").append(groupId)
        return url.toString()
    }

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
}
