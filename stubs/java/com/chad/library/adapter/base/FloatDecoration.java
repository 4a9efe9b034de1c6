// Stand-in for the extra FloatDecoration of the BaseRecyclerViewAdapterHelper 2.x fork, with only
// the members this app calls.
package com.chad.library.adapter.base;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sticky headers: the last row of one of the given view types at or above the first visible row
 * is drawn pinned to the top of the list, and pushed up by the next such row as it arrives.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FloatDecoration extends RecyclerView.ItemDecoration {
    private final int[] viewTypes;
    private RecyclerView.Adapter adapter;
    private RecyclerView.ViewHolder header;
    private int headerPosition = RecyclerView.NO_POSITION;
    private final RecyclerView.AdapterDataObserver invalidate = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            headerPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public FloatDecoration(int viewType) {
        this(new int[]{viewType});
    }

    public FloatDecoration(int[] viewTypes) {
        this.viewTypes = viewTypes.clone();
    }

    private boolean isFloating(int type) {
        for (int t : viewTypes) {
            if (t == type) return true;
        }
        return false;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter current = parent.getAdapter();
        if (current != adapter) {
            if (adapter != null) adapter.unregisterAdapterDataObserver(invalidate);
            adapter = current;
            header = null;
            headerPosition = RecyclerView.NO_POSITION;
            if (adapter != null) adapter.registerAdapterDataObserver(invalidate);
        }
        if (adapter == null) return;
        int top = parent.getPaddingTop();
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && child.getBottom() > top
                    && (first == RecyclerView.NO_POSITION || position < first)) {
                first = position;
            }
        }
        int position = first;
        while (position >= 0 && !isFloating(adapter.getItemViewType(position))) position--;
        if (position < 0) return;
        View view = headerView(parent, position);
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p > position && isFloating(adapter.getItemViewType(p))) {
                offset = Math.min(offset, child.getTop() - top - view.getHeight());
            }
        }
        canvas.save();
        canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
        canvas.translate(parent.getPaddingLeft(), top + offset);
        view.draw(canvas);
        canvas.restore();
    }

    private View headerView(RecyclerView parent, int position) {
        int type = adapter.getItemViewType(position);
        if (header == null || header.getItemViewType() != type) {
            header = adapter.createViewHolder(parent, type);
            headerPosition = RecyclerView.NO_POSITION;
        }
        View view = header.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (headerPosition != position || view.getWidth() != width) {
            adapter.bindViewHolder(header, position);
            headerPosition = position;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }
}
