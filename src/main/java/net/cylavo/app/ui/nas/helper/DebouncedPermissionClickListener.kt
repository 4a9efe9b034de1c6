/*
 * Runs the fragment's permission action after two gates: the per-target time debounce, then the
 * fragment's click throttle keyed on the image view's id.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import org.prirarel.libwidget.ClickDebounceUtil

class DebouncedPermissionClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: SelectTypeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - ClickDebounceUtil.getLastClickTime(target) > debounceMillis || target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, now)
            val imageView = target as ImageView
            // A tap accepted by the debounce but refused here still has its time stored above.
            if (SelectTypeFragment.getClickThrottle(fragment).isAllowed(imageView.id)) {
                SelectTypeFragment.onPermissionClick(fragment)
            }
        }
    }
}
