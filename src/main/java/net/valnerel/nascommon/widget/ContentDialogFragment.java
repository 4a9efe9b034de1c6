package net.valnerel.nascommon.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import net.valnerel.nascommonlib.R;

/**
 * Show a Dialog with custom content view.
 */
public class ContentDialogFragment extends DialogFragment {
    /**
     * Selects DialogThemeWithoutPadding instead of DialogTheme.
     */
    private boolean noPadding;// 是否去掉两边padding
    private View contentView;
    private DialogInterface.OnDismissListener dismissListener;


    /**
     * Instantiates a new Content dialog fragment.
     */
    public ContentDialogFragment() {

    }

    /**
     * New instance content dialog fragment.
     *
     * @param contentView the content view
     * @param noPadding   the no padding
     * @return the content dialog fragment
     */
    @NonNull
    public static ContentDialogFragment newInstance(boolean noPadding, @NonNull View contentView) {
        // Options are kept in fields, not in the arguments Bundle. A fragment rebuilt through the
        // empty constructor therefore has no content view, and onCreate closes it.
        ContentDialogFragment dialog = new ContentDialogFragment();
        dialog.noPadding = noPadding;
        dialog.contentView = contentView;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An existing dialog is reused. A new one is only built when none exists yet.
        Dialog dialog = getDialog();
        if (dialog == null) {
            dialog = new Dialog(requireContext(), noPadding ? R.style.DialogThemeWithoutPadding : R.style.DialogTheme);
            // Only a rebuilt fragment has no content view, and onCreate has closed it.
            if (contentView != null) {
                dialog.setContentView(contentView);
            }
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs before the fragment's own dismissal handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    /**
     * Sets on dismiss listener.
     *
     * @param listener the listener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Only one listener is held; a later call replaces it.
        dismissListener = listener;
    }

    /**
     * Gets content view.
     *
     * @return the content view
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * Is dialog showing boolean.
     *
     * @return the boolean
     */
    public boolean isDialogShowing() {
        // Returns false both before the dialog is created and after it is gone.
        return getDialog() != null && getDialog().isShowing();
    }
}
