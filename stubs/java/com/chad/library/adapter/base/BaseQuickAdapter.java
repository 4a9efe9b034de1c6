// Stand-in for BaseRecyclerViewAdapterHelper 2.x with only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list of T bound by convert(holder, item), one layout per row. Adapter positions
 * are: one row holding all header views (if any), the data rows, then the load-more footer (only
 * while load-more is on and data exists). With no data and an empty view set, that view is the
 * only row. Listener positions are data indexes (header row not counted).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    static final int HEADER_VIEW = 0x111;
    static final int LOADING_VIEW = 0x222;
    static final int EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout headerContainer;
    private FrameLayout emptyContainer;
    private RecyclerView attachedRecyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private SpanSizeLookup spanLookup;

    private RequestLoadMoreListener loadMoreRequestListener;
    private LoadMoreView loadMoreFooter = new DefaultLoadMoreView();
    /** The footer is wanted (setEnableLoadMore). */
    private boolean footerWanted;
    /** More pages may follow; false after loadMoreEnd. */
    private boolean morePagesExpected;
    private boolean loadingMore;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** Binds a partial change (notifyItemChanged with a payload); does nothing unless overridden. */
    protected void convertPayloads(K helper, T item, List<Object> payloads) {
    }

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Shows this list (kept, not copied); null means empty. Re-arms load-more if a listener is set. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        if (loadMoreRequestListener != null) {
            footerWanted = true;
            morePagesExpected = true;
            loadingMore = false;
            loadMoreFooter.setStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        if (mData.size() == newData.size()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + mData.size() - newData.size(), newData.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        int internal = position + getHeaderLayoutCount();
        notifyItemRemoved(internal);
        notifyItemRangeChanged(internal, mData.size() - position);
    }

    // ---- header and empty views ----

    public void addHeaderView(View header) {
        if (headerContainer == null) {
            headerContainer = new LinearLayout(header.getContext());
            headerContainer.setOrientation(LinearLayout.VERTICAL);
            headerContainer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerContainer.addView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 1) {
            headerContainer.removeAllViews();
            notifyDataSetChanged();
        }
    }

    int getHeaderLayoutCount() {
        return headerContainer != null && headerContainer.getChildCount() > 0 ? 1 : 0;
    }

    /** The view shown instead of the list while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyContainer == null) {
            emptyContainer = new FrameLayout(emptyView.getContext());
            emptyContainer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyContainer.removeAllViews();
        emptyContainer.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    public View getEmptyView() {
        return emptyContainer;
    }

    private int getEmptyViewCount() {
        return emptyContainer != null && emptyContainer.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /** Receives clicks of the child views that convert registered with BaseViewHolder.addOnClickListener. */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return itemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return itemLongClickListener;
    }

    /** Span of data rows in a GridLayoutManager; header, empty and footer rows take the full width. */
    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanLookup = lookup;
    }

    /** The RecyclerView this adapter is attached (or bound) to, null before. */
    protected RecyclerView getRecyclerView() {
        return attachedRecyclerView;
    }

    public void bindToRecyclerView(RecyclerView view) {
        attachedRecyclerView = view;
        view.setAdapter(this);
    }

    // ---- load more ----

    /** Turns load-more on: the listener fires when the footer row binds while idle. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        int old = getLoadMoreViewCount();
        loadMoreRequestListener = listener;
        footerWanted = true;
        morePagesExpected = true;
        loadingMore = false;
        loadMoreCountChanged(old);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView view) {
        if (attachedRecyclerView == null) attachedRecyclerView = view;
        setOnLoadMoreListener(listener);
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreFooter = view;
    }

    public void setEnableLoadMore(boolean enable) {
        int old = getLoadMoreViewCount();
        footerWanted = enable;
        loadMoreCountChanged(old);
    }

    public boolean isLoading() {
        return loadingMore;
    }

    /** The page arrived; the next footer bind asks for another. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) return;
        loadingMore = false;
        morePagesExpected = true;
        loadMoreFooter.setStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(footerPosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the footer shows its end view, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) return;
        loadingMore = false;
        morePagesExpected = false;
        loadMoreFooter.setEndGone(gone);
        if (gone) {
            notifyItemRemoved(footerPosition());
        } else {
            loadMoreFooter.setStatus(LoadMoreView.STATUS_END);
            notifyItemChanged(footerPosition());
        }
    }

    /** The page failed: the footer shows its fail view; tapping it asks again. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) return;
        loadingMore = false;
        loadMoreFooter.setStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(footerPosition());
    }

    private int getLoadMoreViewCount() {
        if (loadMoreRequestListener == null || !footerWanted) return 0;
        if (!morePagesExpected && loadMoreFooter.isEndGone()) return 0;
        return mData.isEmpty() ? 0 : 1;
    }

    private int footerPosition() {
        return getHeaderLayoutCount() + mData.size();
    }

    private void loadMoreCountChanged(int old) {
        int now = getLoadMoreViewCount();
        if (old == 1 && now == 0) {
            notifyItemRemoved(footerPosition());
        } else if (old == 0 && now == 1) {
            loadMoreFooter.setStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(footerPosition());
        }
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1) return;
        if (loadMoreFooter.getStatus() != LoadMoreView.STATUS_DEFAULT) return;
        loadMoreFooter.setStatus(LoadMoreView.STATUS_LOADING);
        if (!loadingMore) {
            loadingMore = true;
            RequestLoadMoreListener listener = loadMoreRequestListener;
            if (attachedRecyclerView != null) {
                attachedRecyclerView.post(listener::onLoadMoreRequested);
            } else {
                listener.onLoadMoreRequested();
            }
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) return 1;
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) return EMPTY_VIEW;
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int index = position - headers;
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    /** View type of the data row at this data index. */
    int getDefItemViewType(int index) {
        return 0;
    }

    boolean isFullSpanType(int type) {
        return type == HEADER_VIEW || type == LOADING_VIEW || type == EMPTY_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(loadMoreFooter.createView(parent));
            holder.itemView.setOnClickListener(v -> {
                if (loadMoreFooter.getStatus() == LoadMoreView.STATUS_FAIL) {
                    loadMoreFooter.setStatus(LoadMoreView.STATUS_DEFAULT);
                    notifyItemChanged(footerPosition());
                }
            });
        } else if (viewType == HEADER_VIEW) {
            holder = createBaseViewHolder(detach(headerContainer));
        } else if (viewType == EMPTY_VIEW) {
            holder = createBaseViewHolder(detach(emptyContainer));
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(holder);
        }
        holder.ownerAdapter = this;
        return holder;
    }

    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    private K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
        return view;
    }

    private void bindViewClickListener(K holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return itemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && itemLongClickListener.onItemLongClick(this, v, position - getHeaderLayoutCount());
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            loadMoreFooter.convert(holder);
        } else if (type != HEADER_VIEW && type != EMPTY_VIEW) {
            bindItem(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        int type = holder.getItemViewType();
        if (payloads.isEmpty() || type == LOADING_VIEW || type == HEADER_VIEW || type == EMPTY_VIEW) {
            onBindViewHolder(holder, position);
            return;
        }
        autoLoadMore(position);
        convertPayloads(holder, getItem(position - getHeaderLayoutCount()), payloads);
    }

    void bindItem(K holder, T item) {
        convert(holder, item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        attachedRecyclerView = view;
        mContext = view.getContext();
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFullSpanType(getItemViewType(position))) return grid.getSpanCount();
                    return spanLookup != null
                            ? spanLookup.getSpanSize(grid, position - getHeaderLayoutCount()) : 1;
                }
            });
        }
    }

    // ---- listener types ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    /** Footer used until setLoadMoreView: a 48dp row built in code (spinner + text, fail text, end text). */
    private static final class DefaultLoadMoreView extends LoadMoreView {
        private static final int LOADING_ID = View.generateViewId();
        private static final int FAIL_ID = View.generateViewId();
        private static final int END_ID = View.generateViewId();

        /**
         * Zero here means no layout resource: in this stub the footer comes from createView. The
         * library's default footer instead inflates its own layout resource, with texts taken from
         * its resources.
         */
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        protected int getLoadingViewId() {
            return LOADING_ID;
        }

        @Override
        protected int getLoadFailViewId() {
            return FAIL_ID;
        }

        @Override
        protected int getLoadEndViewId() {
            return END_ID;
        }

        @Override
        public View createView(ViewGroup parent) {
            Context context = parent.getContext();
            FrameLayout root = new FrameLayout(context);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(48 * context.getResources().getDisplayMetrics().density)));
            LinearLayout loadingView = new LinearLayout(context);
            loadingView.setId(LOADING_ID);
            loadingView.setGravity(Gravity.CENTER);
            loadingView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
            loadingView.addView(text(context, "Loading…", 0));
            root.addView(loadingView);
            root.addView(text(context, "Load failed, tap to retry", FAIL_ID));
            root.addView(text(context, "No more data", END_ID));
            return root;
        }

        private static TextView text(Context context, String value, int id) {
            TextView view = new TextView(context);
            if (id != 0) view.setId(id);
            view.setGravity(Gravity.CENTER);
            view.setText(value);
            view.setPadding(16, 0, 16, 0);
            return view;
        }
    }
}
