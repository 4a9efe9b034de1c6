package net.valnerel.nascommon.model.oneos.comparator;

import java.util.Comparator;

import net.valnerel.nascommon.model.oneos.OneOSFile;

/**
 * Photo timeline order: newest shooting (creation) time first; files without one (cttime 0) go
 * by their last change.
 */
public class FileCttimeComparator implements Comparator<OneOSFile> {
    @Override
    public int compare(OneOSFile a, OneOSFile b) {
        return Long.compare(timeOf(b), timeOf(a));
    }

    private static long timeOf(OneOSFile file) {
        return file.getCttime() > 0 ? file.getCttime() : file.getTime();
    }
}
