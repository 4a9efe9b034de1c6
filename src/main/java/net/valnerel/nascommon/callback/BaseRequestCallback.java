/*
 * Base callback for device session requests that handles failures centrally. An invalid token or
 * ticket reply is first reported to LoginTokenUtil or SessionManager, then, if error display is
 * on, a toast chosen by the code is shown. Subclasses supply only onSuccess3, and onStart does
 * nothing.
 */
package net.valnerel.nascommon.callback;

import android.widget.Toast;

import net.valnerel.common.internet.utils.LoginTokenUtil;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.error.ErrorMessages;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import net.valnerel.nascommon.receiver.NetworkStateManager;
import net.valnerel.nascommon.utils.LogUtils;
import net.valnerel.nascommon.utils.ToastUtils;
import net.valnerel.nascommonlib.R;

public abstract class BaseRequestCallback implements RequestCallback<DeviceSession> {
    /**
     * Set only by the constructor; false suppresses every toast, but token and ticket handling
     * still run.
     */
    private boolean showErrors;

    /**
     * Defaults to showing errors.
     */
    public BaseRequestCallback() {
        this(true);
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public abstract void onSuccess3(String tag, DeviceSession resultMode);

    @Override
    public void onFailure(String netFile, int code, String msg) {
        // Both cases share code -40000 and are told apart only by the exact server text, so any
        // other wording skips this handling and goes straight to the toasts.
        if (code == -40000 && "无效的Token".equals(msg)) {
            LoginTokenUtil.onTokenInvalid();
        } else if (code == -40000 && "无效的Ticket".equals(msg)) {
            SessionManager.getInstance().onTicketInvalid(netFile);
        }
        if (showErrors) {
            if (code == 5002) {
                ToastUtils.showToast(R.string.tips_title_version_mismatch, Toast.LENGTH_LONG);
            } else if (code == 5001 || code == 0) {
                ToastUtils.showToast(R.string.connection_refused, Toast.LENGTH_LONG);
            } else if (code == -41001) {
                ToastUtils.showToast(R.string.get_help_from_admin, Toast.LENGTH_LONG);
            } else {
                // Any other code builds a message from the code and server text and always logs
                // it, but shows it only while the network is available, so offline failures are
                // not toasted.
                String errorMessage = ErrorMessages.getMessage(true, code, msg);
                LogUtils.Logger.log(this, errorMessage);
                NetworkStateManager nsm = NetworkStateManager.Companion.getInstance();
                if (nsm.isNetworkAvailable()) {
                    ToastUtils.showToast(errorMessage);
                }
            }
        }
    }

    public BaseRequestCallback(boolean showErrors) {
        this.showErrors = showErrors;
    }
}
