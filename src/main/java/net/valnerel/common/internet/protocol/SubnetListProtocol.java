package net.valnerel.common.internet.protocol;

import java.util.List;

import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.protocol.entity.SubnetEntity;

/** A device's subnets, whether it routes them (enable), whether it can (support), and its DNS. */
public class SubnetListProtocol extends GsonBaseProtocol {
    public List<SubnetEntity> subnets;
    public boolean enable;
    public boolean support;
    public String dns;
}
