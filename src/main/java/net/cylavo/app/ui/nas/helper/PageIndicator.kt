/*
 * Draws a row of small bar markers below a ViewPager, one per page, with the current page's bar in
 * the selected colour. The constructor builds a horizontal RecyclerView, inserts it into the
 * pager's parent anchored at bottom centre, and listens for page changes. Each page change calls
 * updateSelectedPosition, which rebinds every marker through the inner adapter. setPageCount
 * resets the selection to the first page and hides the row when there are fewer than two pages.
 */
package net.cylavo.app.ui.nas.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

class PageIndicator(
    @ColorInt
    private val selectedColor: Int,
    @ColorInt
    private val unselectedColor: Int,
    private var pageCount: Int,
    viewPager: ViewPager
) {
    private val context: Context = viewPager.context
    private val adapter = IndicatorAdapter()
    /**
     * Declared after context and adapter because its initializer reads both, and Kotlin runs
     * property initializers in declaration order. If the pager has no ViewGroup parent, the row is
     * never attached.
     */
    private val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = this@PageIndicator.adapter
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        lp.bottomMargin = dpToPx(6)
        val viewPagerParent = viewPager.parent
        if (viewPagerParent is ViewGroup) {
            viewPagerParent.addView(this, lp)
        }
    }
    /**
     * A single 16×2 dp bar; its intrinsic size is what the WRAP_CONTENT ImageViews take on.
     */
    private val selectedDrawable: Drawable = LayerDrawable(
        arrayOf(
            GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                setColor(selectedColor)
                setSize(dpToPx(16), dpToPx(2))
            }))
    private val unselectedDrawable: Drawable = LayerDrawable(
        arrayOf(
            GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                setColor(unselectedColor)
                setSize(dpToPx(16), dpToPx(2))
            }))

    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 6 dp is 16.5 + 0.5, which gives
        // 17.
        return (dp.times(density) + 0.5).toInt()
    }

    private var selectedPosition: Int = 0
    fun getPageCount() = pageCount
    fun getSelectedPosition() = selectedPosition
    fun getSelectedDrawable() = selectedDrawable
    fun getUnselectedDrawable() = unselectedDrawable
    /**
     * Rebinds every marker, since both the old and new selected bars must change colour.
     */
    fun updateSelectedPosition(position: Int) {
        this.selectedPosition = position
        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing when the count is unchanged, so the current selection survives; otherwise it
     * resets to page 0, and a count of 0 or 1 hides the row.
     */
    fun setPageCount(pageCount: Int) {
        if (this.pageCount != pageCount) {
            this.pageCount = pageCount
            updateSelectedPosition(0)
            recyclerView.visibility = if (pageCount > 1) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs after every property above is initialized, so the adapter and drawables already exist
     * when the first bind happens.
     */
    init {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateSelectedPosition(position)
            }
        })
        recyclerView.visibility = if (pageCount > 1) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
    }

    /**
     * An inner class so that it reads the outer page count, selection and drawables on each bind.
     */
    inner class IndicatorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = getPageCount()
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as ImageView
            // Each ImageView is given one of the two drawable instances held by PageIndicator.
            view.setImageDrawable(if (getSelectedPosition() == position) getSelectedDrawable() else getUnselectedDrawable())
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val context = parent.context
            val view = ImageView(context)
            val lp = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // With zero margins the bars sit edge to edge with no gap between them.
            lp.setMargins(0, 0, 0, 0)
            view.layoutParams = lp
            // RecyclerView.ViewHolder is abstract, so a bare anonymous subclass wraps the
            // ImageView.
            return object : RecyclerView.ViewHolder(view) {
            }
        }

    }
}
