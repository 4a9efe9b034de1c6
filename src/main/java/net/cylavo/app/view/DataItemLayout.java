/*
 * Builds a labelled data row by inflating its layout into itself, copying android:text into the
 * label and keeping the value view for setData.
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
 * A read-only data row: its title (android:text) and the data beside it.
 */
public class DataItemLayout extends LinearLayout {
    private final TextView dataView;

    public DataItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_data_item, this, true);
        // Only android:text is requested, so index 0 is that attribute, and the array is recycled
        // once it is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.dil_tv)).setText(a.getText(0));
        a.recycle();
        dataView = findViewById(R.id.dil_tv_data);
    }

    /**
     * A null shows an empty value, since TextView treats null text as empty.
     */
    public void setData(String data) {
        dataView.setText(data);
    }
}
