/*
 * Shows the given floating action button again when a popup window is dismissed.
 */
package net.cylavo.app.ui.nas.cloud

import android.widget.PopupWindow
import com.google.android.material.floatingactionbutton.FloatingActionButton

internal class ShowFabOnDismissListener(private val button: FloatingActionButton) : PopupWindow.OnDismissListener {
    public override fun onDismiss() {
        button.show()
    }
}
