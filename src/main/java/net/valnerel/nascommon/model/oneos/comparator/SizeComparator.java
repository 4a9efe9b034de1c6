/*
 * Sizes compare as longs with no subtraction, so huge sizes cannot overflow; only the size-or-name
 * result is negated for descending.
 */
package net.valnerel.nascommon.model.oneos.comparator;

import java.util.Comparator;

import net.valnerel.nascommon.model.oneos.FileItem;

/** Folders first, then by size, equal sizes by name; ascending or descending. */
public class SizeComparator implements Comparator<FileItem> {
    private final boolean ascending;

    public SizeComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(FileItem a, FileItem b) {
        int folders = Boolean.compare(b.isDirectory(), a.isDirectory());
        if (folders != 0) {
            return folders;
        }
        int bySize = Long.compare(a.getSize(), b.getSize());
        if (bySize == 0) {
            // Equal sizes fall back to NameComparator's case-insensitive name, e.g. two 0-byte
            // files a.txt and B.txt order a.txt first.
            bySize = NameComparator.compareNames(a, b);
        }
        return ascending ? bySize : -bySize;
    }
}
