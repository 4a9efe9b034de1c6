/*
 * Holds the ordinal-to-case tables for FileManageAction, ImageGroupMode and Status that switch
 * statements read to branch on those enums. All eight arrays are built in the static block, each
 * sized by its enum's values().length. An entry that is never set stays 0, which matches no
 * numbered case. Several tables repeat the same mapping; for example, $EnumSwitchMapping$6 and
 * $EnumSwitchMapping$7 both give YEAR 1, MONTH 2 and DAY 3.
 */
package net.cylavo.app.ui.nas.images;

import libs.source.common.network.Status;
import net.valnerel.nascommon.model.FileManageAction;

public final class ImageListSwitchMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[FileManageAction.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;
    public static final int[] $EnumSwitchMapping$7;

    static {
        $EnumSwitchMapping$0[FileManageAction.TORRENT_CREATE.ordinal()] = 1;
        // SEARCH has no entry in any of the group-mode tables, so it always reads 0.
        $EnumSwitchMapping$1 = new int[ImageGroupMode.values().length];
        ImageGroupMode year = ImageGroupMode.YEAR;
        $EnumSwitchMapping$1[year.ordinal()] = 1;
        ImageGroupMode month = ImageGroupMode.MONTH;
        $EnumSwitchMapping$1[month.ordinal()] = 2;
        ImageGroupMode day = ImageGroupMode.DAY;
        $EnumSwitchMapping$1[day.ordinal()] = 3;
        // Only SUCCESS and ERROR are mapped, so LOADING reads 0 and a switch on this table sends
        // it to its default path.
        $EnumSwitchMapping$2 = new int[Status.values().length];
        Status success = Status.SUCCESS;
        $EnumSwitchMapping$2[success.ordinal()] = 1;
        Status error = Status.ERROR;
        $EnumSwitchMapping$2[error.ordinal()] = 2;
        $EnumSwitchMapping$3 = new int[Status.values().length];
        $EnumSwitchMapping$3[success.ordinal()] = 1;
        $EnumSwitchMapping$3[error.ordinal()] = 2;
        $EnumSwitchMapping$4 = new int[FileManageAction.values().length];
        $EnumSwitchMapping$4[FileManageAction.MOVE.ordinal()] = 1;
        $EnumSwitchMapping$4[FileManageAction.DELETE.ordinal()] = 2;
        $EnumSwitchMapping$4[FileManageAction.FAVORITE.ordinal()] = 3;
        $EnumSwitchMapping$4[FileManageAction.UNFAVORITE.ordinal()] = 4;
        // Unlike $EnumSwitchMapping$2 and $EnumSwitchMapping$3, this table also maps LOADING, as
        // case 2, which moves ERROR to case 3.
        $EnumSwitchMapping$5 = new int[Status.values().length];
        $EnumSwitchMapping$5[success.ordinal()] = 1;
        $EnumSwitchMapping$5[Status.LOADING.ordinal()] = 2;
        $EnumSwitchMapping$5[error.ordinal()] = 3;
        $EnumSwitchMapping$6 = new int[ImageGroupMode.values().length];
        $EnumSwitchMapping$6[year.ordinal()] = 1;
        $EnumSwitchMapping$6[month.ordinal()] = 2;
        $EnumSwitchMapping$6[day.ordinal()] = 3;
        $EnumSwitchMapping$7 = new int[ImageGroupMode.values().length];
        $EnumSwitchMapping$7[year.ordinal()] = 1;
        $EnumSwitchMapping$7[month.ordinal()] = 2;
        $EnumSwitchMapping$7[day.ordinal()] = 3;
    }
}
