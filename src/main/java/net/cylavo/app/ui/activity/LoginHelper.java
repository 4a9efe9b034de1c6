package net.cylavo.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.cylavo.app.base.MyApplication;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.callback.ValueCallback;
import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.utils.LoginTokenUtil;

/**
 * Logs an account in: the account server hands out the token that its requests carry, then the SDK
 * connects the virtual network (its callback hears only failures; a success shows as the
 * connection coming up). An empty password logs in a remembered account, whose token was kept
 * from its last login with a password.
 */
public final class LoginHelper {
    private static final String PREFS = "login_tokens";

    private LoginHelper() {
    }

    /** The account server's reply to user/login. */
    static class TokenReply extends GsonBaseProtocol {
        Data data;

        static class Data {
            String userid;
            String token;
        }
    }

    public static void login(String account, String password, ValueCallback callback) {
        SharedPreferences tokens = MyApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(password)) {
            LoginTokenUtil.setToken(tokens.getString(account, null));
            CmApi.getInstance().login(account, password, callback);
            return;
        }
        // The token comes first, so that what the connection starts finds it; the SDK decides the
        // login either way.
        new BaseHttpLoader(TokenReply.class, "user/login").put("loginname", account).put("password", password)
                .execute(new ProtocolCallback<TokenReply>() {
                    @Override
                    public void onSuccess(Object tag, TokenReply reply) {
                        if (reply.data != null) {
                            LoginTokenUtil.setToken(reply.data.token);
                            tokens.edit().putString(account, reply.data.token).apply();
                        }
                        CmApi.getInstance().login(account, password, callback);
                    }

                    @Override
                    public void onError(Object tag, GsonBaseProtocol protocol) {
                        CmApi.getInstance().login(account, password, callback);
                    }
                });
    }
}
