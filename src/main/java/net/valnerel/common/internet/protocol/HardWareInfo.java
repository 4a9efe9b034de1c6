/*
 * Reply listing the devices bound to the account, each one a HardWareDevice under data.list.
 */
package net.valnerel.common.internet.protocol;

import java.util.List;

import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.protocol.entity.HardWareDevice;

/**
 * The devices bound to the account.
 */
public class HardWareInfo extends GsonBaseProtocol {
    public Data data;

    public static class Data {
        public List<HardWareDevice> list;
    }
}
