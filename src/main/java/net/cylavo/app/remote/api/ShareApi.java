/*
 * Builds the account server's device-sharing requests: fetching a device's share code, which
 * parses as ShareCode, and changing its share settings. Each request is executed at once with the
 * caller's listener and callback.
 */
package net.cylavo.app.remote.api;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.protocol.ShareCode;

/**
 * Sharing of a device through the account server.
 */
public class ShareApi {
    public HttpLoader getShareCode(String deviceId, HttpLoader.HttpLoaderStateListener listener,
                                   ProtocolCallback<ShareCode> callback) {
        return new BaseHttpLoader(ShareCode.class, "device/sharecode").put("deviceid", deviceId)
                .execute(listener, callback);
    }

    /** A null flag is left as it is. */
    public HttpLoader updateShare(String deviceId, Boolean enabled, Boolean allowWrite,
                                  HttpLoader.HttpLoaderStateListener listener,
                                  ProtocolCallback<GsonBaseProtocol> callback) {
        // enabled is sent as enableshare and allowWrite as allowwrite, both in one request on
        // device/share.
        return new BaseHttpLoader(GsonBaseProtocol.class, "device/share")
                .put("deviceid", deviceId).put("enableshare", enabled).put("allowwrite", allowWrite)
                .execute(listener, callback);
    }
}
