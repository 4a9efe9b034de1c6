package net.cylavo.app.ui.nas.group;

import libs.source.common.network.Status;

/**
 * Maps enum ordinals to the case indices used by switch statements.
 */
public final class GroupStatusSwitchMap {
    /**
     * LOADING and any other unlisted status read 0 and fall to the default branch.
     */
    public static final int[] statusMap = new int[Status.values().length];
    static {
        statusMap[Status.SUCCESS.ordinal()] = 1;
        statusMap[Status.ERROR.ordinal()] = 2;
    }
}
