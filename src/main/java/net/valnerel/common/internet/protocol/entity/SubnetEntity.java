package net.valnerel.common.internet.protocol.entity;

/** A subnet that a device routes into the virtual network: its address and mask. */
public class SubnetEntity {
    public String net;
    public String mask;

    public SubnetEntity(String net, String mask) {
        this.net = net;
        this.mask = mask;
    }
}
