package net.valnerel.nascommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import net.valnerel.nascommonlib.R;

/**
 * A title bar: a back arrow with the title beside it on the left (one tap target), and on the
 * right a text button and an icon button, both hidden until given.
 */
public class TitleBackLayout extends FrameLayout {
    /** The title, shown beside the back arrow. */
    public final TextView mBackTxt;
    private final View backLayout;
    private final View backButton;
    private final TextView rightText;
    private final ImageButton rightButton;

    public TitleBackLayout(Context context) {
        this(context, null);
    }

    public TitleBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_back, this, true);
        backLayout = findViewById(R.id.layout_title_left);
        backButton = findViewById(R.id.ibtn_back);
        mBackTxt = findViewById(R.id.txt_title_back);
        rightText = findViewById(R.id.txt_title_right);
        rightButton = findViewById(R.id.ibtn_title_right);
    }

    public void setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(int titleRes) {
        mBackTxt.setText(titleRes);
    }

    public void setTitle(String title) {
        mBackTxt.setText(title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    public void setRightButtonText(int textRes) {
        rightText.setText(textRes);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightIcon(int iconRes) {
        rightButton.setImageResource(iconRes);
    }

    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /** Both right-hand buttons report to the listener. */
    public void setOnRightClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
    }
}
