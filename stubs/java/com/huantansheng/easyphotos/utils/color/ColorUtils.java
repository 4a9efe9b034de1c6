// Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos), only the members this app calls.
package com.huantansheng.easyphotos.utils.color;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** True for a light colour (luminance above one half), on which dark status bar icons are needed. */
    public static boolean isWhiteColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
