/*
 * Mutable holder for a smart node's details, filled one field at a time through setters. It covers
 * identity (model, serial, firmware, name, ip, mac, version), network settings (region, gateway,
 * hostname, netmask), and state. The state includes an online flag, traffic counters and speeds
 * with separate dlt variants, latency, an available newVersion and a status code. Every setter
 * assigns its value as given, with no validation or conversion.
 */
package net.valnerel.cmapi;

/**
 * It represents for smart node details.
 */
public class NodeDetail {
    /**
     * Text fields start as null until a setter assigns them.
     */
    private String model;

    private String serial;

    private String firmware;

    private String region;

    private String gateway;

    private String hostname;

    private String netmask;

    /**
     * Defaults to false until setOnline is called.
     */
    private boolean online;
    private String name;
    private String ip;
    private String mac;
    private String version;
    private String duration;
    private boolean remoteMaint;
    /**
     * Byte counts and speeds are kept as strings, so no numeric parsing or unit conversion happens
     * here.
     */
    private String rxBytes;
    private String rxSpeed;
    private String txBytes;
    private String txSpeed;
    /**
     * The dlt counters and speeds are kept apart from the plain rx/tx values and are filled
     * through their own setters.
     */
    private String dltRxBytes;
    private String dltRxSpeed;
    private String dltTxBytes;
    private String dltTxSpeed;
    /**
     * Latency is also a string, kept in whatever form the caller supplies.
     */
    private String latency;
    private String newVersion;
    /**
     * Integer code that defaults to 0; its meaning comes from whoever calls setStatus.
     */
    private int status;

    public String getModel() {
        return model;
    }

    public String getSerial() {
        return serial;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getRegion() {
        return region;
    }

    public String getGateway() {
        return gateway;
    }

    public String getHostname() {
        return hostname;
    }

    public String getNetmask() {
        return netmask;
    }

    public boolean isOnline() {
        return online;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Plain assignment, as in every setter below; null is accepted and stored.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setRemoteMaint(boolean remoteMaint) {
        this.remoteMaint = remoteMaint;
    }

    public void setRxBytes(String rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setRxSpeed(String rxSpeed) {
        this.rxSpeed = rxSpeed;
    }

    public void setTxBytes(String txBytes) {
        this.txBytes = txBytes;
    }

    public void setTxSpeed(String txSpeed) {
        this.txSpeed = txSpeed;
    }

    public void setDltRxBytes(String dltRxBytes) {
        this.dltRxBytes = dltRxBytes;
    }

    public void setDltRxSpeed(String dltRxSpeed) {
        this.dltRxSpeed = dltRxSpeed;
    }

    public void setDltTxBytes(String dltTxBytes) {
        this.dltTxBytes = dltTxBytes;
    }

    public void setDltTxSpeed(String dltTxSpeed) {
        this.dltTxSpeed = dltTxSpeed;
    }

    public void setLatency(String latency) {
        this.latency = latency;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
