/*
 * Singleton that deletes plain files in one directory under external storage once they fall
 * outside a six-day window computed by TimeUtils.isWithinDays. Subdirectories are skipped, and any
 * exception is printed and swallowed.
 */
package net.valnerel.cmapi.util;

import android.os.Environment;

import java.io.File;

public class CacheCleaner {

    // 固定长度8字节，内容是ASCII字符串"MELOGV7",后面加上0x01
    private byte[] header = new byte[8];
    /**
     * Appended directly to the external storage path with no separator, so a subfolder value must
     * begin with one.
     */
    private static String cacheSubdir = "";

    public static CacheCleaner getInstance() {
        return CacheCleaner.Holder.INSTANCE;
    }

    private CacheCleaner() {
        String logHead = "MELOGV7";
        for (int i = 0; i < logHead.length(); i++) {
            this.header[i] = (byte) logHead.charAt(i);
        }

        this.header[7] = 1;
    }

    private static class Holder {
        private static CacheCleaner INSTANCE = new CacheCleaner();
    }

    public void clearExpiredFiles() {
        try {
            String exteralPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(exteralPath + cacheSubdir);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f.isFile()) {
                            // Worked example: a file modified ten days ago shifts to four days
                            // ago, which is neither today nor after tonight, so it is deleted. One
                            // modified six days ago lands on today and is kept.
                            if (!TimeUtils.isWithinDays(f.lastModified(), 6)) {
                                f.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
