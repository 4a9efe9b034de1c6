/*
 * Binds each privilege item to a row showing name, devicesn, used and usable traffic, status and
 * end date.
 */
package net.cylavo.app.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.obnolia.mobile.R;

import java.util.List;

import net.cylavo.app.base.MyConstants;
import net.valnerel.common.internet.protocol.AccountPrivilegeInfo;

/**
 * The account's privileges: the service and its device, its traffic, and until when it runs.
 */
public class PrivilegeRVAdapter extends BaseQuickAdapter<AccountPrivilegeInfo.PrivilegeItem, BaseViewHolder> {
    public PrivilegeRVAdapter(List<AccountPrivilegeInfo.PrivilegeItem> data) {
        super(R.layout.item_privilege, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountPrivilegeInfo.PrivilegeItem item) {
        helper.setText(R.id.ip_tv_name, item.name);
        helper.setText(R.id.ip_tv_sn, item.devicesn);
        helper.setText(R.id.ip_tv_flow_used, mContext.getString(R.string.flow_used) + ": " + item.flowused);
        helper.setText(R.id.ip_tv_flow_usable, mContext.getString(R.string.flow_usable) + ": " + item.flowusable);
        // An expire time of zero or less means no end, so the status shows opened and the date
        // shows indefinitely. A positive time is in milliseconds and is compared with the clock
        // when the row binds. A row bound one second before expiry still shows opened until it
        // binds again.
        boolean expired = item.expiretime > 0 && item.expiretime < System.currentTimeMillis();
        helper.setText(R.id.ip_tv_status, expired ? R.string.service_expired : R.string.service_opened);
        helper.setText(R.id.ip_tv_date, item.expiretime > 0
                ? MyConstants.sdf.format(item.expiretime) : mContext.getString(R.string.indefinitely));
    }
}
