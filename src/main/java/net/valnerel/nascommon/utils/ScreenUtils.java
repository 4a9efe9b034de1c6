package net.valnerel.nascommon.utils;

import android.content.Context;

public class ScreenUtils {
    /**
     * The system status bar's height in pixels, 0 where the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
