// Stand-in for BaseRecyclerViewAdapterHelper 2.x with only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows pick their layout by MultiItemEntity.getItemType() (see addItemType), with
 * expand/collapse of AbstractExpandableItem rows: an expanded row is followed in the data by its
 * sub items (and, for expanded sub items, theirs).
 */
@SuppressWarnings("unchecked")
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int index) {
        return mData.get(index).getItemType();
    }

    @Override
    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    /** Shows the sub items of the expandable row at this adapter position; returns how many rows were added. */
    public int expand(int position) {
        int index = position - getHeaderLayoutCount();
        AbstractExpandableItem<?> item = expandableAt(index);
        if (item == null || item.isExpanded()) return 0;
        List<Object> rows = new ArrayList<>();
        visibleSubItems(item, false, rows);
        mData.addAll(index + 1, (List<T>) (List<?>) rows);
        item.setExpanded(true);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, rows.size());
        return rows.size();
    }

    /** Hides the sub items of the expanded row at this adapter position; returns how many rows were removed. */
    public int collapse(int position) {
        int index = position - getHeaderLayoutCount();
        AbstractExpandableItem<?> item = expandableAt(index);
        if (item == null || !item.isExpanded()) return 0;
        List<Object> rows = new ArrayList<>();
        visibleSubItems(item, false, rows);
        mData.subList(index + 1, index + 1 + rows.size()).clear();
        item.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, rows.size());
        return rows.size();
    }

    /** Expands every expandable row, sub items included. */
    public void expandAll() {
        for (int index = mData.size() - 1; index >= 0; index--) {
            AbstractExpandableItem<?> item = expandableAt(index);
            if (item == null || item.isExpanded()) continue;
            List<Object> rows = new ArrayList<>();
            visibleSubItems(item, true, rows);
            mData.addAll(index + 1, (List<T>) (List<?>) rows);
            item.setExpanded(true);
        }
        notifyDataSetChanged();
    }

    private AbstractExpandableItem<?> expandableAt(int index) {
        Object item = getItem(index);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<?>) item : null;
    }

    /** The rows shown under an expanded item; with expandNested, expands nested items on the way. */
    private static void visibleSubItems(AbstractExpandableItem<?> item, boolean expandNested, List<Object> out) {
        for (Object sub : item.getSubItems()) {
            out.add(sub);
            if (sub instanceof AbstractExpandableItem) {
                AbstractExpandableItem<?> nested = (AbstractExpandableItem<?>) sub;
                if (expandNested) nested.setExpanded(true);
                if (nested.isExpanded()) visibleSubItems(nested, expandNested, out);
            }
        }
    }
}
