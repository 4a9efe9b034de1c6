/*
 * Adds a pull-up-to-load-more trigger and a damped downward shift of the first child while the
 * user drags. onAttachedToWindow caches the first child and the view with the recyclerView id.
 * onInterceptTouchEvent records where the touch started. It calls onLoadListener when the drag
 * moves upward and that view cannot scroll further down. onTouchEvent uses the same start point to
 * offset the content and clears the offset on release. isLoading is set here but never cleared
 * here, so only one load fires until it is reset from outside.
 */
package net.cylavo.app.view.dynamicRefresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.obnolia.mobile.R

import kotlin.math.max
import kotlin.math.min

class DynamicSwipeRefreshLayout(context: Context, attrs: AttributeSet) :
    SwipeRefreshLayout(context, attrs) {
    private var touchStartY = 0f
    private var contentView: View? = null
    private var recyclerView: View? = null
    private var interpolator: DecelerateInterpolator
    var onLoadListener: OnLoadListener? = null
    var loadEnable = false
    var isLoading = false

    /**
     * Returns false when no recyclerView child was found, so any upward drag can then start a
     * load.
     */
    fun canRecyclerScrollDown(): Boolean {
        val child = recyclerView ?: return false
        return child.canScrollVertically(1)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recyclerView = findViewById(R.id.recyclerView)
        contentView = getChildAt(0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercept = super.onInterceptTouchEvent(ev)
        if (!intercept) {
            when (ev.action) {
                // The start point is recorded only while the parent does not intercept, and
                // onTouchEvent measures its offset from this same value.
                MotionEvent.ACTION_DOWN -> touchStartY = ev.y
                MotionEvent.ACTION_MOVE -> {
                    val currentY = ev.y
                    val dy = currentY - touchStartY
                    // Pulling up at the end of the list starts loading more items
                    if (dy < 0 && !canRecyclerScrollDown() && loadEnable && onLoadListener != null && !isLoading) {
                        // Set before the callback so the next ACTION_MOVE events of the same drag
                        // do not call onLoad again.
                        isLoading = true
                        onLoadListener?.onLoad()
                    }
                }
            }
        }
        return intercept
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val consume = super.onTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> if (contentView != null) {
                // Moves the content down with a damped offset while dragging
                val space = 2
                val refreshHeight =
                    space * context.resources.getDimension(R.dimen.common_icon56)
                // With R = refreshHeight, the drag is clamped to 0..2R and percent runs from 0 to
                // 1. A DecelerateInterpolator with factor 1000 returns almost 1 for any percent
                // above zero, so the offset is about half the drag. For example, R = 200 and a 300
                // px drag give percent 0.75 and an offset of about 150 px.
                val currentY = max(0f, min(refreshHeight * 2, ev.y - touchStartY))
                val percent = currentY / refreshHeight / space
                val percent2 = interpolator.getInterpolation(percent) * (currentY / 2)
                contentView?.translationY = percent2
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> contentView?.translationY = 0f
        }
        return consume
    }

    init {
        interpolator = DecelerateInterpolator(1000f)
    }

    interface OnLoadListener {
        fun onLoad()
    }

}
