/*
 * Handles a debounced tap on a LinearLayout using the cover logic: an editable device gets the
 * change-cover toast, and otherwise the device brief opens.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import io.obnolia.mobile.R

import org.prirarel.libwidget.ClickDebounceUtil

class DebouncedLayoutClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: SelectTypeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - ClickDebounceUtil.getLastClickTime(target) > debounceMillis || target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, now)
            val viewGroup = target as LinearLayout
            // A null device yields null here, which is not true, so that case takes the brief
            // branch.
            if (SelectTypeFragment.getDevice(fragment)?.canEdit() == true) {
                SelectTypeFragment.showToast(fragment, R.string.change_cover)
            } else {
                SelectTypeFragment.navigateToDevBrief(fragment)
            }
        }
    }
}
