/*
 * Shows a list of names, each with a check button, and records which rows are selected as a set of
 * adapter positions. Taps on a row and taps on its button both pass through a debounced listener
 * into onCheckClicked. That method either keeps a single selection, when selectionMode is true, or
 * toggles the tapped row. updateSelection, setItemSelected and toggleSelection change the set and
 * refresh the affected rows, and getSelectedItems maps the stored positions back to the current
 * data. Because selection is kept by index, it refers to whatever item currently sits at that
 * index.
 */
package net.cylavo.app.ui.nas.group.adapter

import android.view.View
import android.widget.Checkable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import net.cylavo.app.ui.nas.images.SelectionHost
import net.valnerel.nascommon.widget.CheckableImageButton
import org.prirarel.libwidget.ClickDebounceUtil

class DeviceUsersAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_selectable_text),
    SelectionHost {
    /**
     * Positions of selected rows. getSelection returns the live set, so a caller can change it
     * without any row being refreshed.
     */
    private val selection = hashSetOf<Int>()
    override fun getSelection(): MutableSet<Int> = selection

    /**
     * When true, a tap leaves only the tapped row selected. When false, which is the default, each
     * tap toggles its row independently.
     */
    private var selectionMode: Boolean = false

    /**
     * 批量设置 start..end 范围内条目的选中状态
     */
    override fun updateSelection(start: Int, end: Int, selected: Boolean) {
        // Both ends of the range are included: start 2 and end 4 changes positions 2, 3 and 4 and
        // refreshes 3 rows from position 2.
        for (i in start..end) {
            if (selected) {
                selection.add(i)
            } else {
                selection.remove(i)
            }
        }
        notifyItemRangeChanged(start, end - start + 1)
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_name, item)
        val checkableImageButton =
            helper.getView<CheckableImageButton>(R.id.iv_select)
        // The checked state is read from the selection set using the holder's current position, so
        // a recycled row shows the state of its new item.
        helper.setChecked(R.id.iv_select, selection.contains(helper.adapterPosition))
        // New listeners are built on every bind and hold this holder, so the position is read when
        // the click happens, not when the row was bound.
        helper.itemView.setOnClickListener(
            ItemClickListener(
                helper.itemView,
                800,
                this,
                helper,
                checkableImageButton
            )
        )
        checkableImageButton.setOnClickListener(
            ButtonClickListener(
                checkableImageButton, 800, this, helper, checkableImageButton
            )
        )
    }

    fun getSelectedItems(): List<String> {
        val selectedItems = mutableListOf<String>()
        // The data is walked in list order, so the result follows list order rather than selection
        // order, and positions beyond the data are ignored.
        mData.forEachIndexed { i, item ->
            if (selection.contains(i)) selectedItems.add(item)
        }
        return selectedItems
    }

    /**
     * 设置条目选中状态
     */
    private fun onCheckClicked(
        helper: BaseViewHolder,
        checkableImageButton: CheckableImageButton
    ) {
        // Single choice: everything is cleared, then the tapped row is selected unless its button
        // was already checked, so tapping the checked row leaves nothing selected. A full refresh
        // is needed because the previously selected row could be anywhere.
        if (selectionMode) {
            selection.clear()
            setItemSelected(helper.adapterPosition, !checkableImageButton.isChecked)
            notifyDataSetChanged()
        } else {
            // Multiple choice: only the tapped row flips, and the other selected rows are kept.
            toggleSelection(helper.adapterPosition)
        }
    }

    fun setItemSelected(position: Int, selected: Boolean) {
        if (selected) {
            selection.add(position)
        } else {
            selection.remove(position)
        }
        notifyItemChanged(position)
    }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    fun toggleSelection(position: Int) {
        if (selection.contains(position)) {
            selection.remove(position)
        } else {
            selection.add(position)
        }
        notifyItemChanged(position)
    }

    /**
     * 条目点击：间隔内的重复点击被忽略，Checkable 视图除外
     */
    class ItemClickListener(
        private val view: View,
        private val interval: Long,
        private val adapter: DeviceUsersAdapter,
        private val helper: BaseViewHolder,
        private val button: CheckableImageButton
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // A click is accepted when more than interval ms have passed since the last accepted
            // click on this view, or always when the view is Checkable. For example, with interval
            // 800 and the last click at 1000, a click at 1500 is dropped and a click at 1900
            // passes.
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(view) > interval || view is Checkable) {
                ClickDebounceUtil.setLastClickTime(view, currentTimeMillis)
                adapter.onCheckClicked(helper, button)
            }
        }
    }

    /**
     * 选择按钮点击：间隔内的重复点击被忽略，Checkable 视图除外
     */
    class ButtonClickListener(
        private val view: View,
        private val interval: Long,
        private val adapter: DeviceUsersAdapter,
        private val helper: BaseViewHolder,
        private val button: CheckableImageButton
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // This is the same check as the row listener, but it is keyed on the check button, so
            // the button and the row each keep their own last-click time.
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(view) > interval || view is Checkable) {
                ClickDebounceUtil.setLastClickTime(view, currentTimeMillis)
                adapter.onCheckClicked(helper, button)
            }
        }
    }
}
