/*
 * Collects plain, colored and clickable text pieces into one buffer and records the character
 * range of each styled piece. It then writes the result into a TextView in a single step. Calls
 * chain through the fluent methods, and build must come last because the recorded ranges are
 * applied only there.
 */
package org.prirarel.libwidget

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt

class SpannableTextBuilder private constructor(private val textView: TextView) {
    private val builder: StringBuilder = StringBuilder()

    private val spans = mutableListOf<SpannableItem>()

    fun append(text: String): SpannableTextBuilder {
        builder.append(text)
        return this
    }

    fun appendColored(
        text: String,
        @ColorInt color: Int
    ): SpannableTextBuilder {
        val span = ForegroundColorSpan(color)
        // The offsets bracket the appended text, with the end exclusive. For example, with "Hi "
        // already in the buffer, appending "there" records the range 3 to 8.
        val startIndex = builder.length
        append(text)
        val endIndex = builder.length
        spans.add(SpannableItem(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE))
        return this
    }

    fun appendClickable(
        text: String,
        @ColorInt color: Int,
        underline: Boolean,
        onClick: (String) -> Unit
    ): SpannableTextBuilder {
        val span = ClickSpan(onClick, text, color, underline)
        val startIndex = builder.length
        append(text)
        val endIndex = builder.length
        spans.add(SpannableItem(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE))
        return this
    }

    /**
     * Each call makes a new SpannableString from the whole buffer and every recorded span, so
     * build can run again after more appends.
     */
    fun build() {
        val spannable = SpannableString(builder.toString())
        spans.forEach {
            spannable.setSpan(it.spannable, it.start, it.end, it.flag)
        }
        // A transparent highlight hides the tint that is shown while a clickable piece is pressed.
        textView.highlightColor = Color.TRANSPARENT
        textView.text = spannable
        // LinkMovementMethod routes taps to ClickSpan.onClick, and without it the clickable pieces
        // do not respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        fun create(textView: TextView): SpannableTextBuilder {
            return SpannableTextBuilder(textView)
        }
    }

    data class SpannableItem(
        val spannable: Any?,
        val start: Int,
        val end: Int,
        val flag: Int
    )
}
