/*
 * Shows a drop-down list menu under an anchor view. Rows are kept in three index-aligned lists
 * (title resource ids, icon ids, badge counts), which MenuAdapter reads by position. Items are
 * added with addItems or addItemsWithCounts. updateCounts changes badges by matching title ids.
 * showAt marks one row as selected and picks a left- or right-pointing background. A row tap runs
 * the caller's listener and then closes the menu.
 */
package net.valnerel.nascommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import net.valnerel.nascommonlib.R;

/**
 * The type Popup menu.
 */
public class PopupMenu implements PopupWindow.OnDismissListener {
    private Context context;
    private ListView listView;
    private final MenuAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * The three lists always grow together in addItemsWithCounts, so index i in each describes the
     * same row.
     */
    private ArrayList<Integer> itemTitles;
    private ArrayList<Integer> itemIcons;
    private ArrayList<Integer> itemCounts;
    /**
     * -1 highlights no row; showAt replaces it with the row to draw in the primary color.
     */
    private int selectedPosition = -1;//--当前选中索引

    /**
     * When false, counts above 99 are shown as "99+".
     */
    private boolean allowLargeCount;// 是否允许大于99以上的数字

    /**
     * The interface Item click listener.
     */
    public interface ItemClickListener {
        /**
         * On item click .
         *
         * @param position the position
         */
        void onItemClick2(int position, View view);
    }

    static class MenuItemHolder {
        TextView titleView;
        ImageView iconView;
        TextView countView;

        /**
         * Instantiates a new Menu item holder.
         *
         * @param convertView the convert view
         */
        public MenuItemHolder(View convertView) {
            titleView = convertView.findViewById(R.id.txt_title);
            iconView = convertView.findViewById(R.id.iv_icon);
            countView = convertView.findViewById(R.id.txt_count);
        }
    }

    /**
     * Instantiates a new Popup menu.
     *
     * @param context the context
     * @param width   the width
     */
    public PopupMenu(@NonNull final Context context, int width) {
        this.context = context;
        itemTitles = new ArrayList<>();
        itemIcons = new ArrayList<>();
        itemCounts = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu, null);
        listView = view.findViewById(R.id.listview_menu);
        listView.setVisibility(View.VISIBLE);
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        // A positive width fixes the popup width; 0 or less lets the window wrap its content. The
        // height always wraps.
        if (width > 0) {
            popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Dismiss.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Update counts.
     *
     * @param counts the counts
     */
    public void updateCounts(Map<Integer, Integer> counts) {
        // Each map key is a title resource id. Only the first row with that title gets the new
        // count, and keys matching no row are ignored. The adapter is refreshed once after all
        // entries have been applied.
        for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
            for (int i = 0; i < itemTitles.size(); i++) {
                if (Objects.equals(itemTitles.get(i), count.getKey())) {
                    itemCounts.set(i, count.getValue());
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Add items.
     *
     * @param titles the titles
     * @param icons  the icons
     */
    public void addItems(int[] titles, int[] icons) {
        addItemsWithCounts(titles, icons, null);
    }

    /**
     * Add items with counts.
     *
     * @param titles the titles
     * @param icons  the icons
     * @param counts the counts
     */
    public void addItemsWithCounts(@Nullable int[] titles, @Nullable int[] icons, @Nullable int[] counts) {
        // Rows are driven by titles: with null titles nothing is added, even when icons are given.
        if (titles == null && icons == null) return;
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                itemTitles.add(titles[i]);
                // Missing icons or counts are padded with -1. Example: 3 titles, 2 icons and no
                // counts give icons [i0, i1, -1] and counts [-1, -1, -1].
                if (icons != null && i < icons.length) {
                    itemIcons.add(icons[i]);
                } else {
                    itemIcons.add(-1);
                }

                if (counts != null && i < counts.length) {
                    itemCounts.add(counts[i]);
                } else {
                    itemCounts.add(-1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Sets item click listener.
     *
     * @param listener the listener
     */
    public void setItemClickListener(@Nullable final ItemClickListener listener) {
        // Replaces any earlier row listener. The menu is dismissed after every tap, even when the
        // given listener is null.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (null != listener) {
                    listener.onItemClick2(position, view);
                }
                dismiss();
            }
        });

    }

    /**
     * Show at.
     *
     * @param anchor    the anchor
     * @param position  the position
     * @param isOnRight the is on right
     */
    public void showAt(View anchor, int position, boolean isOnRight) {
        // The selection is stored before showing; the adapter reads it when rows are drawn.
        selectedPosition = position;
        if (isOnRight) {
            listView.setBackgroundResource(R.drawable.bg_pop_right);
        } else {
            listView.setBackgroundResource(R.drawable.bg_pop_left);
        }
        popupWindow.showAsDropDown(anchor);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemTitles.size();
        }

        @Override
        public Object getItem(int position) {
            return itemTitles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            MenuItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_menu, null);
                holder = new MenuItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }
            holder.titleView.setText(itemTitles.get(position));
            if (position < itemIcons.size()) {
                // Icon ids of 0 or less, including the -1 padding, hide the icon view.
                if (itemIcons.get(position) > 0) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(itemIcons.get(position));
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
            }
            if (position < itemCounts.size()) {
                // Counts of 0 or less hide the badge. Example: 150 shows "99+" unless
                // allowLargeCount is set, in which case it shows "150"; 42 shows "42" either way.
                if (itemCounts.get(position) > 0) {
                    if (allowLargeCount) {
                        holder.countView.setText(String.valueOf(itemCounts.get(position)));
                    } else {
                        if (itemCounts.get(position) > 99) {
                            holder.countView.setText("99+");
                        } else {
                            holder.countView.setText(String.valueOf(itemCounts.get(position)));
                        }
                    }
                    holder.countView.setVisibility(View.VISIBLE);
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            }

            // Reused row views are recolored on every bind, so the highlight follows
            // selectedPosition and not the view.
            if (selectedPosition == position) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.primary));
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.gray));
            }
            return convertView;
        }
    }
}
