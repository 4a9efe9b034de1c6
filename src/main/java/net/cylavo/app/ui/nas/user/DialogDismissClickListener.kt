/*
 * Closes the dialog it was built with when the clicked view is tapped.
 */
package net.cylavo.app.ui.nas.user

import android.app.Dialog
import android.view.View

internal class DialogDismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
