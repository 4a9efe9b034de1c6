/*
 * Process-wide singleton that holds the Application and starts and stops shared services. init
 * must run first: app and the receiver are lateinit, so calling release() or reading app before
 * init throws UninitializedPropertyAccessException. The instance is created on the first
 * getInstance() call through the holder object.
 */
package net.valnerel.nascommon

import android.app.Application
import libs.source.common.executor.AppExecutors
import net.valnerel.nascommon.objectbox.AppServiceStarter
import net.valnerel.nascommon.receiver.LocalDeviceStateManager
import net.valnerel.nascommon.receiver.NetworkStateManager

class NasAppManager private constructor() {
    lateinit var app: Application
        private set
    private lateinit var localDeviceStateManager: LocalDeviceStateManager
    /**
     * This class never assigns it, so reading it before it is set elsewhere throws.
     */
    lateinit var delegate: DeviceBriefLoader

    val commonManager: AppExecutors
        get() = AppExecutors.getInstance()

    fun init(app: Application) {
        this.app = app
        NetworkStateManager.getInstance().init(app)
        AppServiceStarter.start()
        localDeviceStateManager = LocalDeviceStateManager.register(app)
    }

    fun release() {
        // Unregisters the receiver that init registered, then clears the session and releases
        // network tracking.
        app.unregisterReceiver(localDeviceStateManager)
        SessionManager.getInstance().clear()
        NetworkStateManager.getInstance().release()
    }

    private object SingletonHolder {
        val instance = NasAppManager()
    }

    companion object {

        @JvmStatic
        fun getInstance() = SingletonHolder.instance
    }
}
