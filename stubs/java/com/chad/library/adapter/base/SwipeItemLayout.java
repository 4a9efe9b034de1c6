// Stand-in for the extra SwipeItemLayout of the BaseRecyclerViewAdapterHelper 2.x fork, with only
// the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * A list row that swipes open. The first child is the row content and fills the width; the other
 * children are menu views (e.g. a delete button) laid out to its right at the content's height.
 * Dragging left past half the menu width opens it, close() (or a tap on the content) scrolls back.
 */
public class SwipeItemLayout extends ViewGroup {
    private final int touchSlop;
    private final OverScroller scroller;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean tapping;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int width = resolveSize(content.getMeasuredWidth() + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + verticalPadding, heightMeasureSpec);
        int contentHeight = height - verticalPadding;
        content.measure(MeasureSpec.makeMeasureSpec(width - horizontalPadding, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            measureChild(menu, widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) width += menu.getMeasuredWidth();
        }
        return width;
    }

    private boolean isOpen() {
        return getScrollX() > 0;
    }

    /** Scrolls the menu shut. */
    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    /** Starts a horizontal drag once the finger moved past the touch slop, mostly sideways. */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                tapping = false;
                scroller.abortAnimation();
                // While open, a touch on the content closes the menu instead of reaching the content.
                return isOpen() && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                boolean intercept = startDrag(ev);
                lastX = ev.getX();
                return intercept;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A touch that starts on the closed row may still be a click or long click of the row.
                tapping = !isOpen();
                if (tapping) super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    if (tapping) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        tapping = false;
                    }
                    int x = Math.round(getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                } else if (tapping) {
                    super.onTouchEvent(ev);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tapping) {
                    super.onTouchEvent(ev);
                } else if (dragging && getScrollX() > menuWidth() / 2) {
                    smoothScrollTo(menuWidth());
                } else {
                    close();
                }
                dragging = false;
                tapping = false;
                return true;
            default:
                return true;
        }
    }
}
