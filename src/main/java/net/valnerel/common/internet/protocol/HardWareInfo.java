package net.valnerel.common.internet.protocol;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * The devices bound to the account.
 */
public class HardWareInfo extends GsonBaseProtocol {
}
