/*
 * Shows post text in a recycled list row, clamping long text to collapsedLines with a toggle that
 * opens it fully or shrinks it back. The display state of each adapter position is kept in
 * stateMap so that a recycled row restores its layout without measuring again. A position with no
 * recorded state is measured once in a pre-draw pass, and afterwards the toggle listener moves it
 * between the clamped state and the full state. A long press copies the text.
 */
package net.cylavo.app.ui.simplestyle.dynamic.widget

import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import net.cylavo.app.base.MyApplication
import net.cylavo.app.util.ToastUtils
import net.valnerel.cmapi.util.ClipboardUtils

open class CollapsibleText internal constructor(
    private val textView: TextView,
    private val toggleView: TextView,
    private val recycler: RecyclerView
) : TextExpander() {
    /**
     * Holds one state code for each adapter position. Here expandedState means clamped with the
     * toggle offered, shrinkState means fully shown, and a position never seen reads as noneState.
     */
    protected val stateMap: SparseArray<Int?> = SparseArray<Int?>()
    /**
     * Holds the clamped height captured just before the text is opened, and is used to scroll the
     * list back when the text shrinks.
     */
    private var savedHeight = 0
    override fun bind(position: Int, str: String?) {
        // The view tag serves as the bind key, so rebinding the same position to this view is
        // skipped even if the text has changed.
        if (textView.tag == position) {
            return
        }
        textView.setTag(position)
        if (TextUtils.isEmpty(str)) {
            textView.visibility = View.GONE
            toggleView.visibility = View.GONE
            return
        }
        textView.visibility = View.VISIBLE
        setupToggle(position)
        installCopyOnLongClick()
        textView.text = str
        // Lifted to unlimited so the pre-draw pass counts every line of the new text.
        textView.maxLines = Int.MAX_VALUE

            when (stateMap.get(position, noneState)) {
                noneState -> textView.viewTreeObserver
                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Removes itself so the measurement runs only once for each bind.
                            textView.viewTreeObserver.removeOnPreDrawListener(
                                this
                            )
                            // With collapsedLines at 6, a text of 9 lines is cut to 6, offers the
                            // toggle and is stored as expandedState. A text of 4 lines hides the
                            // toggle and is stored as collapsedState.
                            if (textView.lineCount > collapsedLines) {
                                textView.maxLines = collapsedLines
                                toggleView.visibility = View.VISIBLE
                                toggleView.text = MyApplication.getContext().getString(R.string.all_text)
                                stateMap.put(position, expandedState)
                            } else {
                                toggleView.visibility = View.GONE
                                stateMap.put(position, collapsedState)
                            }
                            // Returning true lets this frame draw with the new line limit.
                            return true
                        }
                    })

                collapsedState -> toggleView.visibility = View.GONE
                expandedState -> {
                    textView.maxLines = collapsedLines
                    toggleView.visibility = View.VISIBLE
                    toggleView.text = MyApplication.getContext().getString(R.string.all_text)
                }

                shrinkState -> {
                    textView.maxLines = Int.MAX_VALUE
                    toggleView.visibility = View.VISIBLE
                    toggleView.text = MyApplication.getContext().getString(R.string.shrink_text)
                }
            }

    }

    /**
     * The listener captures the position at bind time, and a click in noneState or collapsedState
     * does nothing.
     */
    protected open fun setupToggle(position: Int) {
        toggleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (stateMap.get(position, noneState)) {
                    expandedState -> {
                        savedHeight = textView.measuredHeight
                        textView.maxLines = Int.MAX_VALUE
                        toggleView.text = MyApplication.getContext().getString(R.string.shrink_text)
                        stateMap.put(position, shrinkState)
                    }

                    shrinkState -> {
                        // Taken before re-layout, so this is still the fully opened height.
                        val measuredHeight = textView.measuredHeight
                        textView.maxLines = collapsedLines
                        toggleView.text = MyApplication.getContext().getString(R.string.all_text)
                        stateMap.put(position, expandedState)
                        // Scrolls by the clamped height minus the open height. For example, 120
                        // clamped and 300 open scrolls by -180, pulling the list back by the
                        // height the text loses.
                        recycler.smoothScrollBy(
                            0,
                            (savedHeight - measuredHeight)
                        )
                        recycler.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
                    }
                }
            }
        })
    }

    private fun copyToClipboard(text: String) {
        // Empty text produces neither a copy nor a toast.
        if (!TextUtils.isEmpty(text)) {
            val application = MyApplication.getContext()
            ClipboardUtils.copyToClipboard(application, text)
            ToastUtils.showToast(application.getString(R.string.Copied))
        }
    }

    private fun installCopyOnLongClick() {
        textView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                copyToClipboard(textView.getText().toString())
                return true
            }
        })
    }

    /**
     * After this every position is measured again on its next bind, although the tag check still
     * skips a view that is rebound to the same position.
     */
    override fun clearStates() {
        stateMap.clear()
    }
}
