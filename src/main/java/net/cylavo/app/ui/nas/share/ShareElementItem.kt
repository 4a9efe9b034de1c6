/*
 * Wraps a ShareElementV2 as an expandable list entry at level 1, whose children are
 * ShareDownloadItem entries. Equality and hash follow the wrapped element.
 */
package net.cylavo.app.ui.nas.share

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.Objects
import net.valnerel.nascommon.db.objecbox.ShareElementV2

class ShareElementItem(private var element: ShareElementV2) :
    AbstractExpandableItem<ShareDownloadItem?>(), MultiItemEntity {

    val shareElement: ShareElementV2
        get() = element

    /**
     * Type 1 here and type 2 in ShareDownloadItem let the two row kinds be told apart in one
     * multi-type list.
     */
    override fun getItemType(): Int = 1

    override fun getLevel(): Int = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareElementItem) return false
        val item = other as ShareElementItem?
        return Objects.equals(element, item!!.element)
    }

    override fun hashCode(): Int = Objects.hash(element)
}
