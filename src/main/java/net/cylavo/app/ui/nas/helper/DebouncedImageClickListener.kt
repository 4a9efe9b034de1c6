/*
 * Forwards a debounced tap to the fragment's image handler, passing target cast to ImageView, so
 * target must be an ImageView or the cast throws.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import org.prirarel.libwidget.ClickDebounceUtil

class DebouncedImageClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: SelectTypeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - ClickDebounceUtil.getLastClickTime(target) > debounceMillis || target is Checkable) {
            // Later taps within debounceMillis are compared against this stamp.
            ClickDebounceUtil.setLastClickTime(target, now)
            SelectTypeFragment.onImageClick(fragment, target as ImageView)
        }
    }
}
