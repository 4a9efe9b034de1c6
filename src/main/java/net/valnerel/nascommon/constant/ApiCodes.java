package net.valnerel.nascommon.constant;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Result codes and fixed values of the NAS module's calls.
 */
public final class ApiCodes {

    /** The call succeeded. */
    public static final int OK = 0;

    /** Folder in the user's NAS space that the photo backup writes to. */
    public static final String BACKUP_ALBUM_DIR = "/Backup Album";

    /** Date and time shown in lists (shares, groups, notices). Use on the main thread only. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private ApiCodes() {
    }
}
