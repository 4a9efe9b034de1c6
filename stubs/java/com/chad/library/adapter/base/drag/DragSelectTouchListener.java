// Stand-in for the extra drag.DragSelectTouchListener of the BaseRecyclerViewAdapterHelper 2.x
// fork, with only the members this app calls.
package com.chad.library.adapter.base.drag;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-select over a RecyclerView. startDragSelection(position) (e.g. from a long press) makes
 * it active; the finger's moves then grow or shrink the range between that position and the row
 * under the finger, reporting rows that enter or leave the range. Near the top or bottom edge the
 * list scrolls. Lifting the finger ends the drag.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    /** Told about a drag: its start, each change of the range, its end. */
    public interface OnDragSelectListener {
        void onSelectionStarted(int start);

        /** Rows start..end (inclusive) entered (isSelected) or left the dragged range. */
        void onSelectChange(int start, int end, boolean isSelected);

        void onSelectionFinished(int end);
    }

    private OnDragSelectListener selectListener;
    private RecyclerView recyclerView;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;
    private float lastX;
    private float lastY;
    private int scrollStep;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (!active || scrollStep == 0 || recyclerView == null) return;
            recyclerView.scrollBy(0, scrollStep);
            updateRange(lastX, lastY);
            recyclerView.postOnAnimation(this);
        }
    };

    public DragSelectTouchListener withSelectListener(OnDragSelectListener listener) {
        selectListener = listener;
        return this;
    }

    public void startDragSelection(int position) {
        setIsActive(true);
        start = end = position;
        if (selectListener != null) selectListener.onSelectionStarted(position);
    }

    public void setIsActive(boolean isActive) {
        if (active && !isActive) finish();
        active = isActive;
    }

    private void finish() {
        active = false;
        scrollStep = 0;
        if (selectListener != null && start != RecyclerView.NO_POSITION) selectListener.onSelectionFinished(end);
        start = end = RecyclerView.NO_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) return false;
        recyclerView = rv;
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active) return;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastX = e.getX();
                lastY = e.getY();
                int edge = rv.getHeight() / 8;
                int step = e.getY() < edge ? -(edge - (int) e.getY()) / 4 - 1
                        : e.getY() > rv.getHeight() - edge ? ((int) e.getY() - rv.getHeight() + edge) / 4 + 1 : 0;
                boolean wasScrolling = scrollStep != 0;
                scrollStep = step;
                if (step != 0 && !wasScrolling) rv.postOnAnimation(autoScroll);
                updateRange(lastX, lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Moves the range end to the row under (x, y) and reports the rows that entered or left. */
    private void updateRange(float x, float y) {
        if (recyclerView == null || start == RecyclerView.NO_POSITION) return;
        View child = recyclerView.findChildViewUnder(x, y);
        if (child == null) return;
        int position = recyclerView.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || position == end) return;
        int oldLow = Math.min(start, end);
        int oldHigh = Math.max(start, end);
        int newLow = Math.min(start, position);
        int newHigh = Math.max(start, position);
        end = position;
        if (selectListener == null) return;
        if (newLow < oldLow) selectListener.onSelectChange(newLow, oldLow - 1, true);
        if (newLow > oldLow) selectListener.onSelectChange(oldLow, newLow - 1, false);
        if (newHigh > oldHigh) selectListener.onSelectChange(oldHigh + 1, newHigh, true);
        if (newHigh < oldHigh) selectListener.onSelectChange(newHigh + 1, oldHigh, false);
    }
}
