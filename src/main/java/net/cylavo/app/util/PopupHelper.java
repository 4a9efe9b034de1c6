package net.cylavo.app.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dims the activity behind a popup window, and brings it back when the popup closes.
 */
public class PopupHelper {
    private static final float DIM_ALPHA = 0.6f;

    public static void dimBackground(Activity activity) {
        setAlpha(activity, DIM_ALPHA);
    }

    public static void restoreBackground(Activity activity) {
        setAlpha(activity, 1f);
    }

    private static void setAlpha(Activity activity, float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
