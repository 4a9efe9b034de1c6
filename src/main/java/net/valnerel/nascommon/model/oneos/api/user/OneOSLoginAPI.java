/*
 * Logs in to a device that has no session yet. passwordLogin or tokenLogin builds the parameters,
 * and login tells the listener onStart and posts "user/login". On a reply that carries a session,
 * login builds a DeviceInfo that records the host and port under the domain asked. It wraps that
 * info with the reply's user, session and device attributes in a new DeviceSession, which goes to
 * onSuccess. A reply without a session, or any request failure, goes to onFailure with the device
 * id.
 */
package net.valnerel.nascommon.model.oneos.api.user;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.obnolia.repo.net.RetrofitSingleton;
import net.valnerel.nascommon.db.objecbox.DeviceInfo;
import net.valnerel.nascommon.model.DataSessionUser;
import net.valnerel.nascommon.model.oneos.api.OneOsApi;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;

/**
 * Logs in to a NAS device (module user, method login): with a user name and password, or with the
 * account token that the device checks with the account's users. The session it gives keeps the
 * device's address for the domain asked (1 WAN, 3 the virtual network, else the LAN).
 */
public class OneOSLoginAPI extends OneOsApi {
    public interface OnLoginListener {
        void onStart(String devId);

        void onSuccess(String devId, DeviceSession session);

        void onFailure(String devId, int code, String msg);
    }

    /**
     * Kept so a successful login can record the address it used.
     */
    private final String host;
    /**
     * Normalised through devicePort, just as the base URL built by the superclass is.
     */
    private final String port;
    private final String devId;
    @Nullable
    private final String user;
    @Nullable
    private final String secret;
    private OnLoginListener listener;

    /**
     * For passwordLogin; user and pwd become the username and password parameters.
     */
    public OneOSLoginAPI(@Nullable String host, String port, String user, String pwd, String devId) {
        super(host, port);
        this.host = host;
        this.port = RetrofitSingleton.devicePort(port);
        this.user = user;
        this.secret = pwd;
        this.devId = devId;
    }

    /**
     * For tokenLogin; there is no user name, so user stays null.
     */
    public OneOSLoginAPI(@Nullable String host, String port, String token, String devId) {
        super(host, port);
        this.host = host;
        this.port = RetrofitSingleton.devicePort(port);
        this.user = null;
        this.secret = token;
        this.devId = devId;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.listener = listener;
    }

    public void passwordLogin(int domain) {
        JsonObject params = new JsonObject();
        params.addProperty("username", user);
        params.addProperty("password", secret);
        login(params, domain);
    }

    public void tokenLogin(int domain) {
        JsonObject params = new JsonObject();
        params.addProperty("token", secret);
        login(params, domain);
    }

    /**
     * onStart is heard before the request is sent; the outcome arrives later on the main thread.
     */
    private void login(JsonObject params, int domain) {
        if (listener != null) {
            listener.onStart(devId);
        }
        post("user", "login", params, new Reply() {
            @Override
            public void onSuccess(@Nullable JsonElement data, String body) {
                DataSessionUser reply = new Gson().fromJson(data, DataSessionUser.class);
                // A reply that is accepted but carries no session is sent to this Reply's own
                // onFailure with code -40000, so the listener hears a failure.
                if (reply == null || reply.getSession() == null) {
                    onFailure(-40000, "no session");
                    return;
                }
                DeviceInfo info = new DeviceInfo(devId);
                info.setDomain(domain);
                info.setTime(System.currentTimeMillis());
                // The domain decides which address the host and port are stored as: 1 is WAN, 3 is
                // the virtual network, and any other value is LAN.
                if (domain == 1) {
                    info.setWanIp(host);
                    info.setWanPort(port);
                } else if (domain == 3) {
                    info.setVIp(host);
                    info.setVipPort(port);
                } else {
                    info.setLanIp(host);
                    info.setLanPort(port);
                }
                DeviceSession session = new DeviceSession(devId, reply.getUser(), info, null,
                        reply.getSession(), true, System.currentTimeMillis());
                // The device attributes from the login reply are stored on the new session.
                session.setDevAttrInfo(reply.getDevAttrInfo());
                if (listener != null) {
                    listener.onSuccess(devId, session);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(devId, code, msg);
                }
            }
        });
    }
}
