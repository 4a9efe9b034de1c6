package net.cylavo.app.ui.nas.helper

import android.content.Context
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.FileSpaceHelper

object FileSelectionHelper {
    private const val BUSY_INTERVAL = 500L
    private var lastAction = 0L

    /**
     * True when another file action was taken less than half a second ago (a double tap); else
     * this call counts as the last action.
     */
    @JvmStatic
    fun isBusy(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastAction in 0 until BUSY_INTERVAL) return true
        lastAction = now
        return false
    }

    /**
     * The device path that files go into for the folder [path] of the space [type]: the path with
     * its space's prefix ("public/..."), or null when no folder is open.
     */
    @JvmStatic
    fun buildPath(devId: String, context: Context, path: String?, type: OneOSFileType): String? =
        FileSpaceHelper.addPathPrefix(FileSpaceHelper.spaceIdOfType(type).value, path)

    /**
     * True when the folder [path] of space [shareType] on device [devKey] can't take files: no
     * folder is open, or the user has no write permission in that space.
     */
    @JvmStatic
    fun isNoMoreData(devKey: String, shareType: Int, path: String?): Boolean {
        if (path.isNullOrEmpty() || shareType < 0) return true
        val permissions = SessionManager.getInstance().getLoginSession(devKey)?.userInfo?.permissions
        return !FileSpaceHelper.canWriteInSpace(FileSpaceHelper.typeOfSpace(shareType), permissions)
    }
}
