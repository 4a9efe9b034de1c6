/*
 * Shows a modal loading dialog whose message and cancel-button visibility can be changed before or
 * after its views exist. The setters store the new state and call update, which writes it to the
 * views only after onCreate has looked them up. onCreate ends by calling update, so settings made
 * before the dialog was first shown still take effect. A cancel click goes to the listener from
 * setOnCancelClickListener, or dismisses the dialog when none is set.
 */
package net.cylavo.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.obnolia.mobile.R;

/**
 * A small dialog with a spinner and a message, and a cancel button that shows only when enabled.
 */
public class LoadingDialog extends Dialog {
    private String message;
    private boolean cancelEnabled;
    private View.OnClickListener cancelListener;
    private TextView messageView;
    private View cancelView;

    public LoadingDialog(Context context, boolean cancelable, String message) {
        super(context, R.style.DialogTheme);
        this.message = message;
        setCancelable(cancelable);
        // Touches outside never close the dialog; the cancelable argument still decides whether
        // the back key can cancel it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.tvLoadingText);
        cancelView = findViewById(R.id.iv_loading_cancel);
        cancelView.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            } else {
                dismiss();
            }
        });
        // Applies any message or cancelEnabled value set before the views existed.
        update();
    }

    public void setMessage(String message) {
        this.message = message;
        update();
    }

    public void setCancelEnabled(boolean enabled) {
        cancelEnabled = enabled;
        update();
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        // Not pushed through update, because the click handler reads this field at the moment of
        // the click.
        cancelListener = listener;
    }

    private void update() {
        // messageView stays null until onCreate runs, and both views are assigned together there,
        // so this one check also covers cancelView.
        if (messageView != null) {
            messageView.setText(message);
            cancelView.setVisibility(cancelEnabled ? View.VISIBLE : View.GONE);
        }
    }
}
