package net.valnerel.cmapi.impl;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A route of the tunnel: network address and prefix length.
 */
public class Route {
    public final String address;
    public final int prefixLength;

    public Route(String net, int mask) {
        this.address = net;
        this.prefixLength = mask;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Route)) return false;
        Route route = (Route) o;
        // Objects.equals makes two routes with null addresses and the same prefix equal.
        return prefixLength == route.prefixLength && Objects.equals(address, route.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, prefixLength);
    }

    @NonNull
    @Override
    public String toString() {
        return address + "/" + prefixLength;
    }
}
