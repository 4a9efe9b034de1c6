/*
 * Selects the PUBLIC file type on the fragment when tapped, ignoring repeats within debounceMillis
 * unless the target is Checkable.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Checkable

import net.valnerel.nascommon.model.oneos.OneOSFileType

import org.prirarel.libwidget.ClickDebounceUtil

class DebouncedPublicTypeClickListener(
    private val target: View,
    private val debounceMillis: Long,
    private val fragment: SelectTypeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - ClickDebounceUtil.getLastClickTime(target) > debounceMillis || target is Checkable) {
            // The stamp is written before the selection, so a selection that throws still starts a
            // new debounce window.
            ClickDebounceUtil.setLastClickTime(target, now)
            SelectTypeFragment.onFileTypeSelected(fragment, OneOSFileType.PUBLIC)
        }
    }
}
