package net.cylavo.app.ui.nas.group.list;

import net.valnerel.nascommon.model.FileManageAction;

/**
 * Maps enum ordinals to the case indices used by switch statements.
 */
public final class GroupListFileActionSwitchMap {
    /**
     * Same values as GroupFileActionSwitchMap.fileActionMap; unlisted actions read 0 and reach
     * default.
     */
    public static final int[] fileActionMap = new int[FileManageAction.values().length];
    static {
        fileActionMap[FileManageAction.MOVE.ordinal()] = 1;
        fileActionMap[FileManageAction.COPY.ordinal()] = 2;
        fileActionMap[FileManageAction.DOWNLOAD.ordinal()] = 3;
    }
}
