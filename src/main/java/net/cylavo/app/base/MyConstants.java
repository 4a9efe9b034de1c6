package net.cylavo.app.base;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date formats the lists and dialogs show times in (main thread only: SimpleDateFormat is not
 * thread-safe).
 */
public final class MyConstants {
    /** A time of today. */
    public static final SimpleDateFormat sdfSimple = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /** A time of this year. */
    public static final SimpleDateFormat sdfNoYear = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /** A moment to the second, such as when a price takes effect. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private MyConstants() {
    }
}
