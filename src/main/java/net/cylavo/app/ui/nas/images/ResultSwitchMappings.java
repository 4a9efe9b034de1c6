/*
 * Maps SUCCESS to case 1 and ERROR to case 2 for a switch on Status; all other statuses read 0.
 */
package net.cylavo.app.ui.nas.images;

import libs.source.common.network.Status;

public final class ResultSwitchMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[Status.values().length];

    static {
        $EnumSwitchMapping$0[Status.SUCCESS.ordinal()] = 1;
        $EnumSwitchMapping$0[Status.ERROR.ordinal()] = 2;
    }
}
