package org.prirarel.libwidget

import android.view.View
import java.util.WeakHashMap

/**
 * Keeps the time of each view's last accepted click, for click listeners that ignore repeats.
 * Views are held weakly, so a view that is gone takes its time with it.
 */
object ClickDebounceUtil {
    private val lastClickTimes = WeakHashMap<View, Long>()

    /**
     * 0 for a view that was never clicked.
     */
    @JvmStatic
    fun getLastClickTime(view: View): Long = lastClickTimes[view] ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        lastClickTimes[view] = time
    }
}

/**
 * The view's last accepted click time, as [ClickDebounceUtil] keeps it.
 */
var View.lastClickTime: Long
    get() = ClickDebounceUtil.getLastClickTime(this)
    set(value) = ClickDebounceUtil.setLastClickTime(this, value)
