package net.valnerel.common.data.model;

import java.util.List;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * The devices of a network (circle) with their state in it.
 */
public class CircleDevice extends GsonBaseProtocol {
    public Data data;

    public static class Data {
        public List<Device> list;
    }

    public static class Device {
        public String deviceid;
        public String devicename;
        public String devicesn;
        public Integer status;
        public Long addtime;
        public String ownerid;
        public String firstname;
        public String lastname;
        public String loginname;
        public Integer devicetype;
        public Integer deviceclass;
        /** -1 until the device has joined the network's device server. */
        public Integer joinstatus;
        public String nickname;
        /** 0 paid up, 1 expired, -1 not bought. */
        public Integer flowstatus;
        public Boolean isen;
        /** The network's main (EN) server; in the account's device list, a device that can be one. */
        public Boolean srvmain;
        public Boolean enable;
        public Boolean srvprovide;
        public String mbpointratio;
    }
}
