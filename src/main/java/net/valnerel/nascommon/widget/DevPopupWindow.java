package net.valnerel.nascommon.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose full-height drop-down stays below its anchor: since Android 7 a
 * MATCH_PARENT window shown as a drop-down covers the whole screen, so its height is cut to the
 * room under the anchor.
 */
public class DevPopupWindow extends PopupWindow {

    public DevPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
