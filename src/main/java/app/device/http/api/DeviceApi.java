package app.device.http.api;

import net.valnerel.common.data.model.CircleDevice;
import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.listener.ProtocolCallback;

/**
 * The account server's requests for the devices in a network.
 */
public class DeviceApi {
    /** Sends the request at once; the callback gets the network id as its tag. */
    public HttpLoader getDevices(String networkId, ProtocolCallback<CircleDevice> callback) {
        HttpLoader loader = new BaseHttpLoader(CircleDevice.class, "network/devices")
                .put("networkid", networkId)
                .setTag(networkId);
        loader.execute(callback);
        return loader;
    }
}
