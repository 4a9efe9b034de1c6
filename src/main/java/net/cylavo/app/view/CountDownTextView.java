/*
 * Counts down whole seconds on a text view with a CountDownTimer that ticks once a second. Each
 * tick writes prefix, remaining time and suffix, and the finish restores the normal text and
 * clickability. One timer runs at a time: startCountDown cancels any earlier one, and detaching
 * cancels it unless keeping was asked for. Listeners hear the start and the finish.
 */
package net.cylavo.app.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A text button that counts seconds down after it is started (such as "Get code(59)") and shows
 * its normal text again at the end.
 */
public class CountDownTextView extends AppCompatTextView {
    public interface OnCountDownStartListener {
        void onStart();
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean keepCountDownWhenClosed;
    private boolean countDownClickable = true;
    private boolean showFormatTime;
    private OnCountDownStartListener startListener;
    private OnCountDownFinishListener finishListener;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While a count runs, the new text is only stored, and onFinish shows it.
     */
    public void setNormalText(String text) {
        normalText = text;
        if (timer == null) {
            setText(text);
        }
    }

    /** The text around the remaining time while counting. */
    public void setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix;
        countDownSuffix = suffix;
    }

    /** Whether the count goes on after the view is detached from its window. */
    public void setCloseKeepCountDown(boolean keep) {
        keepCountDownWhenClosed = keep;
    }

    public void setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
    }

    /** Shows the remaining time as mm:ss rather than as seconds. */
    public void setShowFormatTime(boolean formatTime) {
        showFormatTime = formatTime;
    }

    public void setOnCountDownStartListener(OnCountDownStartListener listener) {
        startListener = listener;
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
    }

    public void startCountDown(long seconds) {
        // Cancels a running count so two timers never write the text at once.
        cancel();
        setClickable(countDownClickable);
        // Writes the full count right away rather than waiting for the timer's first tick.
        showRemaining(seconds);
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the last second shows 1, not 0: 1,500 ms left gives (1500+999)/1000
                // = 2, and 200 ms gives 1.
                showRemaining((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // Clearing the timer first lets setNormalText write the text again and lets a
                // listener start a new count.
                timer = null;
                setClickable(true);
                setText(normalText);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }.start();
        if (startListener != null) {
            startListener.onStart();
        }
    }

    private void showRemaining(long seconds) {
        // With formatting on, 125 seconds show as 02:05. Locale.ROOT keeps ASCII digits whatever
        // the device language.
        String time = showFormatTime
                ? String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60) : String.valueOf(seconds);
        setText(countDownPrefix + time + countDownSuffix);
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!keepCountDownWhenClosed) {
            cancel();
        }
        super.onDetachedFromWindow();
    }
}
