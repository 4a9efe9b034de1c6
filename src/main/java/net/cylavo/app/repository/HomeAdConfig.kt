/*
 * Keeps a preference-backed home-ad flag, default true, and names its preferences file at init.
 */
package net.cylavo.app.repository

import android.app.Application
import libs.source.common.utils.PrefDelegate

object HomeAdConfig {

    /**
     * 是否显示首页广告
     */
    var showHomeAD: Boolean by PrefDelegate("sp_show_home_ad", true)

    fun init(app: Application) {
        PrefDelegate.init(app, "global_app_sp")
    }
}
