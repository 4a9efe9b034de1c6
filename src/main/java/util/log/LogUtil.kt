package util.log

import android.util.Log

/**
 * The app's untagged debug log: every line goes to Android's log under one tag.
 */
object LogUtil {
    private const val TAG = "Obnolia"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
