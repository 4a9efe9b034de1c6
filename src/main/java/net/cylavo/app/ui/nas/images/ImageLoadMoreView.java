/*
 * Supplies the layout and the ids of the loading, load-failed and load-ended child views that the
 * LoadMoreView base class switches between at the end of an image list.
 */
package net.cylavo.app.ui.nas.images;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import io.obnolia.mobile.R;

public final class ImageLoadMoreView extends LoadMoreView {
    public int getLayoutId() {
        return R.layout.quick_full_file_view_load_more;
    }

    protected int getLoadingViewId() {
        return R.id.full_load_more_loading_view;
    }

    protected int getLoadFailViewId() {
        return R.id.full_load_more_load_fail_view;
    }

    protected int getLoadEndViewId() {
        return R.id.full_load_more_load_end_view;
    }
}
