/*
 * Sends the account server's requests on a user's device bindings. Each binding method starts from
 * the private binding helper, which builds a loader for its action path with userid and deviceid.
 * The method then adds its own fields and executes the loader with the caller's state listener and
 * callback, returning the running HttpLoader. Binding replies parse as the plain GsonBaseProtocol
 * envelope, while the device list parses as CircleDevice.
 */
package net.cylavo.app.data.remote;

import net.valnerel.common.data.model.CircleDevice;
import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.listener.ProtocolCallback;

/**
 * The account server's requests on a user's device bindings.
 */
public class DeviceApi {
    public HttpLoader bindDevice(String userId, String deviceId, HttpLoader.HttpLoaderStateListener listener,
                                 ProtocolCallback<GsonBaseProtocol> callback) {
        return binding("device/bind", userId, deviceId).execute(listener, callback);
    }

    /** Binds with the flag that the device is shared with the user. */
    public HttpLoader bindDeviceWithFlag(String userId, String deviceId, boolean flag,
                                         HttpLoader.HttpLoaderStateListener listener,
                                         ProtocolCallback<GsonBaseProtocol> callback) {
        // Uses the same device/bind path as bindDevice; the only difference is the extra flag
        // field put after the ids.
        return binding("device/bind", userId, deviceId).put("flag", flag).execute(listener, callback);
    }

    public HttpLoader unbindDevice(String userId, String deviceId, HttpLoader.HttpLoaderStateListener listener,
                                   ProtocolCallback<GsonBaseProtocol> callback) {
        return binding("device/unbind", userId, deviceId).execute(listener, callback);
    }

    public HttpLoader toggleDevice(String userId, String deviceId, boolean enable,
                                   HttpLoader.HttpLoaderStateListener listener,
                                   ProtocolCallback<GsonBaseProtocol> callback) {
        // Both enabling and disabling go to device/enable, with the boolean sent as the enable
        // field.
        return binding("device/enable", userId, deviceId).put("enable", enable).execute(listener, callback);
    }

    /** Names the binding and sets its place in the user's list; currentUserId is who asks. */
    public HttpLoader setDeviceAlias(String userId, String deviceId, String alias, Float order, String currentUserId,
                                     HttpLoader.HttpLoaderStateListener listener,
                                     ProtocolCallback<GsonBaseProtocol> callback) {
        // Sends alias, order and operator on one device/alias request, so a rename and a reorder
        // happen together; operator carries the asker, while userid carries the binding's user.
        return binding("device/alias", userId, deviceId).put("alias", alias).put("order", order)
                .put("operator", currentUserId).execute(listener, callback);
    }

    public HttpLoader getDeviceList(String userId, HttpLoader.HttpLoaderStateListener listener,
                                    ProtocolCallback<CircleDevice> callback) {
        // The list is not a binding action, so it builds its own loader with only userid and
        // parses the reply as CircleDevice instead of the plain envelope.
        return new BaseHttpLoader(CircleDevice.class, "device/list").put("userid", userId).execute(listener, callback);
    }

    /** The same list, with every device's server flags. */
    public HttpLoader getDeviceEntries(String userId, HttpLoader.HttpLoaderStateListener listener,
                                       ProtocolCallback<CircleDevice> callback) {
        return getDeviceList(userId, listener, callback);
    }

    /**
     * Builds the loader but does not execute it, so callers can chain more put calls before
     * execute; all five binding requests start here.
     */
    private static BaseHttpLoader binding(String action, String userId, String deviceId) {
        return new BaseHttpLoader(GsonBaseProtocol.class, action).put("userid", userId).put("deviceid", deviceId);
    }
}
