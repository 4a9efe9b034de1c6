/*
 * Each row's check state is kept in the inherited checkedStates map, keyed by position. The
 * row-tap listener set in the constructor writes to that map, and bindView copies it into each
 * row's check box. The confirm handler reads it in item order. A tap ends with
 * notifyDataSetChanged, so every visible box is redrawn from the map.
 */
package net.valnerel.nascommon.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import net.valnerel.nascommon.callback.OperationListener;
import net.valnerel.nascommon.callback.ResultCallback;
import net.valnerel.nascommon.model.DeviceModel;
import net.valnerel.nascommonlib.R;

/**
 * A device picker, shown as soon as it is built: one row per device with a check box that a tap
 * on the row toggles (one device at a time unless multi-select is on), and a confirm button that
 * reports the first checked device's id, or "" when none is checked.
 */
public class DevicePopupMenu extends UserSelectDialog<DeviceModel> {
    private boolean multiSelect;

    public DevicePopupMenu(Activity activity, OperationListener listener, View anchor) {
        super(activity, R.string.tv_select_device);
        // Single-select clears every stored entry before storing the tapped row. Tapping row 2
        // while row 0 is checked leaves only row 2 checked, and tapping row 2 again stores false
        // and leaves none. Multi-select flips only the tapped row.
        setOnItemClickListener((parent, view, position, id) -> {
            boolean checked = !isChecked(position);
            if (!multiSelect) {
                for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
                    entry.setValue(Boolean.FALSE);
                }
            }
            checkedStates.put(position, checked);
            getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * Turning multi-select off keeps the existing checks until the next tap clears them.
     */
    public void setMultiSelectEnabled(boolean enabled) {
        multiSelect = enabled;
    }

    public void setDevices(List<DeviceModel> devices) {
        setItems(devices);
    }

    public void setOnConfirmListener(ResultCallback<String> callback) {
        setOnShareClickListener(v -> {
            String devId = "";
            // Stops at the lowest checked position, so when several rows are checked only the
            // first one's id is reported.
            for (int i = 0; i < items.size(); i++) {
                if (isChecked(i)) {
                    devId = items.get(i).getDevId();
                    break;
                }
            }
            callback.onValue(devId);
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_listview_choose_device;
    }

    @NonNull
    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new DeviceHolder(convertView);
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        // The cast holds because createViewHolder builds every holder as a DeviceHolder.
        DeviceHolder row = (DeviceHolder) holder;
        DeviceModel device = items.get(position);
        row.name.setText(device.getDisplayName());
        row.ip.setText(device.getVip());
        row.check.setChecked(isChecked(position));
    }

    private static class DeviceHolder extends ViewHolder {
        final TextView name;
        final TextView ip;
        final Checkable check;

        DeviceHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            ip = itemView.findViewById(R.id.tv_device_ip);
            check = itemView.findViewById(R.id.select_box);
        }
    }
}
