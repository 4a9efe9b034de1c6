package net.valnerel.nascommon.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

/**
 * Dialogs of the NAS screens: confirm (two buttons), notify (one button), action (two buttons and
 * a check box) and a dialog around a custom view. A title or message id of 0 or less, or an empty
 * text, leaves that part out. Each dialog is shown before it is returned.
 */
public class DialogUtils {

    public interface ConfirmListener {
        /**
         * @param isPositive true for the positive button, false for the negative one
         */
        void onClick(DialogInterface dialog, boolean isPositive);
    }

    public interface ActionListener {
        /**
         * @param checked whether the dialog's check box was ticked
         */
        void onAction(boolean positiveClick, boolean checked);
    }

    public static Dialog showConfirmDialog(Context context, int titleRes, int msgRes, int positiveRes, int negativeRes,
                                           ConfirmListener listener) {
        return showConfirmDialog(context, text(context, titleRes), text(context, msgRes),
                text(context, positiveRes), text(context, negativeRes), listener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String msg, String positive, String negative,
                                           final ConfirmListener listener) {
        AlertDialog.Builder builder = builder(context, title, msg);
        builder.setPositiveButton(positive, clicks(listener, true));
        builder.setNegativeButton(negative, clicks(listener, false));
        return builder.show();
    }

    public static Dialog showNotifyDialog(Context context, int titleRes, int msgRes, int positiveRes,
                                          ConfirmListener listener) {
        AlertDialog.Builder builder = builder(context, text(context, titleRes), text(context, msgRes));
        builder.setPositiveButton(text(context, positiveRes), clicks(listener, true));
        return builder.show();
    }

    /**
     * The check box shows checkRes's text; with checkRes 0 or less there is none and the listener
     * always gets false for it.
     */
    public static Dialog showActionDialog(Context context, int msgRes, int checkRes, int positiveRes, int negativeRes,
                                          final ActionListener listener) {
        AlertDialog.Builder builder = builder(context, null, text(context, msgRes));
        final CheckBox checkBox;
        if (checkRes > 0) {
            checkBox = new CheckBox(context);
            checkBox.setText(checkRes);
            builder.setView(checkBox);
        } else {
            checkBox = null;
        }
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onAction(which == DialogInterface.BUTTON_POSITIVE, checkBox != null && checkBox.isChecked());
                }
            }
        };
        builder.setPositiveButton(text(context, positiveRes), onClick);
        builder.setNegativeButton(text(context, negativeRes), onClick);
        return builder.show();
    }

    /**
     * A dialog without title whose content is the view.
     */
    public static Dialog showCustomDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    private static AlertDialog.Builder builder(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        return builder;
    }

    private static DialogInterface.OnClickListener clicks(final ConfirmListener listener, final boolean positive) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(dialog, positive);
                }
            }
        };
    }

    private static String text(Context context, int resId) {
        return resId > 0 ? context.getString(resId) : null;
    }
}
