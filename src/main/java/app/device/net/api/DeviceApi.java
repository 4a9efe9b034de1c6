package app.device.net.api;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.protocol.BindNetsInfo;

/**
 * The account server's network (circle) requests.
 */
public class DeviceApi {
    /** Sends the request for the user's networks at once; execute(listener) on the result follows it. */
    public HttpLoader getBindNets(ProtocolCallback<BindNetsInfo> callback) {
        HttpLoader loader = new BaseHttpLoader(BindNetsInfo.class, "network/list");
        loader.execute(callback);
        return loader;
    }
}
