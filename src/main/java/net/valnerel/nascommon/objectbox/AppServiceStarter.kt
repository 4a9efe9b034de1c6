package net.valnerel.nascommon.objectbox

import io.objectbox.BoxStore
import java.io.File
import libs.source.common.utils.ClickUtils
import net.valnerel.nascommon.SessionManager

/**
 * The NAS module's long-lived parts: the device watch that keeps the device models in step with
 * the network, started by [start], and the module's ObjectBox store, opened in the app's files
 * on first use.
 */
object AppServiceStarter {
    private var store: BoxStore? = null

    @JvmStatic
    fun start() {
        SessionManager.getInstance().watchDevices()
    }

    @JvmStatic
    @Synchronized
    fun boxStore(): BoxStore = store ?: ObjectBoxModel.createBoxStoreBuilder()
        .directory(File(ClickUtils.appContext().filesDir, "objectbox/nas"))
        .build().also { store = it }
}
