package net.cylavo.app.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.obnolia.mobile.R;

import java.util.List;

import net.valnerel.cmapi.AppInfo;

/**
 * The tiles of the apps tab: an icon over the app's name.
 */
public class AppRVAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    public AppRVAdapter(List<AppInfo> data) {
        super(R.layout.item_app, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.item_tv_app_name, item.name);
    }
}
