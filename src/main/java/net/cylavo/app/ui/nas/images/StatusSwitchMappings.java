/*
 * Holds the ordinal-to-case tables for Status and ImageGroupMode, filled once in the static block
 * and read by switch statements. Unset entries stay 0, which no numbered case matches.
 */
package net.cylavo.app.ui.nas.images;

import libs.source.common.network.Status;

public final class StatusSwitchMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[Status.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        Status success = Status.SUCCESS;
        $EnumSwitchMapping$0[success.ordinal()] = 1;
        Status error = Status.ERROR;
        $EnumSwitchMapping$0[error.ordinal()] = 2;
        Status loading = Status.LOADING;
        $EnumSwitchMapping$0[loading.ordinal()] = 3;
        // Gives the same mapping as $EnumSwitchMapping$0 and $EnumSwitchMapping$3: SUCCESS 1,
        // ERROR 2, LOADING 3.
        $EnumSwitchMapping$1 = new int[Status.values().length];
        $EnumSwitchMapping$1[success.ordinal()] = 1;
        $EnumSwitchMapping$1[error.ordinal()] = 2;
        $EnumSwitchMapping$1[loading.ordinal()] = 3;
        // Only YEAR is mapped, so MONTH, DAY and SEARCH all read 0.
        $EnumSwitchMapping$2 = new int[ImageGroupMode.values().length];
        $EnumSwitchMapping$2[ImageGroupMode.YEAR.ordinal()] = 1;
        $EnumSwitchMapping$3 = new int[Status.values().length];
        $EnumSwitchMapping$3[success.ordinal()] = 1;
        $EnumSwitchMapping$3[error.ordinal()] = 2;
        $EnumSwitchMapping$3[loading.ordinal()] = 3;
    }
}
