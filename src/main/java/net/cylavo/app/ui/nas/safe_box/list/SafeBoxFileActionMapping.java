package net.cylavo.app.ui.nas.safe_box.list;

import net.valnerel.nascommon.model.FileManageAction;

// Maps enum ordinals to the case numbers of the switches that use them.
public final class SafeBoxFileActionMapping {
    /**
     * Sized to every FileManageAction constant so any ordinal indexes safely; unlisted actions
     * read 0 and take the default branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[FileManageAction.values().length];

    static {
        $EnumSwitchMapping$0[FileManageAction.MOVE.ordinal()] = 1;
        $EnumSwitchMapping$0[FileManageAction.COPY.ordinal()] = 2;
        $EnumSwitchMapping$0[FileManageAction.DOWNLOAD.ordinal()] = 3;
    }
}
