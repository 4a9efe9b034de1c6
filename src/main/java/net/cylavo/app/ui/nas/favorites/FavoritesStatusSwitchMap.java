/*
 * Holds lookup tables that turn an enum constant's ordinal into a small case number, so a switch
 * can branch on Status or OneOSFileType values. Any entry not set in the static block stays 0,
 * which matches no case.
 */
package net.cylavo.app.ui.nas.favorites;

import libs.source.common.network.Status;

import net.valnerel.nascommon.model.oneos.OneOSFileType;

/**
 * Maps enum ordinals to the case indices used by switch statements.
 */
public final class FavoritesStatusSwitchMap {
    public static final int[] statusMap = new int[Status.values().length];
    public static final int[] fileTypeMap = new int[OneOSFileType.values().length];
    public static final int[] statusOkMap = new int[Status.values().length];
    public static final int[] statusLoadingMap = new int[Status.values().length];
    static {
        statusMap[Status.SUCCESS.ordinal()] = 1;
        statusMap[Status.ERROR.ordinal()] = 2;
        statusMap[Status.LOADING.ordinal()] = 3;

        // Only PICTURE gets a case number here; every other file type reads 0.
        fileTypeMap[OneOSFileType.PICTURE.ordinal()] = 1;

        statusOkMap[Status.SUCCESS.ordinal()] = 1;
        statusOkMap[Status.ERROR.ordinal()] = 2;

        statusLoadingMap[Status.SUCCESS.ordinal()] = 1;
        statusLoadingMap[Status.ERROR.ordinal()] = 2;
        statusLoadingMap[Status.LOADING.ordinal()] = 3;

    }
}
