/*
 * CompoundButton holds the checked state and toggles it on click. onDraw reads only isChecked and
 * isEnabled, painting a pill-shaped track with a white thumb inside it; a disabled switch gets a
 * light grey track.
 */
package net.valnerel.nascommon.widget.kyleduo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a click toggles it (CompoundButton), and it draws a rounded track, coloured
 * by its state, with the thumb at the end that the state names.
 */
public class SwitchButton extends CompoundButton {
    private static final int COLOR_ON = 0xFF1E88E5;
    private static final int COLOR_OFF = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removing the default indicator leaves the shapes from onDraw as the only drawing.
        setButtonDrawable(null);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp, which resolveSize limits to what the parent allows.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float inset = h / 8;
        boolean on = isChecked();
        paint.setColor(isEnabled() ? (on ? COLOR_ON : COLOR_OFF) : Color.LTGRAY);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // The thumb sits inside the track by an eighth of its height. At height 56 the radius is
        // 21, and the centre is 28 from the left end when off or 28 from the right end when on.
        float radius = h / 2 - inset;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, radius, paint);
    }
}
