package net.valnerel.common.internet.protocol;

import java.util.List;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * The account's privileges (services opened for it).
 */
public class AccountPrivilegeInfo extends GsonBaseProtocol {
    public Data data;

    public static class Data {
        public List<PrivilegeItem> list;
    }

    /** A service opened for the account on one of its devices, with its traffic in GB. */
    public static class PrivilegeItem {
        public String name;
        public String devicesn;
        /** When the service ends, in ms; 0 for no end. */
        public long expiretime;
        public double flowused;
        public double flowusable;
    }
}
