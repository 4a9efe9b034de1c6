package org.prirarel.libwidget

import android.os.SystemClock
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Pull-to-refresh wiring. The listener set here can also be started from code with
 * [autoRefresh]; a pull less than min ms after the last refresh only closes the spinner.
 */
object RefreshUtils {
    private val listeners = WeakHashMap<SwipeRefreshLayout, WeakReference<SwipeRefreshLayout.OnRefreshListener>>()

    @JvmStatic
    @JvmOverloads
    fun setupRefresh(layout: SwipeRefreshLayout, listener: SwipeRefreshLayout.OnRefreshListener, min: Long = 0L) {
        var lastRefresh = 0L
        val throttled = SwipeRefreshLayout.OnRefreshListener {
            val now = SystemClock.elapsedRealtime()
            if (lastRefresh != 0L && now - lastRefresh < min) {
                layout.isRefreshing = false
            } else {
                lastRefresh = now
                listener.onRefresh()
            }
        }
        listeners[layout] = WeakReference(throttled)
        layout.setOnRefreshListener(throttled)
    }

    /**
     * Shows the spinner and runs the refresh listener, as a pull would.
     */
    @JvmStatic
    fun autoRefresh(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        listeners[layout]?.get()?.onRefresh()
    }
}

fun SwipeRefreshLayout.setupRefresh(listener: SwipeRefreshLayout.OnRefreshListener) =
    RefreshUtils.setupRefresh(this, listener)

fun SwipeRefreshLayout.enableRefresh() {
    isEnabled = true
}
