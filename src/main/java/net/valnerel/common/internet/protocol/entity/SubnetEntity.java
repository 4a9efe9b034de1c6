package net.valnerel.common.internet.protocol.entity;

/**
 * One subnet a device shares.
 */
public class SubnetEntity {
}
