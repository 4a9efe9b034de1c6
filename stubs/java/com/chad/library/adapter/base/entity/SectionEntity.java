// Stand-in for BaseRecyclerViewAdapterHelper 2.x with only the members this app calls.
package com.chad.library.adapter.base.entity;

/** A row of a BaseSectionQuickAdapter: either a section header (with its title) or an item t. */
public class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
