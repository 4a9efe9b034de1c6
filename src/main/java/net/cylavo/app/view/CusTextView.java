package net.cylavo.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose leading icon is set from code.
 */
public class CusTextView extends AppCompatTextView {
    public CusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows drawable at its own size before the text, keeping the other compound drawables.
     */
    public void setStartDrawable(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
    }
}
