/*
 * Turning the switch on disables the space field and enables the hint. Either way the field is
 * cleared, so it never keeps text from before the toggle.
 */
package net.cylavo.app.ui.nas.user

import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

internal class UnlimitedSwitchCheckListener(private val editText: EditText, private val hintView: TextView) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        editText.isEnabled = !isChecked
        hintView.isEnabled = isChecked
        editText.setText("")
    }
}
