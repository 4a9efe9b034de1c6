package net.valnerel.nascommon.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import libs.source.common.utils.ClickUtils;

public class SDCardUtils {
    /**
     * The roots of the mounted storage volumes, the primary one first: each app-specific external
     * directory cut back to the part before "/Android/". Null when none is mounted.
     */
    public static ArrayList<File> getSDCardList() {
        ArrayList<File> roots = new ArrayList<>();
        File[] dirs = ClickUtils.getAppContext().getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int cut = path.indexOf("/Android/");
            File root = cut > 0 ? new File(path.substring(0, cut)) : dir;
            if (!roots.contains(root)) {
                roots.add(root);
            }
        }
        return roots.isEmpty() ? null : roots;
    }
}
