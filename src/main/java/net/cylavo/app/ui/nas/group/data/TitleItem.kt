package net.cylavo.app.ui.nas.group.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A section title of the group list (view type 1). */
class TitleItem(val content: String) : MultiItemEntity {
    override fun getItemType(): Int = 1
}
