package net.valnerel.common.internet.loader;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * Sets the traffic price (points per GB) of a device the user owns, effective after delayMin
 * minutes; cancel withdraws a pending change instead.
 */
public class PriceRequest extends BaseHttpLoader {
    public PriceRequest(Class<? extends GsonBaseProtocol> parseClass) {
        super(parseClass, "device/price");
    }

    public void setParams(String deviceId, Float price, Integer delayMin, boolean cancel) {
        put("deviceid", deviceId);
        put("price", price);
        put("delay", delayMin);
        put("cancel", cancel);
    }
}
