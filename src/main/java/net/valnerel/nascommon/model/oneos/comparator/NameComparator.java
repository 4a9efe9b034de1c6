/*
 * compare settles folders before names, and only the name result is negated for descending order,
 * so folders stay on top either way.
 */
package net.valnerel.nascommon.model.oneos.comparator;

import java.util.Comparator;

import net.valnerel.nascommon.model.oneos.FileItem;

/** Folders first, then by name, case ignored; ascending or descending. */
public class NameComparator implements Comparator<FileItem> {
    private final boolean ascending;

    public NameComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(FileItem a, FileItem b) {
        // Arguments are swapped so that true sorts first: a folder against a file gives -1.
        int folders = Boolean.compare(b.isDirectory(), a.isDirectory());
        if (folders != 0) {
            return folders;
        }
        int byName = compareNames(a, b);
        return ascending ? byName : -byName;
    }

    static int compareNames(FileItem a, FileItem b) {
        // A null name counts as empty, so it sorts before every named item.
        String left = a.getName() == null ? "" : a.getName();
        String right = b.getName() == null ? "" : b.getName();
        return String.CASE_INSENSITIVE_ORDER.compare(left, right);
    }
}
