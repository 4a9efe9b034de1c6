// Stand-in for Decorator (io.cabriole:decorator), only the members this app calls.
package io.cabriole.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a GridLayoutManager evenly: margin between neighbouring items and along the outer edges,
 * taking span sizes into account.
 */
public class GridSpanMarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;
    private GridLayoutManager gridLayoutManager;

    public GridSpanMarginDecoration(int margin, GridLayoutManager gridLayoutManager) {
        this.margin = margin;
        this.gridLayoutManager = gridLayoutManager;
    }

    public void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = gridLayoutManager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
        int spanIndex = lookup.getSpanIndex(position, spanCount);
        int spanSize = lookup.getSpanSize(position);
        boolean firstLine = lookup.getSpanGroupIndex(position, spanCount) == 0;
        // across the lines each column gets an equal share of the (spanCount + 1) margins
        int start = margin - spanIndex * margin / spanCount;
        int end = (spanIndex + spanSize) * margin / spanCount;
        int before = firstLine ? margin : 0;
        if (gridLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
            boolean rtl = gridLayoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            outRect.set(rtl ? end : start, before, rtl ? start : end, margin);
        } else {
            outRect.set(before, start, margin, end);
        }
    }
}
