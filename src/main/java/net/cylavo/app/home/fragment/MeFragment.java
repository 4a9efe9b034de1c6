/*
 * Shows the logged-in account tab. initViews wires five rows through the opens helper, each
 * starting its own activity, and wires the logout row to a confirm dialog that stops the virtual
 * network. onResume rereads the account name from CmApi's base info each time the tab returns, so
 * it follows changes made on other screens.
 */
package net.cylavo.app.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.obnolia.mobile.R;

import net.cylavo.app.ui.activity.mine.AboutActivity;
import net.cylavo.app.ui.activity.mine.AccountActivity;
import net.cylavo.app.ui.activity.mine.BackupPhotoActivity;
import net.cylavo.app.ui.activity.mine.PrivilegeActivity;
import net.cylavo.app.ui.activity.mine.score.ScoreActivity;
import net.valnerel.cmapi.BaseInfo;
import net.valnerel.cmapi.CmApi;
import net.valnerel.nascommon.utils.DialogUtils;

/**
 * The account tab once logged in ("me"): the account's name, which opens its page, then its
 * points, privileges, photo backup, About, and the logout.
 */
public class MeFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        opens(rootView, R.id.me_rl_my_info, AccountActivity.class);
        opens(rootView, R.id.me_ail_score, ScoreActivity.class);
        opens(rootView, R.id.me_ail_privile, PrivilegeActivity.class);
        opens(rootView, R.id.me_ail_backup_photo, BackupPhotoActivity.class);
        opens(rootView, R.id.setting_ail_about, AboutActivity.class);
        // Stopping the virtual network logs out; the tab then turns back to the login.
        rootView.findViewById(R.id.quit).setOnClickListener(v -> DialogUtils.showConfirmDialog(requireContext(), 0,
                R.string.confirm_logout, R.string.tool_logout, R.string.cancel, (dialog, isOk) -> {
                    // The dialog is dismissed whichever button is pressed; only a confirm, with
                    // isOk true, stops the network.
                    dialog.dismiss();
                    if (isOk) {
                        CmApi.getInstance().stop();
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null base info sets null text, which leaves the name view empty.
        BaseInfo info = CmApi.getInstance().getBaseInfo();
        ((TextView) requireView().findViewById(R.id.me_tv_user_name)).setText(info == null ? null : info.getAccount());
    }

    /**
     * Makes the view with this id start the given activity class from the fragment's context when
     * it is clicked.
     */
    private void opens(View rootView, int id, Class<? extends Activity> screen) {
        rootView.findViewById(id).setOnClickListener(v -> startActivity(new Intent(requireContext(), screen)));
    }
}
