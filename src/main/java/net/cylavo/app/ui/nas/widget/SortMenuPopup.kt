package net.cylavo.app.ui.nas.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R

/**
 * Popup with the order of a phone file list (by name or by time) and its form (list or grid).
 * [popupView] holds the four choices; their clicks go to its setOtherClickListener.
 */
class SortMenuPopup(context: Context) : PopupWindow() {
    val popupView: BaseViewHolder

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.sort_menu_popup, null, false)
        contentView = root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
        isFocusable = true
        popupView = BaseViewHolder(root)
        popupView.addOnClickListener(R.id.sort_by_name, R.id.sort_by_time, R.id.display_by_list, R.id.display_by_grid)
    }
}
