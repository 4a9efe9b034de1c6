// Stand-in for BaseRecyclerViewAdapterHelper 2.x (with the fork's setOtherClickListener) with only
// the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder with view lookup by id and chainable setters; all setters return this holder. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> viewCache = new SparseArray<>();
    /** Set by the adapter that created this holder; child clicks go to its OnItemChildClickListener. */
    BaseQuickAdapter<?, ?> ownerAdapter;
    private View.OnClickListener otherListener;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        this.<TextView>getView(viewId).setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        this.<TextView>getView(viewId).setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        this.<TextView>getView(viewId).setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        this.<ImageView>getView(viewId).setImageResource(imageResId);
        return this;
    }

    /** true shows the view, false makes it GONE. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** true shows the view, false makes it INVISIBLE (it keeps its space). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        this.<ProgressBar>getView(viewId).setProgress(progress);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    /**
     * Makes these child views report their clicks: to the owning adapter's OnItemChildClickListener
     * (position without header rows) and to the listener given to setOtherClickListener.
     */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view == null) continue;
            view.setClickable(true);
            view.setOnClickListener(this::onChildClick);
        }
        return this;
    }

    /** Receives the clicks of the views given to addOnClickListener, also when no adapter owns this holder. */
    public BaseViewHolder setOtherClickListener(View.OnClickListener listener) {
        otherListener = listener;
        return this;
    }

    private void onChildClick(View v) {
        if (ownerAdapter != null && ownerAdapter.getOnItemChildClickListener() != null) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ownerAdapter.getOnItemChildClickListener()
                        .onItemChildClick(ownerAdapter, v, position - ownerAdapter.getHeaderLayoutCount());
            }
        }
        if (otherListener != null) {
            otherListener.onClick(v);
        }
    }
}
