/*
 * Builds custom AlertDialogs from inflated layouts: an edit dialog with a placeholder overlay,
 * two- and three-button confirm dialogs with an optional checkbox row, and a simple edit dialog
 * with a visibility toggle. Apart from the simple edit dialog's negative button, a button is wired
 * only when its label is non-empty or its resource id is positive. A click either hands the view,
 * the trimmed input or an empty string, the dialog and the checkbox state to a
 * DialogClickListener, or just dismisses when there is no listener. Both two-button methods funnel
 * into showCheckDialog, and showThreeButtonDialog into showThreeButtonCheckDialog.
 */
package net.cylavo.app.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import io.obnolia.mobile.R;

import net.valnerel.nascommon.utils.InputMethodUtils;
import net.valnerel.nascommon.widget.CheckableImageButton;

public class DialogHelper {
    public static void showEditDialog(Context context, String tips, String content, String placeholder, String positiveString, final DialogClickListener positiveListener, String negativeString, final DialogClickListener negativeListener) {
        // The dialog_edit layout is shared by every string-based dialog here, and each method
        // shows or hides its sections to fit.
        final View dialogView = View.inflate(context, R.layout.dialog_edit, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        final AlertDialog dialog = dialogBuilder.create();

        TextView tvTitle = dialogView.findViewById(R.id.txt_title);
        final EditText etContent = dialogView.findViewById(R.id.et_content);
        final TextView tvContent = dialogView.findViewById(R.id.tv_content);
        tvTitle.setText(tips);
        dialogView.findViewById(R.id.fl_content).setVisibility(View.VISIBLE);
        // The watcher is attached before setText(content) so that a preset value already hides the
        // placeholder. tvContent is visible only while the field is empty: typing "a" gives length
        // 1 and hides it, and deleting back to length 0 shows it again.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvContent.setVisibility(etContent.getText().length() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etContent.setText(content);
        tvContent.setText(placeholder);
        etContent.requestFocus();
        // The keyboard is requested right after focusing the field, before the dialog is shown.
        InputMethodUtils.showSoftInput(context, etContent, 200);
        if (!TextUtils.isEmpty(positiveString)) {
            TextView tvYes = dialogView.findViewById(R.id.positive);
            tvYes.setText(positiveString);
            tvYes.setVisibility(View.VISIBLE);
            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        // The positive callback gets the EditText itself as its view, not the
                        // tapped button. Its check argument is false because this dialog shows no
                        // checkbox.
                        positiveListener.onClick2(etContent, etContent.getText().toString().trim(), dialog, false);
                    } else {
                        dialog.dismiss();
                    }

                }
            });
        }
        if (!TextUtils.isEmpty(negativeString)) {
            TextView btnCancel = dialogView.findViewById(R.id.negative);
            btnCancel.setText(negativeString);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        // The negative callback also receives the current trimmed text, so a
                        // cancel handler can still read what was typed.
                        negativeListener.onClick2(v, etContent.getText().toString().trim(), dialog, false);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.show();
    }

    public static void showThreeButtonDialog(Context context, String tips, String yesText, final DialogClickListener yesListener, String noText, final DialogClickListener noListener, String threeText, final DialogClickListener threeListener) {
        // An empty checkTips keeps the checkbox row hidden and unchecked, so the check argument
        // stays false.
        showThreeButtonCheckDialog(context, tips, yesText, yesListener, noText, noListener, threeText, threeListener, "");
    }

    /**
     * 3个按钮对话框
     */
    public static void showThreeButtonCheckDialog(Context context, String tips, String yesText, final DialogClickListener yesListener, String noText, final DialogClickListener noListener, String threeText, final DialogClickListener threeListener, String checkTips) {
        // All optional sections are hidden first. Then the checkbox row and the positive, negative
        // and extra buttons are revealed only for non-empty texts. The checkbox starts unchecked,
        // and its state at the moment of a click is what each callback receives.
        final View dialogView = View.inflate(context, R.layout.dialog_edit, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        final AlertDialog dialog = dialogBuilder.create();

        TextView tvTitle = dialogView.findViewById(R.id.txt_title);
        final EditText etContent = dialogView.findViewById(R.id.et_content);
        tvTitle.setText(tips);
        dialogView.findViewById(R.id.fl_content).setVisibility(View.GONE);
        dialogView.findViewById(R.id.fl_extra).setVisibility(View.GONE);
        dialogView.findViewById(R.id.ll_check).setVisibility(View.GONE);
        final CheckableImageButton cbCheck = dialogView.findViewById(R.id.cb_check);
        cbCheck.setChecked(false);
        if (!TextUtils.isEmpty(checkTips)) {
            dialogView.findViewById(R.id.ll_check).setVisibility(View.VISIBLE);
            TextView tvCheck = dialogView.findViewById(R.id.tv_check);
            tvCheck.setText(checkTips);
        }
        if (!TextUtils.isEmpty(yesText)) {
            TextView tvYes = dialogView.findViewById(R.id.positive);
            tvYes.setText(yesText);
            tvYes.setVisibility(View.VISIBLE);
            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (yesListener != null) {
                        // Confirm-style callbacks get an empty string for content, because the
                        // edit field is not read in this dialog.
                        yesListener.onClick2(v, "", dialog, cbCheck.isChecked());
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(noText)) {
            TextView btnCancel = dialogView.findViewById(R.id.negative);
            btnCancel.setText(noText);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noListener != null) {
                        noListener.onClick2(v, "", dialog, cbCheck.isChecked());
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(threeText)) {
            TextView tvThree = dialogView.findViewById(R.id.btn_extra);
            tvThree.setText(threeText);
            // The third button sits in the layout_extra section, which is made visible together
            // with it.
            dialogView.findViewById(R.id.layout_extra).setVisibility(View.VISIBLE);
            tvThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (threeListener != null) {
                        threeListener.onClick2(v, "", dialog, cbCheck.isChecked());
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * 2个按钮的对话框
     */
    public static void showTwoButtonResDialog(Context context, @StringRes int tips, @StringRes int yesText, final DialogClickListener yesListener, @StringRes int noText, final DialogClickListener noListener) {
        // A resource id of 0 or less becomes null, which TextUtils.isEmpty treats like an empty
        // label. For example, noText = 0 gives a dialog with only the positive button, and tips =
        // 0 leaves the title text null.
        showCheckDialog(context, tips > 0 ? context.getString(tips) : null, yesText > 0 ? context.getString(yesText) : null, yesListener, noText > 0 ? context.getString(noText) : null, noListener, "");
    }

    public static void showTwoButtonDialog(Context context, String tips, String yesText, final DialogClickListener yesListener, String noText, final DialogClickListener noListener) {
        // An empty checkTips leaves out the checkbox label, giving a plain yes/no dialog.
        showCheckDialog(context, tips, yesText, yesListener, noText, noListener, "");
    }

    public static void showCheckDialog(Context context, String tips, String yesText, final DialogClickListener yesListener, String noText, final DialogClickListener noListener, String checkTips) {
        final View dialogView = View.inflate(context, R.layout.dialog_edit, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        final AlertDialog dialog = dialogBuilder.create();

        TextView tvTitle = dialogView.findViewById(R.id.txt_title);
        final EditText etContent = dialogView.findViewById(R.id.et_content);
        tvTitle.setText(tips);
        // Only the edit section is hidden here. ll_check is made visible when checkTips is
        // non-empty and otherwise keeps the layout's own state.
        dialogView.findViewById(R.id.fl_content).setVisibility(View.GONE);
        final CheckableImageButton cbCheck = dialogView.findViewById(R.id.cb_check);
        cbCheck.setChecked(false);
        if (!TextUtils.isEmpty(checkTips)) {
            dialogView.findViewById(R.id.ll_check).setVisibility(View.VISIBLE);
            TextView tvCheck = dialogView.findViewById(R.id.tv_check);
            tvCheck.setText(checkTips);
        }
        if (!TextUtils.isEmpty(yesText)) {
            TextView tvYes = dialogView.findViewById(R.id.positive);
            tvYes.setText(yesText);
            tvYes.setVisibility(View.VISIBLE);
            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (yesListener != null) {
                        yesListener.onClick2(v, "", dialog, cbCheck.isChecked());
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(noText)) {
            TextView btnCancel = dialogView.findViewById(R.id.negative);
            btnCancel.setText(noText);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noListener != null) {
                        noListener.onClick2(v, "", dialog, cbCheck.isChecked());
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.show();
    }

    public static void showSimpleEditDialog(Context context, @StringRes int tips, @StringRes int hint, @StringRes int posStr, final DialogClickListener positiveListener, final DialogClickListener negativeListener) {
        // Uses its own dialog_simple_edit layout, and the title, hint and positive label are set
        // straight from resource ids.
        final View dialogView = View.inflate(context, R.layout.dialog_simple_edit, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);

        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        final EditText etContent = dialogView.findViewById(R.id.et_content);
        tvTitle.setText(tips);
        etContent.setHint(hint);
        etContent.requestFocus();
        // The dialog is created after the field is focused but before the keyboard request and
        // button wiring, and the click listeners capture this Dialog reference.
        final Dialog dialog = dialogBuilder.create();
        InputMethodUtils.showSoftInput(context, etContent, 200);
        // The positive button appears only for a positive resource id. For example, posStr = 0
        // leaves just the negative button, which is wired unconditionally below.
        if (posStr > 0) {
            TextView tvYes = dialogView.findViewById(R.id.positive);
            tvYes.setText(posStr);
            tvYes.setVisibility(View.VISIBLE);
            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick2(etContent, etContent.getText().toString().trim(), dialog, false);
                    } else {
                        dialog.dismiss();
                    }

                }
            });
        }
        // Tapping iv_visible hands that view and the edit field to
        // DisplayUtils.togglePasswordVisibility.
        dialogView.findViewById(R.id.iv_visible).setOnClickListener(view -> DisplayUtils.togglePasswordVisibility(view, etContent));
        dialogView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick2(v, etContent.getText().toString().trim(), dialog, false);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Callback for the dialog buttons here. view is the tapped view, or the EditText for
     * edit-dialog positive buttons. content is the trimmed input, or an empty string for confirm
     * dialogs. dialog is the open dialog for the handler to dismiss. check is the checkbox state,
     * which is false where no checkbox is shown.
     */
    public interface DialogClickListener {
        void onClick2(View view, String content, Dialog dialog, boolean check);
    }
}
