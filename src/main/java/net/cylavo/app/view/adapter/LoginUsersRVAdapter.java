package net.cylavo.app.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.obnolia.mobile.R;

import java.util.List;

/**
 * The remembered accounts of the login screen: tapping the name picks it, the button deletes it
 * (both child clicks).
 */
public class LoginUsersRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LoginUsersRVAdapter(List<String> data) {
        super(R.layout.item_login_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_account_tv_id, item);
        helper.addOnClickListener(R.id.item_account_tv_id, R.id.item_account_ib_delete);
    }
}
