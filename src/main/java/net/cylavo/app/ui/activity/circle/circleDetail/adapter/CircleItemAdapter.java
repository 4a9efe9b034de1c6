/*
 * Abstract RecyclerView adapter base that holds a fragment and a view model of type VM, both
 * passed in once and exposed through final getters. The listener and callback slots are mutable
 * and are set after construction. Subclasses bind rows through onBindItem and read the fixed
 * view-type codes 1 to 3 and a span count of 6 through protected getters. Selection and editing
 * default to off, and onItemsUpdated does nothing until a subclass overrides it.
 */
package net.cylavo.app.ui.activity.circle.circleDetail.adapter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel;

public abstract class CircleItemAdapter<VM extends CircleDetailBaseViewModel> extends RecyclerView.Adapter<CircleItemAdapter.ItemViewHolder> {

    public interface ItemCallback {
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    private ItemCallback itemCallback;
    private final Fragment fragment;
    private final VM viewModel;
    private OnItemLongClickListener longClickListener;
    /**
     * The view-type codes are fixed at 1, 2 and 3 and reach subclasses only through the getters
     * below, so every subclass shares the same numbering.
     */
    private final int typeFirst = 1, typeSecond = 2, typeThird = 3;
    private final int spanCount = 6;

    private int selectedPosition;

    public CircleItemAdapter(Fragment fragment, VM viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    public final Fragment getFragment() {
        return fragment;
    }

    public final VM getViewModel() {
        return viewModel;
    }

    public final OnItemLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public final void setLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    protected final int getSelectedPosition() {
        return selectedPosition;
    }

    protected final int getSpanCount() {
        return spanCount;
    }

    protected final int getTypeFirst() {
        return typeFirst;
    }
    protected final int getTypeSecond() {
        return typeSecond;
    }
    protected final int getTypeThird() {
        return typeThird;
    }

    public final void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
    }

    public final void setItemCallback(ItemCallback callback) {
        this.itemCallback = callback;
    }

    public void onItemsUpdated() {
    }

    /**
     * Subclasses bind one row here from its item view and its adapter position.
     */
    public abstract void onBindItem(View itemView, int position);

    public boolean isSelectionEnabled() {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    /**
     * The holder only wraps the item view, so per-row binding lives in onBindItem rather than in
     * the holder.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
