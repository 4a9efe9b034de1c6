// Stand-in for Timber (com.jakewharton.timber), only the members this app calls; logs through android.util.Log.
package timber.log;

import android.util.Log;

public final class Timber {
    private Timber() {
    }

    /** Logs the throwable at error level. */
    public static void e(Throwable t) {
        Log.e(tag(), Log.getStackTraceString(t));
    }

    /** Logs the message at debug level, formatted with args when there are any. */
    public static void d(String message, Object... args) {
        Log.d(tag(), args == null || args.length == 0 ? message : String.format(message, args));
    }

    /** The tag is the simple name of the calling class. */
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : "Timber";
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
