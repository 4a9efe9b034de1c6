/*
 * Logging facade whose methods all have empty bodies, so every call is discarded.
 */
package net.valnerel.cmapi.util;

import androidx.annotation.RestrictTo;

public class LogUtils {
    /**
     * Public and mutable; none of the methods here read it.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static int logLevel = 7;

    public static void logInfo(String message) {
    }

    public static void logDebug(String category, String message) {
    }

    public static void logWarning(String category, String message) {
    }

    public static void logThrowable(Throwable throwable) {
    }

    public static void logError(String log) {
    }

    public static void logVerbose(String category, String message) {
    }
}
