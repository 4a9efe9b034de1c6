/*
 * Clears the selected state of the given view when a popup window closes.
 */
package net.cylavo.app.ui.nas.cloud

import android.view.View
import android.widget.PopupWindow

internal class DeselectOnDismissListener(private val view: View) : PopupWindow.OnDismissListener {
    public override fun onDismiss() {
        view.setSelected(false)
    }
}
