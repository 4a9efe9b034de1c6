/*
 * Lists devices by name and shows the tick only on the one whose id equals the id given at
 * construction, which stays fixed for the adapter's life.
 */
package net.cylavo.app.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.obnolia.mobile.R;

import java.util.List;
import java.util.Objects;

import net.cylavo.app.bean.Device2;

/**
 * The device choices of a drop-down, the chosen one ticked.
 */
public class PopupCheckRVAdapter extends BaseQuickAdapter<Device2, BaseViewHolder> {
    private final String selectedId;

    public PopupCheckRVAdapter(List<Device2> data, String selectedId) {
        super(R.layout.item_popup_rv_check, data);
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Device2 item) {
        helper.setText(R.id.iprc_tv, item.getName());
        // Objects.equals also matches a null id to a null selectedId.
        helper.setVisible(R.id.iprc_iv, Objects.equals(item.getId(), selectedId));
    }
}
