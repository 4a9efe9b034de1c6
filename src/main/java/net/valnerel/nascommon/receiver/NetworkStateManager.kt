package net.valnerel.nascommon.receiver

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArraySet
import libs.source.common.utils.ClickUtils
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommonlib.R

/**
 * The phone's connectivity for the NAS screens: whether a network is up and whether it is Wi-Fi,
 * followed from [init] on and told to the listeners on the main thread, each change as a status
 * ([STATUS_NONE], [STATUS_MOBILE], [STATUS_WIFI]) and as the two flags.
 */
class NetworkStateManager private constructor() {
    interface NetworkStateListener {
        fun onStatusUpdate(status: Int)
        fun onConnectivityUpdate(available: Boolean, wifiAvailable: Boolean)
    }

    private val listeners = CopyOnWriteArraySet<NetworkStateListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var manager: ConnectivityManager? = null
    private var lastStatus = -1

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = changed()
        override fun onLost(network: Network) = changed()
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = changed()
    }

    fun init(app: Application) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager = cm
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        lastStatus = status()
    }

    fun release() {
        manager?.unregisterNetworkCallback(callback)
        manager = null
    }

    /** Adds the listener and tells it the current state at once. */
    fun addListener(listener: NetworkStateListener) {
        listeners.add(listener)
        tell(listener, status())
    }

    /** Adds the listener, which hears only the changes to come. */
    fun addQuietListener(listener: NetworkStateListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: NetworkStateListener) {
        listeners.remove(listener)
    }

    fun isNetworkAvailable(): Boolean = status() != STATUS_NONE

    /** Whether a network is up; without one, [showTip] shows the no-network text. */
    fun checkNetwork(showTip: Boolean): Boolean {
        val available = isNetworkAvailable()
        if (!available && showTip) {
            ToastUtils.showToast(R.string.error_string_no_network)
        }
        return available
    }

    private fun changed() {
        mainHandler.post {
            val status = status()
            if (status != lastStatus) {
                lastStatus = status
                listeners.forEach { tell(it, status) }
            }
        }
    }

    private fun tell(listener: NetworkStateListener, status: Int) {
        listener.onStatusUpdate(status)
        listener.onConnectivityUpdate(status != STATUS_NONE, status == STATUS_WIFI)
    }

    @Suppress("DEPRECATION")
    private fun status(): Int {
        val cm = manager ?: ClickUtils.appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> STATUS_NONE
            info.type == ConnectivityManager.TYPE_WIFI -> STATUS_WIFI
            else -> STATUS_MOBILE
        }
    }

    companion object {
        const val STATUS_NONE = 0
        const val STATUS_MOBILE = 1
        const val STATUS_WIFI = 2

        private val instance = NetworkStateManager()

        @JvmStatic
        fun getInstance(): NetworkStateManager = instance
    }
}
