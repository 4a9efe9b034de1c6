// Stand-in for BaseRecyclerViewAdapterHelper 2.x with only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose sub items BaseMultiItemQuickAdapter shows right after it while it is expanded.
 * Sub items may be expandable themselves, one level deeper.
 */
public abstract class AbstractExpandableItem<T> {
    private boolean expanded;
    private final List<T> subItems = new ArrayList<>();

    public abstract int getLevel();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public boolean hasSubItem() {
        return !subItems.isEmpty();
    }

    public void addSubItem(T subItem) {
        subItems.add(subItem);
    }
}
