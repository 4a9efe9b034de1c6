package io.obnolia.repo.torrent.constants

import libs.source.common.utils.ClickUtils
import net.valnerel.nascommonlib.R

/** The BT service's fixed values. */
object BtConstants {
    /** Where a download task saves when no folder is chosen. */
    const val DOWNLOAD_PATH = "public/Downloads"

    /**
     * The app's own token for the BT service of a verified device: the setting bt.token (a system
     * property), else the string resource bt_token.
     */
    @JvmStatic
    val TOKEN: String
        get() = System.getProperty("bt.token") ?: ClickUtils.appContext().getString(R.string.bt_token)
}
