/*
 * Holds four lookup arrays, two keyed by FileManageAction ordinal and two by Status ordinal, each
 * turning an enum constant into a numbered switch case; the static block fills them once when the
 * class loads.
 */
package net.cylavo.app.ui.nas.search;

import libs.source.common.network.Status;

import net.valnerel.nascommon.model.FileManageAction;

// Maps enum ordinals to the case numbers of the switches that use them.
public final class SearchFileActionMapping {
    /**
     * Sized to the constant count so any ordinal is in range; unset entries stay 0 and match no
     * numbered case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[FileManageAction.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // Only TORRENT_CREATE gets case 1 here, so every other action reads 0.
        $EnumSwitchMapping$0[FileManageAction.TORRENT_CREATE.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[FileManageAction.values().length];
        $EnumSwitchMapping$1[FileManageAction.MOVE.ordinal()] = 1;
        $EnumSwitchMapping$1[FileManageAction.DELETE.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[Status.values().length];
        Status success = Status.SUCCESS;
        $EnumSwitchMapping$2[success.ordinal()] = 1;
        Status loading = Status.LOADING;
        $EnumSwitchMapping$2[loading.ordinal()] = 2;
        Status error = Status.ERROR;
        $EnumSwitchMapping$2[error.ordinal()] = 3;
        $EnumSwitchMapping$3 = new int[Status.values().length];
        // Reuses the Status locals from above but orders the cases differently: ERROR is case 3 in
        // array 2 yet case 2 here.
        $EnumSwitchMapping$3[success.ordinal()] = 1;
        $EnumSwitchMapping$3[error.ordinal()] = 2;
        $EnumSwitchMapping$3[loading.ordinal()] = 3;
    }
}
