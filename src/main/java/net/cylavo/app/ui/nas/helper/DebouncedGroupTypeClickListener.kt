/*
 * Reports the GROUP file type to the fragment on a tap, dropping repeats inside debounceMillis for
 * non-Checkable targets.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Checkable

import net.valnerel.nascommon.model.oneos.OneOSFileType

import org.prirarel.libwidget.ClickDebounceUtil

class DebouncedGroupTypeClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: SelectTypeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - ClickDebounceUtil.getLastClickTime(target) > debounceMillis || target is Checkable) {
            // The stored time is keyed on target, not on the clicked view argument.
            ClickDebounceUtil.setLastClickTime(target, now)
            SelectTypeFragment.onFileTypeSelected(fragment, OneOSFileType.GROUP)
        }
    }
}
