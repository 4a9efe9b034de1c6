package net.valnerel.common.internet.protocol;

import java.util.List;

import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.protocol.entity.SubnetEntity;

/**
 * The subnets a device shares into its network.
 */
public class SubnetListProtocol extends GsonBaseProtocol {
    public List<SubnetEntity> subnets;
}
