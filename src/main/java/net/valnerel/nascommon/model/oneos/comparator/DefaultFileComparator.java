package net.valnerel.nascommon.model.oneos.comparator;

/** The order of a file list that asks for none: folders first, then by name, A to Z. */
public class DefaultFileComparator extends NameComparator {
    public DefaultFileComparator() {
        super(true);
    }
}
