package org.prirarel.libwidget

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells when a floating button should get out of the way: scrolling down asks to hide it,
 * scrolling up to show it again.
 */
abstract class FabScrollListener : RecyclerView.OnScrollListener() {
    abstract fun onHide()

    abstract fun onShow()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            onHide()
        } else if (dy < 0) {
            onShow()
        }
    }
}
