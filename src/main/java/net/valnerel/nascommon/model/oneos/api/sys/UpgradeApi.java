package net.valnerel.nascommon.model.oneos.api.sys;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.model.http.OnHttpRequestListener;
import net.valnerel.nascommon.model.oneos.api.OneOsApi;
import net.valnerel.nascommon.model.oneos.event.UpgradeProgress;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;

import org.greenrobot.eventbus.EventBus;

/**
 * Upgrades the firmware of a logged-in NAS device from the image at url (module sys, method
 * upgrade); online says the device fetches it itself. The device then tells how far it is, which
 * is posted on EventBus as an UpgradeProgress; the listener hears the device's whole reply.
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
                progress();
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(devId, code, code, msg);
            }
        });
    }

    private int misses;

    /** Asks how far the upgrade is (method progress) and posts it; again a second later until it is installed. */
    private void progress() {
        post("sys", "progress", new JsonObject(), new Reply() {
            @Override
            public void onSuccess(@Nullable JsonElement data, String body) {
                UpgradeProgress progress = new Gson().fromJson(data, UpgradeProgress.class);
                if (progress == null) {
                    retry();
                    return;
                }
                misses = 0;
                EventBus.getDefault().post(progress);
                if (progress.install < 100) {
                    MAIN.postDelayed(UpgradeApi.this::progress, 1000);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // no answer (the device may be restarting); a device error ends the polling
                if (code == SessionManager.DEVICE_UNREACHABLE) retry();
            }
        });
    }

    /** Asks again a second later, at most 60 times in a row without an answer. */
    private void retry() {
        if (++misses <= 60) MAIN.postDelayed(this::progress, 1000);
    }
}
