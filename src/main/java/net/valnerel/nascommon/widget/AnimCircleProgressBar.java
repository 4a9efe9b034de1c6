/*
 * Draws a full base ring and then the progress arc over it, both on a square area of the view.
 * setMainProgress clamps the value and animates shownProgress toward it. Each frame invalidates
 * the view, so onDraw always reads the current shownProgress.
 */
package net.valnerel.nascommon.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.valnerel.nascommonlib.R;

/**
 * A ring that fills clockwise from the top with its main progress (0 to 100); each new value is
 * reached by a short animation from the one shown.
 */
public class AnimCircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float shownProgress;
    /**
     * A new value cancels the running animation and starts from where that animation had got to,
     * so quick updates do not jump.
     */
    private ValueAnimator animator;

    public AnimCircleProgressBar(Context context) {
        this(context, null);
    }

    public AnimCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setMainProgress(int progress) {
        // For example, 130 becomes 100 and -5 becomes 0.
        int target = Math.max(0, Math.min(100, progress));
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(shownProgress, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            shownProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is inset by half the stroke so the ring's outer edge touches the bounds. The
        // ring fits the shorter side and sits top-left when the view is not square.
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.circle_progress_base_color));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.circle_progress_primary_color));
        // The arc starts at -90°, the top; a shownProgress of 25 sweeps 90°, a quarter turn
        // clockwise.
        canvas.drawArc(oval, -90, 360 * shownProgress / 100f, false, paint);
    }
}
