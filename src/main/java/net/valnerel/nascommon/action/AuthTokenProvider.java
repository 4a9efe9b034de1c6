/*
 * Adapts login and session lookups to the StringTransform contract: name returns the current login
 * token, and transform maps the given value to a device token through the SessionManager
 * singleton.
 */
package net.valnerel.nascommon.action;

import net.valnerel.common.internet.utils.LoginTokenUtil;
import net.valnerel.nascommon.SessionManager;
import app.data.repo2.StringTransform;

public final class AuthTokenProvider implements StringTransform {
    @Override
    public String name() {
        return LoginTokenUtil.getToken();
    }

    @Override
    public String transform(String value) {
        return SessionManager.getInstance().getDeviceToken(value);
    }
}
