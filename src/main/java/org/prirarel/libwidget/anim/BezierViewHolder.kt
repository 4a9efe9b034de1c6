package org.prirarel.libwidget.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * A small round label that flies on a curve from one point to another and then removes itself,
 * to show items going to a list (such as files to the transfer list). Both points are in window
 * coordinates; add the view to a parent that spans the path before playing.
 */
class BezierViewHolder(context: Context) : TextView(context) {
    private val start = Point()
    private val end = Point()

    init {
        val size = (24 * resources.displayMetrics.density).toInt()
        layoutParams = ViewGroup.LayoutParams(size, size)
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 11f
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
        }
    }

    fun setStartPosition(point: Point) {
        start.set(point.x, point.y)
    }

    fun setEndPosition(point: Point) {
        end.set(point.x, point.y)
    }

    /**
     * A quadratic curve whose control point lies above the higher end, at the start's x; the
     * view is removed from its parent at the end.
     */
    fun playAnimation() {
        val parentOrigin = IntArray(2)
        (parent as? View)?.getLocationInWindow(parentOrigin)
        val x0 = (start.x - parentOrigin[0]).toFloat()
        val y0 = (start.y - parentOrigin[1]).toFloat()
        val x2 = (end.x - parentOrigin[0]).toFloat()
        val y2 = (end.y - parentOrigin[1]).toFloat()
        val x1 = x0
        val y1 = minOf(y0, y2) - 200f
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600)
        animator.addUpdateListener {
            val t = it.animatedValue as Float
            val u = 1 - t
            translationX = u * u * x0 + 2 * u * t * x1 + t * t * x2
            translationY = u * u * y0 + 2 * u * t * y1 + t * t * y2
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                (parent as? ViewGroup)?.removeView(this@BezierViewHolder)
            }
        })
        animator.start()
    }
}
