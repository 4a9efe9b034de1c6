/*
 * Handles a throttled tap on a ShapeableImageView: if the fragment's device can edit, it shows the
 * change-avatar toast; otherwise it opens the device brief.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Checkable

import com.google.android.material.imageview.ShapeableImageView

import io.obnolia.mobile.R

import org.prirarel.libwidget.ClickDebounceUtil

class DebouncedAvatarClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: SelectTypeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // Passes only when more than debounceMillis has elapsed. For example, with a 500 ms limit
        // and the last tap at 1000, a tap at 1400 is dropped and one at 1600 acts; a Checkable
        // target always passes.
        if (now - ClickDebounceUtil.getLastClickTime(target) > debounceMillis || target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, now)
            val imageView = target as ShapeableImageView
            if (SelectTypeFragment.getDevice(fragment)?.canEdit() == true) {
                SelectTypeFragment.showToast(fragment, R.string.change_avatar)
            } else {
                SelectTypeFragment.navigateToDevBrief(fragment)
            }
        }
    }
}
