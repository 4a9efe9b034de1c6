/*
 * Defines the contract for binding a post's text, along with the shared line limit and the state
 * codes, and create returns CollapsibleText as the implementation.
 */
package net.cylavo.app.ui.simplestyle.dynamic.widget

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

abstract class TextExpander {
    protected val collapsedLines = 6
    /**
     * These codes are matched in when branches, so each one must stay distinct.
     */
    protected val noneState = -1
    protected val collapsedState = 1
    protected val expandedState = 2
    protected val shrinkState = 3
    abstract fun bind(position: Int, str: String?)
    abstract fun clearStates()

    companion object Factory {
        @JvmStatic
        fun create(
            textView: TextView,
            toggleView: TextView,
            recycler: RecyclerView
        ): TextExpander {
            return CollapsibleText(textView, toggleView, recycler)
        }
    }
}
