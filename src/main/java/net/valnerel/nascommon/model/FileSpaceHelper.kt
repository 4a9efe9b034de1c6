/*
 * Maps between FileServerType integer space ids, OneOSFileType spaces and path prefixes, and
 * checks write permission for a space. canWriteInSpace relies on spaceIdOfType, and
 * FileOptionsProvider uses it to decide whether move, delete and rename are offered on media
 * devices.
 */
package net.valnerel.nascommon.model

import io.obnolia.repo.data.model.PermissionsModel
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.oneos.OneOSFileType

object FileSpaceHelper {

    /**
     * Prepends the space name with its trailing slash stripped, unless the path already starts
     * with that name plus a slash. USER and unknown ids return the path unchanged. A null path
     * stays null, because the safe call yields null and null == false is false.
     */
    @JvmStatic
    fun addPathPrefix(type: Int, path: String?): String? {
        var result = path
        when (type) {
            FileServerType.PUBLIC.value -> {
                if (result?.startsWith("public/") == false) {
                    result = "public/".replace("/", "") + result
                }
            }
            FileServerType.SAFE_BOX.value -> {
                if (result?.startsWith("safe/") == false) {
                    result = "safe/".replace("/", "") + result
                }
            }
            FileServerType.EXTERNAL_STORAGE.value -> {
                if (result?.startsWith("ext/") == false) {
                    result = "ext/".replace("/", "") + result
                }
            }
            FileServerType.GROUP.value -> {
                if (result?.startsWith("group/") == false) {
                    result = "group/".replace("/", "") + result
                }
            }
        }
        return result
    }

    /**
     * USER and any unrecognised id both map to PRIVATE.
     */
    @JvmStatic
    fun typeOfSpace(type: Int): OneOSFileType = when (type) {
        FileServerType.PUBLIC.value -> OneOSFileType.PUBLIC
        FileServerType.USER.value -> OneOSFileType.PRIVATE
        FileServerType.EXTERNAL_STORAGE.value -> OneOSFileType.EXTERNAL_STORAGE
        FileServerType.SAFE_BOX.value -> OneOSFileType.SAFE
        FileServerType.GROUP.value -> OneOSFileType.GROUP
        else -> OneOSFileType.PRIVATE
    }

    /**
     * Only a prefix that includes its slash counts: "public/x" gives PUBLIC, while "public" or
     * "publicx" fall back to USER.
     */
    @JvmStatic
    fun spaceIdOfPath(path: String): Int {
        var type = FileServerType.USER.value
        if (path.startsWith("public/")) {
            type = FileServerType.PUBLIC.value
        } else if (path.startsWith("safe/")) {
            type = FileServerType.SAFE_BOX.value
        } else if (path.startsWith("ext/")) {
            type = FileServerType.EXTERNAL_STORAGE.value
        } else if (path.startsWith("group/")) {
            type = FileServerType.GROUP.value
        }
        return type
    }

    /**
     * RECYCLE shares the USER space, and any type not listed, such as FAVORITES, maps to VIRTUAL.
     */
    @JvmStatic
    fun spaceIdOfType(type: OneOSFileType): FileServerType = when (type) {
        OneOSFileType.PUBLIC -> FileServerType.PUBLIC
        OneOSFileType.PRIVATE -> FileServerType.USER
        OneOSFileType.RECYCLE -> FileServerType.USER
        OneOSFileType.EXTERNAL_STORAGE -> FileServerType.EXTERNAL_STORAGE
        OneOSFileType.SAFE -> FileServerType.SAFE_BOX
        OneOSFileType.GROUP -> FileServerType.GROUP
        else -> FileServerType.VIRTUAL
    }

    /**
     * SAFE has no case here, so it falls to the else branch and gets USER and PUBLIC, whereas
     * spaceIdOfType maps it to SAFE_BOX.
     */
    fun spaceIdsOfType(type: OneOSFileType): IntArray = when (type) {
        OneOSFileType.PUBLIC -> intArrayOf(FileServerType.PUBLIC.value)
        OneOSFileType.PRIVATE -> intArrayOf(FileServerType.USER.value)
        OneOSFileType.RECYCLE -> intArrayOf(FileServerType.USER.value)
        OneOSFileType.EXTERNAL_STORAGE -> intArrayOf(FileServerType.EXTERNAL_STORAGE.value)
        OneOSFileType.GROUP -> intArrayOf(FileServerType.GROUP.value)
        else -> intArrayOf(FileServerType.USER.value, FileServerType.PUBLIC.value)
    }

    @JvmStatic
    fun normalizePath(path: String): String = FileUrlBuilder.formatPath(path)

    /**
     * For the USER space (PRIVATE and RECYCLE), any writeable permission grants write. For other
     * spaces, only the first permission whose sharePathType equals the space id decides, through
     * its isWriteable. A null list or no match yields false.
     */
    fun canWriteInSpace(type: OneOSFileType, list: List<PermissionsModel>?): Boolean {
        var fileCanDo = false
        var permission: PermissionsModel? = null
        val fileServerType = spaceIdOfType(type)
        when (fileServerType) {
            FileServerType.USER -> {
                permission = list?.firstOrNull { it.isWriteable }
                permission?.let { fileCanDo = true }
            }
            else -> {
                permission = list?.firstOrNull { it.sharePathType == fileServerType.value }
                permission?.let { fileCanDo = it.isWriteable }
            }
        }
        return fileCanDo
    }
}
