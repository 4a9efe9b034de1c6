package net.valnerel.common.internet.protocol;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * The account's privileges (services opened for it).
 */
public class AccountPrivilegeInfo extends GsonBaseProtocol {
    public static class PrivilegeItem {
    }
}
