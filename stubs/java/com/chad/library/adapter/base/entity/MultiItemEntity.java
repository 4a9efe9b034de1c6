// Stand-in for BaseRecyclerViewAdapterHelper 2.x with only the members this app calls.
package com.chad.library.adapter.base.entity;

/** A row of a BaseMultiItemQuickAdapter; its item type picks the layout. */
public interface MultiItemEntity {
    int getItemType();
}
