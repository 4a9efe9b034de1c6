package net.valnerel.cmapi.impl;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

/**
 * What ConnectionService needs to build the TUN interface, as CmApiClient.buildTunnelConfig
 * collects it: the virtual address and prefix, routes, the gateway's virtual address as DNS server
 * (used when the SDK config is enabled), the core's sockets to protect, the MTU, the session name,
 * and whether a default route is added (offline mode blocks all other traffic).
 */
public class TunnelConfig {
    private String address;
    private int prefixLength;
    private List<Route> routes;
    private List<Integer> socketFds;
    private String dns;
    private boolean useDns;
    private String session;
    private int mtu;
    private boolean defaultRouteEnabled;

    public void setVip(String vip) {
        this.address = vip;
    }

    public String getAddress() {
        return address;
    }

    public void setPrefixLength(int prefixLength) {
        this.prefixLength = prefixLength;
    }

    public int getPrefixLength() {
        return prefixLength;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setProtectSocks(List<Integer> protectSocks) {
        this.socketFds = protectSocks;
    }

    public List<Integer> getSocketFds() {
        return socketFds;
    }

    /**
     * The core reports its sockets in the protect list only, so there is no separate data socket.
     */
    public int getSocketFd() {
        return -1;
    }

    /**
     * As getSocketFd: no separate control socket.
     */
    public int getControlSocketFd() {
        return -1;
    }

    public void setGatewayVip(String gatewayVip) {
        this.dns = gatewayVip;
    }

    public String getDns() {
        return dns;
    }

    public void setEnabled(boolean enabled) {
        this.useDns = enabled;
    }

    public boolean isUseDns() {
        return useDns && dns != null && !dns.isEmpty() && !"0.0.0.0".equals(dns);
    }

    public void setSessionName(String sessionName) {
        this.session = sessionName;
    }

    public String getSession() {
        return session;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getMtu() {
        return mtu;
    }

    public void setOffline(boolean offline) {
        this.defaultRouteEnabled = offline;
    }

    public boolean isDefaultRouteEnabled() {
        return defaultRouteEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TunnelConfig)) return false;
        TunnelConfig that = (TunnelConfig) o;
        return prefixLength == that.prefixLength && useDns == that.useDns && mtu == that.mtu
                && defaultRouteEnabled == that.defaultRouteEnabled
                && Objects.equals(address, that.address) && Objects.equals(routes, that.routes)
                && Objects.equals(socketFds, that.socketFds) && Objects.equals(dns, that.dns)
                && Objects.equals(session, that.session);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, prefixLength, routes, socketFds, dns, useDns, session, mtu, defaultRouteEnabled);
    }

    @NonNull
    @Override
    public String toString() {
        return "TunnelConfig{address=" + address + "/" + prefixLength + ", routes=" + routes + ", dns=" + dns
                + ", mtu=" + mtu + ", defaultRoute=" + defaultRouteEnabled + ", session=" + session + "}";
    }
}
