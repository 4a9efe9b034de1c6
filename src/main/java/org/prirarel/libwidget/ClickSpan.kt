/*
 * A clickable span that passes its stored text to the listener when tapped, and draws its range in
 * a fixed color with an optional underline.
 */
package org.prirarel.libwidget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickSpan(
    private val listener: (String) -> Unit,
    private val text: String,
    private val color: Int,
    private val mUnderline: Boolean
) : ClickableSpan() {
    override fun onClick(widget: View) {
        listener(text)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = this.color
        ds.isUnderlineText = this.mUnderline
    }
}
