/*
 * Folders come first in both directions; only the time-or-name result is negated for descending
 * order.
 */
package net.valnerel.nascommon.model.oneos.comparator;

import java.util.Comparator;

import net.valnerel.nascommon.model.oneos.FileItem;

/** Folders first, then by last change, equal times by name; ascending (oldest first) or not. */
public class TimeComparator implements Comparator<FileItem> {
    private final boolean ascending;

    public TimeComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(FileItem a, FileItem b) {
        int folders = Boolean.compare(b.isDirectory(), a.isDirectory());
        if (folders != 0) {
            return folders;
        }
        // Only getTime is compared here, not a creation time as in FileCttimeComparator.
        int byTime = Long.compare(a.getTime(), b.getTime());
        if (byTime == 0) {
            // Equal times, e.g. two items both at 1700, order by name, so the result is the same
            // on every sort.
            byTime = NameComparator.compareNames(a, b);
        }
        return ascending ? byTime : -byTime;
    }
}
