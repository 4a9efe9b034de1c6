// Stand-in for XPopup 2.x (com.lxj.xpopup), only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** A popup whose content (getImplLayoutId()) sits at the bottom of the screen, full width. */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        FrameLayout container = new FrameLayout(getContext());
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        container.addView(content);
        if (content.getBackground() == null) container.setBackgroundColor(Color.WHITE);
        container.setClickable(true);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
