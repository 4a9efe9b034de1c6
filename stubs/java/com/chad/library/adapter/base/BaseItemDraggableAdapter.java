// Stand-in for BaseRecyclerViewAdapterHelper 2.x with only the members this app calls (the
// constructor; no drag support is called).
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }
}
