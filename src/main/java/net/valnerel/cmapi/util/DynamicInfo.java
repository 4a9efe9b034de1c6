package net.valnerel.cmapi.util;

/**
 * Device facts that decide how the tunnel is built.
 */
public final class DynamicInfo {
    private DynamicInfo() {
    }

    /**
     * Whether the system Settings app is already kept out of the VPN by the platform. Stock
     * Android does not, so ConnectionService excludes it itself.
     */
    public static boolean isSettingsExcluded() {
        return false;
    }
}
