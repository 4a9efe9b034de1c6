package net.cylavo.app.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.user.UserInfoManager;
import net.cylavo.app.view.ActivityItemLayout;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.callback.DevSelectItem;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

/** The account page of demo, logged in: its password change and its identity code. */
@RunWith(AppTestRunner.class)
public class AccountActivityTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();
    private AccountActivity activity;

    @Before
    public void openTheAccountPage() {
        ShadowVpnService.setPrepareResult(null);
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    @After
    public void logout() {
        CmApi.getInstance().stop();
        AccountServerRule.await(() -> !CmApi.getInstance().isLoggedIn());
    }

    /** The account server takes the new password, and the page's next login, with it, logs in again. */
    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() {
        activity.findViewById(R.id.account_ail_modify_password).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ModifyPwdActivity page = Robolectric.buildActivity(ModifyPwdActivity.class, request.intent).setup().get();
        ((EditText) page.findViewById(R.id.amp_et_old_pwd)).setText("demo1234");
        ((EditText) page.findViewById(R.id.amp_et_new_pwd)).setText("Demo#2027");
        ((EditText) page.findViewById(R.id.amp_et_confirm_pwd)).setText("Demo#2027");
        page.findViewById(R.id.amp_btn_confirm).performClick();
        AccountServerRule.await(page::isFinishing);
        assertEquals(1, shadowOf(page).getResultCode());
        assertEquals("demo", shadowOf(page).getResultIntent().getStringExtra("account"));

        // The page logs in again as soon as it hears the logout, often within the same looper idle:
        // the logout is seen by a listener of the test's own (the SDK holds it weakly, this method strongly).
        boolean[] loggedOut = new boolean[1];
        DevSelectItem logout = new DevSelectItem() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int reason) {
                loggedOut[0] = true;
            }
        };
        CmApi.getInstance().addListener(logout);
        shadowOf(activity).receiveResult(request.intent, 1, shadowOf(page).getResultIntent());
        AccountServerRule.await(() -> loggedOut[0]);
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn() && LoginTokenUtil.getToken() != null);
        CmApi.getInstance().removeListener(logout);
    }

    /** The QR code row shows the account's code under its name. */
    @Test
    public void identityCodeOfTheAccount() {
        activity.findViewById(R.id.account_qrCode).performClick();
        IdentifyCodeActivity page = Robolectric.buildActivity(IdentifyCodeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("demo", ((TextView) page.findViewById(R.id.tv_account)).getText().toString());
        ImageView code = page.findViewById(R.id.ivQRCode);
        AccountServerRule.await(() -> code.getDrawable() != null);
    }

    /** Tapped before the profile has come, the name row opens nothing; once the name shows, it opens the rename dialog. */
    @Test
    public void nameRowOpensTheRenameDialogOnlyOnceTheNameShows() {
        AccountActivity page;
        TextView name;
        AccountServerRule.await(() -> !UserInfoManager.getInstance().isLoading());
        synchronized (account.server) { // the account server answers nothing meanwhile
            page = Robolectric.buildActivity(AccountActivity.class).setup().get();
            name = ((ActivityItemLayout) page.findViewById(R.id.account_ail_name)).getTvTips();
            assertEquals("", name.getText().toString());
            page.findViewById(R.id.account_ail_name).performClick();
            assertNull(ShadowDialog.getLatestDialog());
        }

        AccountServerRule.await(() -> "Demo User".equals(name.getText().toString()));
        page.findViewById(R.id.account_ail_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("Demo", ((EditText) rename.findViewById(R.id.et_content)).getText().toString());
        assertEquals("User", ((EditText) rename.findViewById(R.id.et_extra)).getText().toString());
    }
}
