/*
 * Checks FileSorter's in-place ordering of OneOSFile lists. Folders stay ahead of files under each
 * sort type tried, including a null sort, and a picture list follows its own date order whatever
 * sort is asked.
 */
package net.cylavo.app.ui.nas.helper;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valnerel.nascommon.model.SortType2;
import net.valnerel.nascommon.model.oneos.OneOSFile;
import net.valnerel.nascommon.model.oneos.OneOSFileType;

import org.junit.Test;

public class FileSorterTest {

    /**
     * Only the fields the sorter is checked on are set; the type string is "dir" for a folder and
     * "file" otherwise.
     */
    private static OneOSFile file(String name, boolean dir, long size, long time, long cttime) {
        OneOSFile file = new OneOSFile();
        file.setName(name);
        file.setType(dir ? "dir" : "file");
        file.setSize(size);
        file.setTime(time);
        file.setCttime(cttime);
        return file;
    }

    /**
     * The varargs are copied into an ArrayList because the sorter reorders the given list in
     * place; names are then read back in the resulting order.
     */
    private static List<String> sorted(OneOSFileType type, SortType2 sort, OneOSFile... files) {
        List<OneOSFile> list = new ArrayList<>(Arrays.asList(files));
        FileSorter.INSTANCE.sort(type, sort, list);
        List<String> names = new ArrayList<>();
        for (OneOSFile file : list) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void foldersStayFirstInEveryOrder() {
        OneOSFile big = file("b.mkv", false, 900, 10, 0);
        OneOSFile small = file("A.txt", false, 5, 30, 0);
        OneOSFile folder = file("zeta", true, 0, 20, 0);
        assertEquals(Arrays.asList("zeta", "A.txt", "b.mkv"), sorted(OneOSFileType.PRIVATE, SortType2.name_asc, big, small, folder));
        assertEquals(Arrays.asList("zeta", "b.mkv", "A.txt"), sorted(OneOSFileType.PRIVATE, SortType2.name_desc, small, folder, big));
        assertEquals(Arrays.asList("zeta", "b.mkv", "A.txt"), sorted(OneOSFileType.PUBLIC, SortType2.size_desc, small, big, folder));
        // time_asc puts b.mkv (time 10) before A.txt (time 30). The folder's time of 20 lies
        // between them, yet the folder still comes first.
        assertEquals(Arrays.asList("zeta", "b.mkv", "A.txt"), sorted(OneOSFileType.PUBLIC, SortType2.time_asc, small, big, folder));
        // A null sort gives the same order as name_asc here.
        assertEquals(Arrays.asList("zeta", "A.txt", "b.mkv"), sorted(OneOSFileType.PUBLIC, null, big, folder, small));
    }

    @Test
    public void picturesGoNewestShotFirstWhateverTheSort() {
        // The expected order is new, scan, old. new.jpg's cttime of 300 beats old.jpg's 100,
        // although old.jpg's time of 500 is the largest. scan.png, with cttime 0, lands between
        // them, consistent with ranking it by its time of 200.
        OneOSFile old = file("old.jpg", false, 1, 500, 100);
        OneOSFile recent = file("new.jpg", false, 1, 50, 300);
        OneOSFile unshot = file("scan.png", false, 1, 200, 0);
        assertEquals(Arrays.asList("new.jpg", "scan.png", "old.jpg"),
                sorted(OneOSFileType.PICTURE, SortType2.name_asc, old, unshot, recent));
    }
}
