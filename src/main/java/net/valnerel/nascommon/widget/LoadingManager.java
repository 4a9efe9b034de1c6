package net.valnerel.nascommon.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import net.valnerel.nascommonlib.R;

/**
 * The one loading dialog of the app: a spinner with an optional message over the given activity.
 * Showing it again over the same activity only updates the message; another activity gets a new
 * dialog.
 */
public class LoadingManager {
    private static LoadingManager instance;

    private Dialog dialog;
    private Activity owner;

    private LoadingManager() {
    }

    public static synchronized LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    public void showLoading(Activity activity) {
        show(activity, 0, true, true);
    }

    public void showProgressLoading(Activity activity, int msgId, boolean isCancellable) {
        show(activity, msgId, true, isCancellable);
    }

    /** The message alone, without the spinner, and not cancellable. */
    public void showTextLoading(Activity activity, int msgId) {
        show(activity, msgId, false, false);
    }

    private void show(Activity activity, int msgId, boolean spinning, boolean cancellable) {
        if (activity == null || activity.isFinishing()) return;
        if (dialog == null || owner != activity) {
            release();
            owner = activity;
            dialog = new Dialog(activity, R.style.DialogTheme);
            dialog.setContentView(R.layout.layout_loading_view);
        }
        dialog.findViewById(R.id.loading_progress).setVisibility(spinning ? View.VISIBLE : View.GONE);
        TextView text = dialog.findViewById(R.id.loading_text);
        if (msgId > 0) {
            text.setText(msgId);
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }
        dialog.setCancelable(cancellable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Dismisses and lets go of the dialog and its activity. */
    public void release() {
        dismiss();
        dialog = null;
        owner = null;
    }
}
