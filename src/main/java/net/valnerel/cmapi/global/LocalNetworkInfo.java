/*
 * Holds the active network's prefix length, default gateway and DNS servers as the caller sets
 * them; of the three, only the DNS list can be read back.
 */
package net.valnerel.cmapi.global;

import java.util.ArrayList;
import java.util.List;

/**
 * The active network's prefix length, default gateway and DNS servers.
 */
public class LocalNetworkInfo {
    private int netMask;
    private String defaultGateway;
    /**
     * Starts as an empty list, so getDnsServers returns non-null until setDnsServers stores
     * another reference, which may itself be null.
     */
    private List<String> dnsServers = new ArrayList<>();

    public void setNetMask(int netMask) {
        this.netMask = netMask;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public void setDnsServers(List<String> dnsServers) {
        this.dnsServers = dnsServers;
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }
}
