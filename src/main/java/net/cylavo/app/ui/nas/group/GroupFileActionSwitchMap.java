package net.cylavo.app.ui.nas.group;

import net.valnerel.nascommon.model.FileManageAction;

/**
 * Maps enum ordinals to the case indices used by switch statements.
 */
public final class GroupFileActionSwitchMap {
    /**
     * Only MOVE, COPY and DOWNLOAD get case numbers; every other action reads 0 and reaches
     * default.
     */
    public static final int[] fileActionMap = new int[FileManageAction.values().length];
    static {
        fileActionMap[FileManageAction.MOVE.ordinal()] = 1;
        fileActionMap[FileManageAction.COPY.ordinal()] = 2;
        fileActionMap[FileManageAction.DOWNLOAD.ordinal()] = 3;
    }
}
