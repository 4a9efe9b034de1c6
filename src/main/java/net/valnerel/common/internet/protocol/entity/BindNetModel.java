/*
 * Plain data object for one network the user belongs to, filled from BindNetsInfo's list. Gson
 * matches JSON keys to field names by default, so renaming a field stops it from being filled.
 */
package net.valnerel.common.internet.protocol.entity;

/**
 * A network (circle) as the user belongs to it.
 */
public class BindNetModel {
    public String networkId;
    public String networkName;
    public long addTime;
    public String ownerId;
    public String firstname;
    public String lastname;
    public String loginname;
    public String nickname;
    public int networkStatus;
    public boolean isSrvProvide;
    public int userLevel;
    public int userStatus;
    public boolean isDevSepCharge;
    public int flowStatus;
    public boolean isCharge;
    public String mainENDeviceId;
}
