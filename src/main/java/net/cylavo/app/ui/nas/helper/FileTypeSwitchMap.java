package net.cylavo.app.ui.nas.helper;

import net.valnerel.nascommon.model.oneos.OneOSFileType;

/**
 * Maps enum ordinals to the case indices used by switch statements.
 */
public final class FileTypeSwitchMap {
    /**
     * Only PUBLIC and PRIVATE are mapped; RECYCLE and every other type read 0.
     */
    public static final int[] fileTypeMap = new int[OneOSFileType.values().length];
    static {
        fileTypeMap[OneOSFileType.PUBLIC.ordinal()] = 1;
        fileTypeMap[OneOSFileType.PRIVATE.ordinal()] = 2;
    }
}
