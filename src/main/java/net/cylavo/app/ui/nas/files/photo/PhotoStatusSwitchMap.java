/*
 * Lookup tables that map Status ordinals to switch case numbers. All three arrays hold identical
 * values: SUCCESS is 1, ERROR is 2 and LOADING is 3, and any other Status constant reads 0.
 */
package net.cylavo.app.ui.nas.files.photo;

import libs.source.common.network.Status;

/**
 * Maps enum ordinals to the case indices used by switch statements.
 */
public final class PhotoStatusSwitchMap {
    public static final int[] statusMap = new int[Status.values().length];

    public static final int[] statusErrorFirstMap = new int[Status.values().length];

    public static final int[] statusOkMap = new int[Status.values().length];



    static {
        statusMap[Status.SUCCESS.ordinal()] = 1;
        statusMap[Status.ERROR.ordinal()] = 2;
        statusMap[Status.LOADING.ordinal()] = 3;

        statusErrorFirstMap[Status.SUCCESS.ordinal()] = 1;
        statusErrorFirstMap[Status.ERROR.ordinal()] = 2;
        statusErrorFirstMap[Status.LOADING.ordinal()] = 3;

        // Identical to the two tables above, so a switch written against any of them sees the same
        // case numbers.
        statusOkMap[Status.SUCCESS.ordinal()] = 1;
        statusOkMap[Status.ERROR.ordinal()] = 2;
        statusOkMap[Status.LOADING.ordinal()] = 3;

    }
}
