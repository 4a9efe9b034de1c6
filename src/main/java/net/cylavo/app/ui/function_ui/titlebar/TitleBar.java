package net.cylavo.app.ui.function_ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import net.valnerel.nascommon.widget.TitleBackLayout;
import net.valnerel.nascommonlib.R;

/**
 * The title bar of the NAS screens: back arrow and title on the left, and on the right a text
 * button or an icon, each shown once given with its listener.
 */
public class TitleBar extends TitleBackLayout {
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(OnClickListener listener) {
        setOnBackClickListener(listener);
    }

    public void setTitleText(int titleRes) {
        setTitle(titleRes);
    }

    public void setRightButton(String text, OnClickListener listener) {
        TextView right = findViewById(R.id.txt_title_right);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    public void addRightIcon(int iconRes, OnClickListener listener) {
        setRightIcon(iconRes);
        setRightVisibility(View.VISIBLE);
        findViewById(R.id.ibtn_title_right).setOnClickListener(listener);
    }
}
