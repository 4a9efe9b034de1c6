package net.cylavo.app.util;

import android.content.Context;

public class DimensionUtils {
    /**
     * The display's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
