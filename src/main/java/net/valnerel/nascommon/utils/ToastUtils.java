/*
 * Resolves string resources and shows toasts on the application context taken from ClickUtils.
 * Every public entry funnels into show, which picks the thread.
 */
package net.valnerel.nascommon.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import libs.source.common.utils.ClickUtils;

/**
 * Toasts on the application context, from any thread: calls off the main thread are posted to it.
 */
public final class ToastUtils {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread, whichever thread loaded
     * the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showToast(@StringRes int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int resId, int duration) {
        Context context = ClickUtils.getAppContext();
        // The string is resolved on the calling thread, and only showing the toast is posted.
        show(context, context.getString(resId), duration);
    }

    public static void showToast(String text) {
        show(ClickUtils.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }
}
