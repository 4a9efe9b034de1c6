/*
 * Builds and immediately shows a non-cancelable dialog that lists items of type T, and keeps a
 * checked flag for each list position that subclasses read and write. The constructor inflates the
 * popup layout, attaches an adapter to the list and shows the dialog. setItems later replaces the
 * contents and resets every position to unchecked. SelectAdapter hands row work to the subclass:
 * getItemLayoutId and createViewHolder run only when a row view is first inflated, while bindView
 * runs for every row drawn. Callers supply row and share-button click handling through the
 * setters.
 */
package net.valnerel.nascommon.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valnerel.nascommon.utils.ListViewUtils;
import net.valnerel.nascommonlib.R;

public abstract class UserSelectDialog<T> {
    private Activity activity;
    private Dialog dialog;

    private RelativeLayout listLayout;
    private TextView titleView;

    protected ArrayList<T> items;
    @NonNull
    protected HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    private Button shareButton;

    private ListView userListView;
    private BaseAdapter adapter;

    public UserSelectDialog(Activity activity, int titleResId) {
        this.activity = activity;
        items = new ArrayList<>();
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.layout_popup_users_select, null);
        TextView txt_title = contentView.findViewById(R.id.txt_title);
        txt_title.setText(titleResId);
        titleView = txt_title;
        listLayout = contentView.findViewById(R.id.layout_list);
        // Tapping the list area closes the dialog, the same as the cancel button does.
        listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button btnNewUser = contentView.findViewById(R.id.btn_new_user);
        Button btnCancel = contentView.findViewById(R.id.btn_cancel);
        shareButton = contentView.findViewById(R.id.btn_share);
        userListView = contentView.findViewById(R.id.listview_user);
        TextView emptyTextView = contentView.findViewById(R.id.txt_empty);
        userListView.setVisibility(View.VISIBLE);
        // When there are no items, the empty text view is shown in place of the list.
        userListView.setEmptyView(emptyTextView);
        adapter = new SelectAdapter<>();
        userListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // The dialog is already visible when the constructor returns, so callers fill it
        // afterwards with setItems.
        dialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract int getItemLayoutId();

    @NonNull
    public abstract ViewHolder createViewHolder(View convertView);

    protected abstract void bindView(ViewHolder holder, int position);

    // Marks every item as unchecked and refreshes the list.
    private void resetSelection() {
        checkedStates.clear();
        for (int i = 0; i < items.size(); i++) {
            checkedStates.put(i, Boolean.FALSE);
        }
        // Runs after items has been refilled and before notifyDataSetChanged, so the list
        // adjustment sees the new item count.
        ListViewUtils.adjustListView(activity, userListView);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the elements of userList into items, so later changes to userList do not reach the
     * dialog, and any earlier checks are dropped.
     */
    public void setItems(@NonNull List<T> userList) {
        items.clear();
        items.addAll(userList);
        resetSelection();
    }

    public void dismiss() {
        // The isShowing check lets dismiss be called repeatedly, for example from both the cancel
        // button and the list area.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    @NonNull
    public HashMap<Integer, Boolean> getCheckedStates() {
        // Returns the live map, so values put here change what isChecked reports; call
        // notifyDataSetChanged on getAdapter to redraw the rows.
        return checkedStates;
    }

    public boolean isChecked(int position) {
        // A missing key counts as unchecked: with three items, isChecked(5) gets null and returns
        // false.
        Boolean checked = checkedStates.get(position);
        return checked != null && checked;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        userListView.setOnItemClickListener(listener);
    }

    public void setOnShareClickListener(View.OnClickListener onClickListener) {
        shareButton.setOnClickListener(onClickListener);
    }

    public static abstract class ViewHolder {
        public ViewHolder(View itemView) {
        }
    }

    /**
     * As an inner class, the adapter reads the enclosing dialog's items and calls its subclass
     * hooks.
     */
    public class SelectAdapter<T> extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, matching the position keys in checkedStates.
            return position;
        }

        @Override
        @Nullable
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled row views carry their holder in the tag, so createViewHolder runs once per
            // inflated view while bindView refreshes that view for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(getItemLayoutId(), null);
                holder = createViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindView(holder, position);
            return convertView;
        }
    }
}
