/*
 * Binds each name to a row with a checkbox and sends checkbox clicks to the adapter's child-click
 * listener.
 */
package net.cylavo.app.ui.nas.group.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R

class GroupAddMemberAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_group_add_member_list) {

    /**
     * Checked state is matched by name rather than position, so two rows with equal names always
     * show the same state.
     */
    private val selectedNames: MutableSet<String> = mutableSetOf()

    override fun convert(viewHolder: BaseViewHolder, item: String?) {
        viewHolder.setText(R.id.group_name_tv, item)
        viewHolder.addOnClickListener(R.id.rv_list_cb_select)
        // The checkbox is set on every bind so that recycled rows do not carry over the previous
        // item's checked state.
        viewHolder.setChecked(R.id.rv_list_cb_select, selectedNames.contains(item))
    }
}
