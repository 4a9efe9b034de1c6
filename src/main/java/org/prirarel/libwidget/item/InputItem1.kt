package org.prirarel.libwidget.item

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/**
 * A one-line input row for a form. The row's android:hint attribute becomes the field's hint.
 */
class InputItem1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val editText = EditText(context)

    init {
        val styled = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        editText.hint = styled.getText(0)
        styled.recycle()
        editText.isSingleLine = true
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The entered text without surrounding blanks, or null when nothing but blanks was entered.
     */
    val checkValue: String?
        get() = editText.text.toString().trim().takeIf { it.isNotEmpty() }
}
