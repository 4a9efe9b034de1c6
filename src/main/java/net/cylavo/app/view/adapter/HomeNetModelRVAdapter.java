package net.cylavo.app.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.obnolia.mobile.R;

import java.util.List;

import net.valnerel.common.vo.NetworkModel;

/**
 * The rows of the network list: the network's name and owner, a mark on the current one, and a
 * settings button (a child click).
 */
public class HomeNetModelRVAdapter extends BaseQuickAdapter<NetworkModel, BaseViewHolder> {
    public HomeNetModelRVAdapter(List<NetworkModel> data) {
        super(R.layout.item_home_network, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetworkModel item) {
        helper.setText(R.id.ihn_tv_name, item.getNetName());
        helper.setText(R.id.ihn_tv_user, item.getNickname() != null && !item.getNickname().isEmpty()
                ? item.getNickname() : item.getLoginName());
        helper.setVisible(R.id.ihn_iv_checked, item.isCurrent());
        helper.addOnClickListener(R.id.ihn_iv_setting);
    }
}
