/*
 * Reply listing the networks the user belongs to, each one a BindNetModel under data.list.
 */
package net.valnerel.common.internet.protocol;

import java.util.List;

import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.protocol.entity.BindNetModel;

/**
 * The networks (circles) the user belongs to.
 */
public class BindNetsInfo extends GsonBaseProtocol {
    public Data data;

    public static class Data {
        public List<BindNetModel> list;
    }
}
