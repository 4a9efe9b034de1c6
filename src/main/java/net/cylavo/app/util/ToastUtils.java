package net.cylavo.app.util;

import androidx.annotation.StringRes;

import net.valnerel.nascommon.error.ErrorMessages;

/**
 * The app's toasts; they go through the NAS module's {@link net.valnerel.nascommon.utils.ToastUtils},
 * so they can be shown from any thread.
 */
public class ToastUtils {

    public static void showToast(@StringRes int resId) {
        net.valnerel.nascommon.utils.ToastUtils.showToast(resId);
    }

    public static void showToast(String text) {
        net.valnerel.nascommon.utils.ToastUtils.showToast(text);
    }

    /**
     * The text for a NAS device error code, the device's own message where the app has none.
     */
    public static void showError(int code, String msg) {
        showToast(ErrorMessages.getMessage(code, msg));
    }
}
