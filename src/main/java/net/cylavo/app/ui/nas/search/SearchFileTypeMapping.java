/*
 * Holds five lookup arrays, keyed by OneOSFileType or Status ordinal, that give a switch its case
 * number; the static block fills them once on class load and shares the Status locals across
 * arrays.
 */
package net.cylavo.app.ui.nas.search;

import libs.source.common.network.Status;

import net.valnerel.nascommon.model.oneos.OneOSFileType;

// Maps enum ordinals to the case numbers of the switches that use them.
public final class SearchFileTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[OneOSFileType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;

    static {
        // Only FAVORITES is case 1, so every other file type reads 0 and hits no numbered case.
        $EnumSwitchMapping$0[OneOSFileType.FAVORITES.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[Status.values().length];
        Status success = Status.SUCCESS;
        $EnumSwitchMapping$1[success.ordinal()] = 1;
        Status error = Status.ERROR;
        $EnumSwitchMapping$1[error.ordinal()] = 2;
        Status loading = Status.LOADING;
        $EnumSwitchMapping$1[loading.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[OneOSFileType.values().length];
        $EnumSwitchMapping$2[OneOSFileType.PICTURE.ordinal()] = 1;
        // Lists just SUCCESS (1) and ERROR (2); LOADING stays 0 here, unlike arrays 1 and 4, where
        // it is case 3.
        $EnumSwitchMapping$3 = new int[Status.values().length];
        $EnumSwitchMapping$3[success.ordinal()] = 1;
        $EnumSwitchMapping$3[error.ordinal()] = 2;
        $EnumSwitchMapping$4 = new int[Status.values().length];
        $EnumSwitchMapping$4[success.ordinal()] = 1;
        $EnumSwitchMapping$4[error.ordinal()] = 2;
        $EnumSwitchMapping$4[loading.ordinal()] = 3;
    }
}
