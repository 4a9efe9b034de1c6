package net.cylavo.app.ui.nas.helper;

import java.util.Collections;
import java.util.List;

import net.valnerel.nascommon.model.SortType2;
import net.valnerel.nascommon.model.oneos.OneOSFile;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import net.valnerel.nascommon.model.oneos.comparator.DefaultFileComparator;
import net.valnerel.nascommon.model.oneos.comparator.FileCttimeComparator;
import net.valnerel.nascommon.model.oneos.comparator.NameComparator;
import net.valnerel.nascommon.model.oneos.comparator.SizeComparator;
import net.valnerel.nascommon.model.oneos.comparator.TimeComparator;

/**
 * Stateless singleton; each call builds a fresh comparator and sorts the caller's list in place.
 */
public final class FileSorter {
    private FileSorter() {
    }

    public static final FileSorter INSTANCE = new FileSorter();

    /**
     * The list must be modifiable because it is sorted in place. A null type does not match
     * PICTURE. A null sort, or any value other than the six named ones, falls through to
     * DefaultFileComparator.
     */
    public final void sort(OneOSFileType type, SortType2 sort, List<? extends OneOSFile> list) {
        // Pictures always use their own ordering, regardless of the sort type
        if (type == OneOSFileType.PICTURE) {
            Collections.sort(list, new FileCttimeComparator());
            return;
        }
        // Each _asc value passes true and each _desc value passes false to the same comparator.
        if (sort == SortType2.name_asc) {
            Collections.sort(list, new NameComparator(true));
        } else if (sort == SortType2.name_desc) {
            Collections.sort(list, new NameComparator(false));
        } else if (sort == SortType2.size_asc) {
            Collections.sort(list, new SizeComparator(true));
        } else if (sort == SortType2.size_desc) {
            Collections.sort(list, new SizeComparator(false));
        } else if (sort == SortType2.time_asc) {
            Collections.sort(list, new TimeComparator(true));
        } else if (sort == SortType2.time_desc) {
            Collections.sort(list, new TimeComparator(false));
        } else {
            Collections.sort(list, new DefaultFileComparator());
        }
    }

}
