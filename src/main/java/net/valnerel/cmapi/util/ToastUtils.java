/*
 * Shows short toasts through one shared Toast, so a new message replaces the previous text instead
 * of stacking another toast.
 */
package net.valnerel.cmapi.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, String message) {
        // Only the first call's context creates the toast; later calls reuse it and ignore their
        // context.
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
