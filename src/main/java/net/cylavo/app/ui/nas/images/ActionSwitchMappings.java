/*
 * Holds lookup tables that turn the ordinal of a FileManageAction, Status or ImageGroupMode
 * constant into a small case number, so a switch on the table entry can branch on the enum. Each
 * table is sized by its enum's values().length and is filled once in the static block. Constants
 * that are not listed keep the default 0, which matches no numbered case.
 */
package net.cylavo.app.ui.nas.images;

import libs.source.common.network.Status;
import net.valnerel.nascommon.model.FileManageAction;

public final class ActionSwitchMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[FileManageAction.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;

    static {
        // Only TORRENT_CREATE gets case 1 here; every other action reads 0.
        $EnumSwitchMapping$0[FileManageAction.TORRENT_CREATE.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[Status.values().length];
        Status success = Status.SUCCESS;
        $EnumSwitchMapping$1[success.ordinal()] = 1;
        Status error = Status.ERROR;
        $EnumSwitchMapping$1[error.ordinal()] = 2;
        Status loading = Status.LOADING;
        $EnumSwitchMapping$1[loading.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[FileManageAction.values().length];
        $EnumSwitchMapping$2[FileManageAction.MOVE.ordinal()] = 1;
        $EnumSwitchMapping$2[FileManageAction.DELETE.ordinal()] = 2;
        $EnumSwitchMapping$2[FileManageAction.FAVORITE.ordinal()] = 3;
        $EnumSwitchMapping$2[FileManageAction.UNFAVORITE.ordinal()] = 4;
        // Same statuses as $EnumSwitchMapping$1, but LOADING is case 2 and ERROR is case 3.
        $EnumSwitchMapping$3 = new int[Status.values().length];
        $EnumSwitchMapping$3[success.ordinal()] = 1;
        $EnumSwitchMapping$3[loading.ordinal()] = 2;
        $EnumSwitchMapping$3[error.ordinal()] = 3;
        // SEARCH is left out, so it reads 0 and matches none of the three cases.
        $EnumSwitchMapping$4 = new int[ImageGroupMode.values().length];
        $EnumSwitchMapping$4[ImageGroupMode.YEAR.ordinal()] = 1;
        $EnumSwitchMapping$4[ImageGroupMode.MONTH.ordinal()] = 2;
        $EnumSwitchMapping$4[ImageGroupMode.DAY.ordinal()] = 3;
    }
}
