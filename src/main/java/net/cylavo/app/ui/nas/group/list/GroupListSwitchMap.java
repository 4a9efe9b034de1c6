/*
 * Tables that convert FileManageAction and Status ordinals into switch case numbers. Case numbers
 * are local to each table, so MOVE is 1 in both action maps while COPY and DELETE both take 2.
 */
package net.cylavo.app.ui.nas.group.list;

import libs.source.common.network.Status;

import net.valnerel.nascommon.model.FileManageAction;

/**
 * Maps enum ordinals to the case indices used by switch statements.
 */
public final class GroupListSwitchMap {
    public static final int[] fileActionMap = new int[FileManageAction.values().length];

    public static final int[] moveDeleteMap = new int[FileManageAction.values().length];

    public static final int[] statusMap = new int[Status.values().length];

    public static final int[] statusErrorFirstMap = new int[Status.values().length];
    static {
        fileActionMap[FileManageAction.MOVE.ordinal()] = 1;
        fileActionMap[FileManageAction.COPY.ordinal()] = 2;

        moveDeleteMap[FileManageAction.MOVE.ordinal()] = 1;
        moveDeleteMap[FileManageAction.DELETE.ordinal()] = 2;

        // LOADING is 2 here but 3 in statusErrorFirstMap, so a switch must read the table its
        // cases were written for.
        statusMap[Status.SUCCESS.ordinal()] = 1;
        statusMap[Status.LOADING.ordinal()] = 2;
        statusMap[Status.ERROR.ordinal()] = 3;

        statusErrorFirstMap[Status.SUCCESS.ordinal()] = 1;
        statusErrorFirstMap[Status.ERROR.ordinal()] = 2;
        statusErrorFirstMap[Status.LOADING.ordinal()] = 3;
    }
}
