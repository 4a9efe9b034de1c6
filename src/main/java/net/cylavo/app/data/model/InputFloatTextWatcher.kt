package net.cylavo.app.data.model

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps an amount field a decimal number with at most two decimals: a leading point becomes
 * "0.", and what follows a second point or a third decimal is dropped.
 */
class InputFloatTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        var fixed = if (text.startsWith(".")) "0$text" else text
        val point = fixed.indexOf('.')
        if (point >= 0) {
            val decimals = fixed.substring(point + 1).replace(".", "")
            fixed = fixed.substring(0, point + 1) + decimals.take(2)
        }
        if (fixed != text) {
            editText.setText(fixed)
            editText.setSelection(fixed.length)
        }
    }
}
