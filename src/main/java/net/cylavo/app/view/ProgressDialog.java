/*
 * Shows a loading dialog fragment that back presses and outside taps cannot close; only dismiss or
 * the cancel button does. Cancel visibility can be set before or after the view exists, because
 * the flag is stored and applied again when the view is made. Show and dismiss events are
 * forwarded to listeners held in fields.
 */
package net.cylavo.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.obnolia.mobile.R;

/**
 * A spinner over the screen while a request runs, with a cancel button when cancelling is allowed.
 */
public class ProgressDialog extends DialogFragment {
    private boolean cancelEnabled;
    private View.OnClickListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    private View cancelView;

    public void setCancelEnabled(boolean enabled) {
        cancelEnabled = enabled;
        if (cancelView != null) {
            cancelView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        showListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the setting also applies to the dialog
        // itself.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        ((android.widget.TextView) view.findViewById(R.id.tvLoadingText)).setText(R.string.loading);
        cancelView = view.findViewById(R.id.iv_loading_cancel);
        cancelView.setOnClickListener(v -> {
            // Dismisses before calling the listener, so the dialog goes away even when no listener
            // is set.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        // Applies a visibility flag that was set before the view existed.
        setCancelEnabled(cancelEnabled);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The wrapper reads showListener when the dialog shows, so a listener set after creation
        // still runs.
        dialog.setOnShowListener(d -> {
            if (showListener != null) {
                showListener.onShow(d);
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Dismissal is forwarded here because DialogFragment uses the dialog's own dismiss
        // listener for itself.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
