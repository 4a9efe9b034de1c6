package net.valnerel.nascommon.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
    /**
     * Sizes the list to the height of all its rows, so that a list inside a dialog shows without
     * inner scrolling, but at most half the screen's height; beyond that the list scrolls.
     */
    public static void adjustListView(Activity activity, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        if (adapter.getCount() > 1) {
            height += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        int maxHeight = activity.getResources().getDisplayMetrics().heightPixels / 2;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = Math.min(height, maxHeight);
        listView.setLayoutParams(params);
    }
}
