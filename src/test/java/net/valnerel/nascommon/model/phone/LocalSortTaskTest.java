/*
 * Checks a keyword sort of the phone's public Downloads folder. Only files whose names contain the
 * keyword, in any letter case, come back, and the scanned folder is reported with them. The
 * callback fills two lists that the test shares with it. It reads them only after the task has
 * finished and the main looper has been drained.
 */
package net.valnerel.nascommon.model.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class LocalSortTaskTest {

    @Test
    public void keywordPicksVisibleDownloadsByName() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // Three files are created. The first matches "holi" with a different case, the second does
        // not match, and the third is dot-named yet also contains "holi". Only the first may be
        // returned.
        for (String name : new String[]{"Holiday.jpg", "notes.txt", ".holiday-cache"}) {
            new File(downloads, name).createNewFile();
        }
        List<String> names = new ArrayList<>();
        List<String> folders = new ArrayList<>();
        LocalSortTask task = new LocalSortTask(RuntimeEnvironment.getApplication(), null, LocalFileType.DOWNLOAD, "holi",
                new LocalSortTask.SortCallback() {
                    @Override
                    public void onStart(LocalFileType type) {
                    }

                    @Override
                    public void onComplete(LocalFileType type, List<LocalFile> files, List<String> dirs) {
                        for (LocalFile file : files) {
                            names.add(file.getFile().getName());
                        }
                        folders.addAll(dirs);
                    }
                });
        // get() blocks until the background part ends. The callback may still be waiting on the
        // main looper, so idle() drains it before the lists are read.
        task.execute(0).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Holiday.jpg"), names);
        assertEquals(Collections.singletonList(downloads.getAbsolutePath()), folders);
    }
}
