/*
 * Two small UI helpers: a sideways shake animation and a short pulse from the system vibrator.
 */
package net.valnerel.nascommon.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import libs.source.common.utils.ClickUtils;

public class ViewUtils {

    /**
     * Shakes the view sideways, to point at an input that needs attention.
     */
    public static void shake(View view) {
        // With CycleInterpolator(5) the offset follows a sine of five cycles, so the view swings
        // between -10 and +10 px five times within 500 ms and ends where it started.
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * A short vibration, felt when a long press starts selecting.
     */
    public static void performFeedback() {
        Vibrator vibrator = (Vibrator) ClickUtils.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26 on; older systems take the plain duration in
        // milliseconds.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(30);
        }
    }
}
