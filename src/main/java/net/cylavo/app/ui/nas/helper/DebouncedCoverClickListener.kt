/*
 * Handles a debounced tap on an ImageView cover: a device that can edit gets the change-cover
 * toast, and any other case, including no device, opens the device brief.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import io.obnolia.mobile.R

import org.prirarel.libwidget.ClickDebounceUtil

class DebouncedCoverClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: SelectTypeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - ClickDebounceUtil.getLastClickTime(target) > debounceMillis || target is Checkable) {
            // The time is stored before acting, so the next tap inside the window is ignored even
            // if the branch below throws.
            ClickDebounceUtil.setLastClickTime(target, now)
            val imageView = target as ImageView
            if (SelectTypeFragment.getDevice(fragment)?.canEdit() == true) {
                SelectTypeFragment.showToast(fragment, R.string.change_cover)
            } else {
                SelectTypeFragment.navigateToDevBrief(fragment)
            }
        }
    }
}
