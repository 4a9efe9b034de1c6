/*
 * Shows a full-width menu at the bottom of an activity, with one row per string resource plus a
 * cancel button, and dims the activity until the popup closes. A row tap only reports the chosen
 * string id and the popup to the listener, which decides whether to dismiss. Cancel dismisses
 * directly, and because the popup is focusable and touchable outside, an outside touch can close
 * it too. The dismiss listener then restores the background that dimBackground darkened.
 */
package net.cylavo.app.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.StringRes;

import io.obnolia.mobile.R;

import net.cylavo.app.view.TextViewLayout;

public class BottomPopup {

    /**
     * Receives the tapped row's string resource id together with the open popup, so the handler
     * can dismiss it itself.
     */
    public interface OnBottomItemClickListener {
        void onItemSelected(@StringRes int itemId, PopupWindow popupWindow);
    }

    public static void show(final Activity activity, @StringRes int[] itemIds, final OnBottomItemClickListener listener) {

        final View view = LayoutInflater.from(activity).inflate(R.layout.bottom_popup_window, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        };
        View btnCancel = view.findViewById(R.id.pop_account_tv_cancel);
        btnCancel.setOnClickListener(dismissListener);
        LinearLayout layoutItems = view.findViewById(R.id.layout_content);
        // Rows are added in the order of itemIds, and an empty array leaves only the cancel
        // button. Each row calls the listener without a null check, so the listener must be
        // non-null whenever itemIds has entries.
        for (final @StringRes int itemId : itemIds) {
            TextViewLayout itemView = new TextViewLayout(activity);
            itemView.setText(itemId);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(itemId, popupWindow);
                }
            });
            layoutItems.addView(itemView);
        }
        popupWindow.setAnimationStyle(R.style.BottomPopupWindow);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.restoreBackground(activity);
            }
        });
        PopupHelper.dimBackground(activity);
    }

}
