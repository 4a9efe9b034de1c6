/*
 * setProgress clamps and stores the value, then asks for a redraw. onDraw works out every position
 * from the view's width, its padding and the width of the percentage text. onMeasure sets the
 * height from the text size so the number fits.
 */
package net.valnerel.nascommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar that writes its percentage after the reached part: the reached bar,
 * the number, then the rest of the bar in a lighter colour. Progress runs from 0 to 100.
 */
public class NumberProgressBar extends View {
    private static final int REACHED_COLOR = 0xFF1E88E5;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setStrokeWidth(2 * density);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(10 * density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps the value, so 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the text is 20px, so the wanted height is 30px plus padding; resolveSize
        // then applies the parent's limit.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float gap = textPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Only the width left after the text and two gaps is scaled. With padding 0, width 300,
        // text width 30 and a gap of about 6.7, progress 50 ends the bar near 128. The text then
        // starts near 135, and the grey part runs from about 172 to 300.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / 100f;
        barPaint.setColor(REACHED_COLOR);
        canvas.drawLine(left, centerY, reachedEnd, centerY, barPaint);
        canvas.drawText(text, reachedEnd + gap,
                centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        barPaint.setColor(UNREACHED_COLOR);
        canvas.drawLine(reachedEnd + textWidth + 2 * gap, centerY, right, centerY, barPaint);
    }
}
