package net.valnerel.common.internet.protocol;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * The newest app version; result 0 when there is one.
 */
public class UpdateInfo extends GsonBaseProtocol {
    private String version;

    public String getVersion() {
        return version;
    }
}
