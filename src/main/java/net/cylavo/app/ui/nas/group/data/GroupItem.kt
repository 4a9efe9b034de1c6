package net.cylavo.app.ui.nas.group.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A group row of the group list (view type 2). Only groups the user is in ([isEnable]) open.
 */
class GroupItem(val id: Long, val name: String?, val text: String?, val isEnable: Boolean) : MultiItemEntity {
    override fun getItemType(): Int = 2

    companion object {
        fun from(item: net.valnerel.nascommon.db.objboxkt.GroupItem) =
            GroupItem(item.id, item.name, item.text, !item.isNotJoined)
    }
}
