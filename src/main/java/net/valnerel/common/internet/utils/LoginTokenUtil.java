package net.valnerel.common.internet.utils;

import android.text.TextUtils;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * Holds the account token that the app obtained at login; the account server's requests and
 * the NAS devices take it. The login layer sets it, an invalid-token reply clears it.
 */
public final class LoginTokenUtil {
    /** The code the account server gives for an invalid token (ApiErrorMessages: ec_invalid_token). */
    public static final int INVALID_TOKEN = 104;

    private static volatile String token;

    private LoginTokenUtil() {
    }

    public interface Callback {
        void onError(GsonBaseProtocol protocol);

        void onSuccess(String token);
    }

    public static void setToken(String newToken) {
        token = newToken;
    }

    public static String getToken() {
        return token;
    }

    public static String getLoginToken() {
        return token;
    }

    public static void onTokenInvalid() {
        token = null;
    }

    /**
     * Hands the held token to the callback, or an invalid-token error when there is none.
     */
    public static void request(Callback callback) {
        String current = token;
        if (TextUtils.isEmpty(current)) {
            callback.onError(new GsonBaseProtocol(INVALID_TOKEN, "no login token"));
        } else {
            callback.onSuccess(current);
        }
    }
}
