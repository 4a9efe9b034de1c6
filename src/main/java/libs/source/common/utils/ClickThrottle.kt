package libs.source.common.utils

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Lets each key through at most once per window: a key is allowed when it was never allowed or
 * its last allowed time lies a whole window back, and being allowed starts a new window.
 */
class ClickThrottle<K>(duration: Long, unit: TimeUnit) {
    private val windowMillis = unit.toMillis(duration)
    private val lastAllowed = HashMap<K, Long>()

    @Synchronized
    fun isAllowed(key: K): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastAllowed[key]
        if (last != null && now - last < windowMillis) {
            return false
        }
        lastAllowed[key] = now
        return true
    }

    fun isThrottled(key: K): Boolean = !isAllowed(key)
}
