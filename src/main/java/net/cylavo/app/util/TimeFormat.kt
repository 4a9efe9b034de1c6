package net.cylavo.app.util

import java.util.Locale

object TimeFormat {
    /**
     * A span of seconds as "mm:ss", or "h:mm:ss" from one hour on: 75 gives "01:15", 3725 gives
     * "1:02:05".
     */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.ROOT, "%02d:%02d", m, s)
    }
}
