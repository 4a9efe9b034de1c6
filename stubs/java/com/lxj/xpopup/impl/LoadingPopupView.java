// Stand-in for XPopup 2.x (com.lxj.xpopup), only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

/** A centred dark box with a spinning progress bar and a title under it. */
public class LoadingPopupView extends BasePopupView {
    private String title;

    public LoadingPopupView(Context context) {
        super(context);
    }

    /**
     * The title is read only when the content is built, so in this stub a title set after that
     * never shows, unlike XPopup, whose setTitle also updates a shown popup.
     */
    public LoadingPopupView setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void initPopupContent() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xDD333333);
        background.setCornerRadius(10 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(getContext()));
        if (title != null && !title.isEmpty()) {
            TextView text = new TextView(getContext());
            text.setText(title);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, padding / 2, 0, 0);
            box.addView(text);
        }
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
