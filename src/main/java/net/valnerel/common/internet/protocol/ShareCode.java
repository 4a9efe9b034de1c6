package net.valnerel.common.internet.protocol;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * A device's share code, which others enter to ask to bind the device.
 */
public class ShareCode extends GsonBaseProtocol {
    public Data data;

    public static class Data {
        public String sharecode;
    }
}
