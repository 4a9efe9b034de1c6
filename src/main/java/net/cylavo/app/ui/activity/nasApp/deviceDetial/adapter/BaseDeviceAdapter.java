/*
 * Abstract RecyclerView adapter that holds the hosting fragment, a typed device view model and a
 * DeviceSettingsViewModel used as the action listener, all fixed at construction. Subclasses
 * supply the binding methods RecyclerView requires plus onItemClick, and read this shared state
 * through the final getters. The check-change and long-click listeners are set from outside after
 * construction, so they may still be null when a subclass reads them. View type numbers 1 to 4 are
 * fixed here for subclasses to return from their view type lookup.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceSettingsViewModel;
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceViewModel;

public abstract class BaseDeviceAdapter<VM extends DeviceViewModel> extends RecyclerView.Adapter<BaseDeviceAdapter.ItemViewHolder> {
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private final DeviceSettingsViewModel actionListener;
    private AdapterCallback callback;
    private ItemLongClickListener itemLongClickListener;
    private final Fragment fragment;
    private final VM viewModel;

    /**
     * Nothing in this class assigns this private field, so getViewTypeDefault returns 0, which
     * stays distinct from the four numbered types.
     */
    private int viewTypeDefault;
    private final int viewTypeFirst;
    private final int viewTypeFourth;
    private final int viewTypeSecond;
    private final int viewTypeThird;

    public BaseDeviceAdapter(Fragment fragment, VM viewModel, DeviceSettingsViewModel actionListener) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.actionListener = actionListener;
        this.viewTypeFirst = 1;
        this.viewTypeSecond = 2;
        this.viewTypeThird = 3;
        this.viewTypeFourth = 4;
    }

    public final Fragment getFragment() {
        return this.fragment;
    }

    public final VM getViewModel() {
        return this.viewModel;
    }

    public final CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return this.checkedChangeListener;
    }

    public final ItemLongClickListener getItemLongClickListener() {
        return this.itemLongClickListener;
    }

    protected final int getViewTypeDefault() {
        return this.viewTypeDefault;
    }

    protected final int getViewTypeFirst() {
        return this.viewTypeFirst;
    }

    protected final int getViewTypeSecond() {
        return this.viewTypeSecond;
    }

    protected final int getViewTypeThird() {
        return this.viewTypeThird;
    }

    protected final int getViewTypeFourth() {
        return this.viewTypeFourth;
    }

    public final DeviceSettingsViewModel getActionListener() {
        return this.actionListener;
    }

    public final void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    public final void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public final void setCallback(AdapterCallback adapterCallback) {
        this.callback = adapterCallback;
    }

    /**
     * Each concrete adapter must define what a tap on the item at the given position does.
     */
    public abstract void onItemClick(View view, int position);

    public void onRefresh() {
    }

    /**
     * Selection is off by default; a subclass turns it on by overriding this, and isMultiSelect
     * for several items at once, to return true.
     */
    public boolean isSelectable() {
        return false;
    }

    public boolean isMultiSelect() {
        return false;
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface AdapterCallback {
    }
}
