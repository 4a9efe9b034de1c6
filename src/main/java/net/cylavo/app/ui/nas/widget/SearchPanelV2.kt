package net.cylavo.app.ui.nas.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import io.obnolia.mobile.R

/**
 * The search bar over a NAS file list: a filter field and a cancel button. The search key of the
 * keyboard searches for the field's text, cancel closes the panel.
 */
class SearchPanelV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnSearchListener {
        fun onSearch(filter: String)
        fun onCancel()
        fun onVisibleChanged(visible: Boolean)
    }

    private var listener: OnSearchListener? = null
    private val editText: EditText

    /** The filter typed so far. */
    val searchFilter: CharSequence?
        get() = editText.text

    /** Whether the panel is shown; setting it shows or hides the panel. */
    var isExpanded: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            if (value) setPanelShown(false, true) else hidePanel()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_search_panel_v2, this, true)
        editText = findViewById(R.id.layout_search_et_search)
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                listener?.onSearch(editText.text.toString().trim())
                keyboard(false)
                true
            } else false
        }
        findViewById<View>(R.id.layout_search_iv_cancel).setOnClickListener {
            hidePanel()
            listener?.onCancel()
        }
    }

    fun setOnSearchListener(listener: OnSearchListener?) {
        this.listener = listener
    }

    /** Shows the panel ([animate]: sliding in) and, with [showKeyboard], puts the keyboard up. */
    fun setPanelShown(animate: Boolean, showKeyboard: Boolean) {
        val changed = visibility != View.VISIBLE
        visibility = View.VISIBLE
        if (animate && changed) {
            translationY = -height.toFloat()
            animate().translationY(0f).start()
        }
        if (showKeyboard) {
            editText.requestFocus()
            keyboard(true)
        }
        if (changed) listener?.onVisibleChanged(true)
    }

    /** Hides the panel and the keyboard. */
    fun hidePanel() {
        keyboard(false)
        if (visibility != View.GONE) {
            visibility = View.GONE
            listener?.onVisibleChanged(false)
        }
    }

    private fun keyboard(show: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        else imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
