/*
 * Adds a fixed top gap between RecyclerView items, read once from resources when the decoration is
 * made.
 */
package net.cylavo.app.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R

/**
 * Leaves a gap of common_half above every item but the first.
 */
class ItemSpaceDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = context.resources.getDimensionPixelSize(R.dimen.common_half)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1) both get no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space
        }
    }
}
