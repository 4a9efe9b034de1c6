/*
 * Selects the PRIVATE file type on the fragment when tapped, ignoring repeats within
 * debounceMillis unless the target is Checkable.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Checkable

import net.valnerel.nascommon.model.oneos.OneOSFileType

import org.prirarel.libwidget.ClickDebounceUtil

class DebouncedPrivateTypeClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: SelectTypeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // For example, with a 400 ms limit and the last accepted tap at 1000, a tap at 1300 is
        // ignored and one at 1500 acts.
        if (now - ClickDebounceUtil.getLastClickTime(target) > debounceMillis || target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, now)
            SelectTypeFragment.onFileTypeSelected(fragment, OneOSFileType.PRIVATE)
        }
    }
}
