package libs.source.common.utils

import android.content.Context
import android.os.SystemClock
import android.view.View

/**
 * Hands the application context to code that has none of its own (AppPrefs, ErrorMessages), and
 * tells a repeated click from a fresh one. The Application calls [init] once when it starts.
 */
object ClickUtils {

    private const val MIN_CLICK_INTERVAL = 500L

    private lateinit var context: Context
    private var lastClickTime = 0L
    private var lastClickViewId = View.NO_ID

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getAppContext(): Context = context

    @JvmStatic
    fun appContext(): Context = context

    /**
     * True when the same view was clicked less than [interval] ms (half a second unless given)
     * before.
     */
    @JvmStatic
    @JvmOverloads
    fun isFastClick(view: View, interval: Long = MIN_CLICK_INTERVAL): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = view.id == lastClickViewId && now - lastClickTime < interval
        lastClickTime = now
        lastClickViewId = view.id
        return fast
    }
}
