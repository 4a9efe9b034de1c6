/*
 * Static tables that translate FileManageAction and Status ordinals into case numbers for switch
 * statements, filled once when the class is first initialized. Each array is sized by
 * values().length, so every constant has a slot.
 */
package net.cylavo.app.ui.nas.favorites;

import libs.source.common.network.Status;

import net.valnerel.nascommon.model.FileManageAction;

/**
 * Maps enum ordinals to the case indices used by switch statements.
 */
public final class FavoritesSwitchMap {
    public static final int[] createTorrentActionMap = new int[FileManageAction.values().length];
    public static final int[] fileActionMap = new int[FileManageAction.values().length];
    public static final int[] statusMap = new int[Status.values().length];

    /**
     * Holds the same constants as statusMap, but ERROR takes case 2 and LOADING takes case 3, so
     * the two tables are not interchangeable.
     */
    public static final int[] statusErrorFirstMap = new int[Status.values().length];

    static {
        createTorrentActionMap[FileManageAction.TORRENT_CREATE.ordinal()] = 1;

        fileActionMap[FileManageAction.MOVE.ordinal()] = 1;
        fileActionMap[FileManageAction.DELETE.ordinal()] = 2;
        fileActionMap[FileManageAction.UNFAVORITE.ordinal()] = 3;
        statusMap[Status.SUCCESS.ordinal()] = 1;
        statusMap[Status.LOADING.ordinal()] = 2;
        statusMap[Status.ERROR.ordinal()] = 3;

        statusErrorFirstMap[Status.SUCCESS.ordinal()] = 1;
        statusErrorFirstMap[Status.ERROR.ordinal()] = 2;
        statusErrorFirstMap[Status.LOADING.ordinal()] = 3;

    }
}
