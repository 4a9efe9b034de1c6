/*
 * Builds a settings row by inflating its layout into itself and copying the view's android:text
 * into the title. The tips view is kept in a field so callers can set or style the value on the
 * right later.
 */
package net.cylavo.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.obnolia.mobile.R;

/**
 * A settings row: its title (android:text), a value on the right (the tips) and an arrow.
 */
public class ActivityItemLayout extends LinearLayout {
    private final TextView tvTips;

    public ActivityItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_activity_item, this, true);
        // The attribute array asks only for android:text, so index 0 reads it, and the TypedArray
        // is recycled once that read is done.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.ial_tv_title)).setText(a.getText(0));
        a.recycle();
        tvTips = findViewById(R.id.ial_tv_tips);
    }

    public TextView getTvTips() {
        return tvTips;
    }

    public void setTips(String tips) {
        tvTips.setText(tips);
    }
}
