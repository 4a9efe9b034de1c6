package net.valnerel.nascommon.model.oneos.datalist.source;

/** A row of a DataList: it knows whether another row shows the same thing and carries a tag. */
public interface ListItem {
    boolean isSameItem(ListItem other);

    boolean matchesTag(Object tag);
}
