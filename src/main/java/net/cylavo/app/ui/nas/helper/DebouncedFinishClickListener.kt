/*
 * Closes the host activity on a debounced tap, skipping repeats within debounceMillis of the last
 * accepted one unless the target is Checkable.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Checkable

import androidx.fragment.app.FragmentActivity

import org.prirarel.libwidget.ClickDebounceUtil

class DebouncedFinishClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val activity: FragmentActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - ClickDebounceUtil.getLastClickTime(target) > debounceMillis || target is Checkable) {
            // Recording the time first stops a second rapid tap from calling finish again.
            ClickDebounceUtil.setLastClickTime(target, now)
            activity.finish()
        }
    }
}
