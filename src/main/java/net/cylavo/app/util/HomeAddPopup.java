/*
 * Shows an add drop-down menu under an anchor view and dims the activity until the menu closes.
 * Every menu item starts hidden. bindItem then reveals and wires each bound item whose action bit
 * is present in the show mask. A tap reports the item's view and action value to the listener and
 * then dismisses the popup.
 */
package net.cylavo.app.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import io.obnolia.mobile.R;

public class HomeAddPopup {

    /**
     * action is the bit value bound to the tapped item, for example 8 for the first item.
     */
    public interface OnAddItemClickListener {
        void onItemSelected(View view, int action);
    }

    public static void show(final Activity activity, View anchor, int show, final OnAddItemClickListener listener) {

        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_home_add, null, false);

        final View add_1 = view.findViewById(R.id.item_pop_add_1);
        final View add_2 = view.findViewById(R.id.item_pop_add_2);
        final View add_3 = view.findViewById(R.id.item_pop_add_3);
        final View add_4 = view.findViewById(R.id.item_pop_add_4);
        final View add_5 = view.findViewById(R.id.item_pop_add_5);
        add_1.setVisibility(View.GONE);
        add_2.setVisibility(View.GONE);
        add_3.setVisibility(View.GONE);
        add_4.setVisibility(View.GONE);
        add_5.setVisibility(View.GONE);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnim);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on any dismissal, whether by an item tap or by a touch outside the
                // focusable popup, and undoes dimBackground.
                PopupHelper.restoreBackground(activity);
            }
        });
        PopupHelper.dimBackground(activity);
        popupWindow.showAsDropDown(anchor);

        // Action flags: each item is shown only if its bit is set in "show"
        bindItem(show, listener, add_1, popupWindow, 8);
        bindItem(show, listener, add_2, popupWindow, 4);
        bindItem(show, listener, add_3, popupWindow, 2);
    }

    private static void bindItem(int show, final OnAddItemClickListener listener, View add_1, final PopupWindow popupWindow, final int action) {
        // For a single-bit action this tests whether that bit is set. For example, show = 12 holds
        // bits 8 and 4, so items 1 and 2 become visible, while 12 & 2 = 0 leaves item 3 hidden. An
        // item whose bit is absent gets no click listener.
        if ((show & action) == action) {
            add_1.setVisibility(View.VISIBLE);
            add_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismissal, so it sees the popup still open; the
                    // dismissal that follows fires the listener that restores the background.
                    listener.onItemSelected(v, action);
                    popupWindow.dismiss();
                }
            });
        }
    }

}
