package org.prirarel.libwidget

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

/**
 * Slides a floating button out below the screen's edge and back.
 */
object FabAnimUtil {
    private const val DURATION = 200L

    /**
     * Ends INVISIBLE, so a visibility check tells that it is hidden.
     */
    @JvmStatic
    fun hide(view: View) {
        val margin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        view.animate().cancel()
        view.animate().translationY((view.height + margin).toFloat())
            .setInterpolator(AccelerateInterpolator()).setDuration(DURATION)
            .withEndAction { view.visibility = View.INVISIBLE }
            .start()
    }

    @JvmStatic
    fun show(view: View) {
        view.animate().cancel()
        view.visibility = View.VISIBLE
        view.animate().translationY(0f).setInterpolator(DecelerateInterpolator()).setDuration(DURATION).start()
    }
}
