package net.cylavo.app.ui.nas.helper

import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.FileSpaceHelper

object FileSelectionHelper {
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
