/*
 * Handles a debounced tap on a TextView summary: an editable device gets the edit-summary toast,
 * while a null device or one that cannot edit sends the user to the device brief.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import io.obnolia.mobile.R

import org.prirarel.libwidget.ClickDebounceUtil

class DebouncedEditSummaryClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: SelectTypeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // The comparison is strict, so with debounceMillis of 300 a tap exactly 300 ms after the
        // last accepted one is dropped.
        if (now - ClickDebounceUtil.getLastClickTime(target) > debounceMillis || target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, now)
            val textView = target as TextView
            if (SelectTypeFragment.getDevice(fragment)?.canEdit() == true) {
                SelectTypeFragment.showToast(fragment, R.string.edit_summary)
            } else {
                SelectTypeFragment.navigateToDevBrief(fragment)
            }
        }
    }
}
