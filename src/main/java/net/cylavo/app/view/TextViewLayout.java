package net.cylavo.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import io.obnolia.mobile.R;

/**
 * One item of a bottom popup's list: a line of text over a divider.
 */
public class TextViewLayout extends LinearLayout {
    private final TextView textView;

    public TextViewLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_text_view, this, true);
        textView = findViewById(R.id.tvl_tv);
    }

    public void setText(@StringRes int text) {
        textView.setText(text);
    }
}
