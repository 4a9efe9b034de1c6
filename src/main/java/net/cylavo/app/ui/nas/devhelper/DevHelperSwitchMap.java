package net.cylavo.app.ui.nas.devhelper;

/**
 * Maps enum ordinals to the case indices used by switch statements.
 */
public final class DevHelperSwitchMap {
    /**
     * Constants not listed here stay 0, which no case uses, so they fall through to the default
     * branch.
     */
    public static final int[] featureMap = new int[SelectDeviceArgs.FilterType.values().length];
    static {
        featureMap[SelectDeviceArgs.FilterType.BT_DOWNLOAD.ordinal()] = 1;
        featureMap[SelectDeviceArgs.FilterType.FILE_SHARE.ordinal()] = 2;
        featureMap[SelectDeviceArgs.FilterType.IS_ONLINE.ordinal()] = 3;
    }
}
