/*
 * Spreads a list of FileTypeItem entries across ViewPager pages, four to a page. setItems replaces
 * the list and triggers a rebuild. getCount derives the page count from the list size.
 * instantiateItem builds each page as a ConstraintLayout holding up to four cards in one row.
 * bindItem fills each card's title, icon and number badge, and forwards card clicks to the
 * listener set through setItemClickListener. Because getItemPosition returns POSITION_NONE, every
 * page is rebuilt whenever the data changes.
 */
package net.cylavo.app.ui.nas.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.PagerAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import kotlin.math.ceil
import util.log.LogUtil
import net.cylavo.app.util.DimensionUtils
import net.valnerel.nascommon.model.FileTypeItem
import org.prirarel.libwidget.OnItemClickListener

class FileTypePagerAdapter : PagerAdapter() {
    private val items: ArrayList<FileTypeItem> = ArrayList()
    private var itemClickListener: OnItemClickListener<FileTypeItem>? = null

    private fun bindItem(view: View, item: FileTypeItem, position: Int) {
        val baseViewHolder = BaseViewHolder(view)
        // Reads back the flag stored by an earlier bind under this tag key; a freshly inflated
        // card has no such tag, so getTag returns null here.
        val currentTitle = baseViewHolder.itemView.getTag(77581234)
        DimensionUtils.dpToPx(view.context, 10)
        // Only rebind title, color and icon when a different item is shown
        if (currentTitle != item.flag) {
            baseViewHolder.itemView.setTag(77581234, item.flag)
            baseViewHolder.setText(R.id.txt_type, item.getTitle())
                .setTextColor(R.id.txt_type, view.context.resources.getColor(R.color.text_black))
                .setImageResource(R.id.iv_icon, item.normalIcon)
        }
        // The badge counts only when ext2 is an Int above zero: 5 gives "5", 150 gives "99+", and
        // 0 or a non-Int value gives null as the tip text.
        val tip = if (item.ext2 is Int && item.ext2 as Int > 0) {
            if (item.ext2 as Int > 99) {
                "99+"
            } else {
                "${item.ext2}"
            }
        } else {
            null
        }
        baseViewHolder.setText(R.id.tv_tips, tip)
        // Each bind sets a new click lambda over the current item, and the lambda reads
        // itemClickListener when it is clicked, so a listener set after binding still receives
        // clicks.
        view.setOnClickListener {
            itemClickListener?.onItemClick(item, position, view)
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until setItems is called again.
     */
    fun setItems(items: List<FileTypeItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener<FileTypeItem>?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Pages needed at four per page, rounded up: 9 items gives 2.25, so 3 pages; an empty list
     * gives 0 pages.
     */
    override fun getCount(): Int {
        return ceil((items.size * 1f / getItemsPerPage()).toDouble()).toInt()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val helper = ConstraintLayout(context)
        helper.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        container.addView(helper)
        // Index of this page's first item, for example 8 on page 2.
        val index = position * getItemsPerPage()
        LogUtil.log("instantiateItem-position : $position -index : $index")
        val size = items.size
        val constraintSet = ConstraintSet()
        var lastItemId: Int? = null
        repeat(getItemsPerPage()) {
            val dataIndex = index + it
            LogUtil.log("instantiateItem: $dataIndex")
            // The last page may be partial: with 9 items, page 2 fills only index 8 and skips the
            // remaining three slots.
            if (dataIndex < size) {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_gridview_card_tool_lenovo, null)
                items.getOrNull(dataIndex)?.let {
                    bindItem(view, it, position)
                }
                // Every card is inflated from the same layout, so each one needs a unique id for
                // ConstraintSet to address it.
                view.id = View.generateViewId()
                helper.addView(view)
                // Id 0 is the parent; tying both top and bottom to it centres the card vertically.
                constraintSet.connect(view.id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
                constraintSet.connect(view.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                // The first card starts at the parent's start, and each later card starts at the
                // previous card's end, forming one row; at 25% width each, four cards fill it
                // exactly.
                constraintSet.connect(view.id, ConstraintSet.START, lastItemId?:0, if (lastItemId != null) ConstraintSet.END else ConstraintSet.START)
                constraintSet.constrainPercentWidth(view.id, 0.25f)
                lastItemId = view.id
                LogUtil.log("instantiateItem-lastItemId: $lastItemId")
            }
        }
        // Applied only after all cards are added, because applyTo matches constraints to children
        // by id.
        constraintSet.applyTo(helper)
        helper.postInvalidate()
        return helper
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Forces ViewPager to destroy and re-create every page on notifyDataSetChanged, so pages
     * already built show the new list after setItems.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    /**
     * Must match the 0.25 percent width used in instantiateItem, or the cards on a page will no
     * longer fill the row exactly.
     */
    private fun getItemsPerPage(): Int {
        return 4
    }
}
