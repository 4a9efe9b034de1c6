/*
 * Holds one device found on the local network, filled field by field through setters. These cover
 * its ids, serial, app id, address, name, version, virtual address, status, disconnect and
 * pre-auth codes, partner id and discovery token. Only the id, device code, name, virtual address
 * and status have getters in this class.
 */
package net.valnerel.cmapi;

/**
 * A device found on the local network by the core's discovery (cmd 16).
 */
public class LanDevice {
    private String deviceId;
    private String deviceSn;
    private String appId;
    /**
     * Kept as an int, and 0 until setDeviceCode is called.
     */
    private int deviceCode;
    private String deviceIp;
    private String name;
    private String version;
    private String vip;
    private int status;
    private int disconnectReason;
    private int preAuthStep;
    private int preAuthCode;
    private int preDisconnectReason;
    private String partnerId;
    private String discoToken;

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceCode() {
        return deviceCode;
    }

    public String getName() {
        return name;
    }

    public String getVip() {
        return vip;
    }

    /** 1 online, 0 offline. */
    public int getStatus() {
        return status;
    }

    /**
     * Every setter stores the value as given, with no null or range check.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceCode(int deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Stored without checking it against the 1 and 0 values documented on getStatus.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setDisconnectReason(int disconnectReason) {
        this.disconnectReason = disconnectReason;
    }

    public void setPreAuthStep(int preAuthStep) {
        this.preAuthStep = preAuthStep;
    }

    public void setPreAuthCode(int preAuthCode) {
        this.preAuthCode = preAuthCode;
    }

    public void setPreDisconnectReason(int preDisconnectReason) {
        this.preDisconnectReason = preDisconnectReason;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setDiscoToken(String discoToken) {
        this.discoToken = discoToken;
    }
}
