/*
 * Shows a sectioned list in which items of type 1 are title headers and items of type 2 are group
 * rows. Each group row shows its name, its text, a settings button that reports child clicks, and
 * a bottom divider only when the next item is another group row.
 */
package net.cylavo.app.ui.nas.group.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.obnolia.mobile.R
import net.cylavo.app.ui.nas.group.data.GroupItem
import net.cylavo.app.ui.nas.group.data.TitleItem

class GroupListAdapter(data: List<MultiItemEntity>? = null) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_simple_title)
        addItemType(2, R.layout.item_group_space_list)
    }

    override fun convert(viewHolder: BaseViewHolder, item: MultiItemEntity) {
        // Both the type code and the class must match; an item that fails either check is left
        // unbound.
        if (item.itemType == 1 && item is TitleItem) {
            viewHolder.setText(R.id.tvTitle, item.content)
        } else if (item.itemType == 2 && item is GroupItem) {
            val groupItem = item
            viewHolder.setText(R.id.group_name_tv, groupItem.name)
            // A null text is shown as empty so that a recycled row does not keep old text.
            viewHolder.setText(R.id.group_announcement_tv, groupItem.text ?: "")
            // With this library's setGone, true means visible, so the settings button is always
            // shown here.
            viewHolder.setGone(R.id.group_setting, true)
            viewHolder.addOnClickListener(R.id.group_setting)
            viewHolder.setImageResource(R.id.ivImage, R.drawable.icon_defualt_circle)
            // The position is advanced to the next index. The last row gets no divider; otherwise
            // the divider shows when the next item is not a title. For 5 items, the row at index 4
            // hides it, and the row at index 2 shows it only if item 3 is a group. A hidden
            // divider still keeps its space.
            var position = viewHolder.adapterPosition
            viewHolder.setVisible(
                R.id.vBottomLine,
                if (++position == itemCount) false else if (position != itemCount && getItem(
                        position
                    ) !is TitleItem
                ) true else false
            )
        }
    }
}
