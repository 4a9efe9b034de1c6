package net.valnerel.nascommon.model.oneos.api.sys;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.valnerel.nascommon.model.http.OnHttpRequestListener;
import net.valnerel.nascommon.model.oneos.api.OneOsApi;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;

/**
 * Upgrades the firmware of a logged-in NAS device from the image at url (module sys, method
 * upgrade); online says the device fetches it itself. The device reports the progress as it
 * goes; the listener hears the device's whole reply.
 */
public class UpgradeApi extends OneOsApi {
    public UpgradeApi(DeviceSession session) {
        super(session);
    }

    public void upgrade(String url, boolean isOnline, OnHttpRequestListener listener) {
        String devId = deviceKey();
        JsonObject params = new JsonObject();
        params.addProperty("url", url);
        params.addProperty("online", isOnline);
        listener.onStart(devId);
        post("sys", "upgrade", params, new Reply() {
            @Override
            public void onSuccess(@Nullable JsonElement data, String body) {
                listener.onSuccess(devId, body);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(devId, code, code, msg);
            }
        });
    }
}
