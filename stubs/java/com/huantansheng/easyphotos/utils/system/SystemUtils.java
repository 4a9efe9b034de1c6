// Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos), only the members this app calls.
package com.huantansheng.easyphotos.utils.system;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/** Status and navigation bar handling for full-screen previews. */
public final class SystemUtils {
    private static final SystemUtils INSTANCE = new SystemUtils();
    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    private SystemUtils() {
    }

    public static SystemUtils getInstance() {
        return INSTANCE;
    }

    /** Lays the content out behind the status and navigation bars. */
    public void systemUiInit(Activity activity, View decorView) {
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | LAYOUT_FLAGS);
    }

    /** Hides the status and navigation bars (immersive: a swipe shows them for a while). */
    public void systemUiHide(Activity activity, View decorView) {
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | LAYOUT_FLAGS | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Shows the bars again, the content staying laid out behind them. */
    public void systemUiShow(Activity activity, View decorView) {
        decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() | LAYOUT_FLAGS) & ~(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    public boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** Dark status bar icons (for a light bar) or light ones. */
    public void setStatusDark(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
