package net.valnerel.nascommon.utils;

import android.util.Log;

/**
 * The NAS module's log: Android's log under the caller's tag.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public enum LogLevel {
        DEBUG
    }

    /**
     * Logs at the given level, or not at all when [enabled] is false.
     */
    public static void log(LogLevel level, boolean enabled, String tag, String msg) {
        if (enabled && level == LogLevel.DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * Takes a tag that is either a String or the object that logs, whose class then names it.
     */
    public static final class Logger {

        private Logger() {
        }

        public static void log(Object tag, String msg) {
            Log.i(tagOf(tag), msg);
        }

        public static void debug(Object tag, Object... msgs) {
            Log.d(tagOf(tag), join(msgs));
        }

        public static void error(Object tag, Throwable throwable, Object... msgs) {
            Log.e(tagOf(tag), join(msgs), throwable);
        }

        public static void logError(String tag, Throwable throwable, Object... args) {
            Log.e(tag, join(args), throwable);
        }

        private static String tagOf(Object tag) {
            return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
        }

        private static String join(Object... parts) {
            StringBuilder sb = new StringBuilder();
            for (Object part : parts) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
            return sb.toString();
        }
    }
}
