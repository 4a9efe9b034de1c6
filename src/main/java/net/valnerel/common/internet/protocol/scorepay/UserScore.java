/*
 * Reply holding the user's points balance as a double under data.mbpoint.
 */
package net.valnerel.common.internet.protocol.scorepay;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * The user's points balance.
 */
public class UserScore extends GsonBaseProtocol {
    public DataBean data;

    public static class DataBean {
        public double mbpoint;
    }
}
