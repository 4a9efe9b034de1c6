/*
 * Shows and edits the signed-in user's account details: login name, full name, nickname and phone,
 * plus entries for a QR code, binding a phone and changing the password. refreshUserInfo starts a
 * fetch from UserInfoManager under the pull-to-refresh spinner, and bindUserInfo copies the cached
 * result into the rows. The rename and nickname dialogs validate input, require a ticket and a
 * login, send ModifyUserInfoLoader and refresh on success. A password change that returns result 1
 * stores the new credentials, stops CmApi and sets pendingReLogin, which checkReLogin later
 * consumes to log in again or send the user to the login screen.
 */
package net.cylavo.app.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.valnerel.common.internet.ApiErrorMessages;
import app.common.util.NameFormatter;

import io.reactivex.disposables.Disposable;
import io.obnolia.mobile.R;

import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.base.ResultCallback;
import net.cylavo.app.ui.activity.LoginActivity;
import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.user.LoginManager;
import net.cylavo.app.user.UserInfoManager;
import net.cylavo.app.util.DialogHelper;
import net.cylavo.app.util.ToastUtils;
import net.cylavo.app.view.ActivityItemLayout;
import net.cylavo.app.view.TipsBar;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.callback.ValueCallback;
import net.valnerel.cmapi.util.IpUtils;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.loader.ModifyUserInfoLoader;
import net.valnerel.common.internet.protocol.GetUserInfoResultBean;
import net.valnerel.nascommon.utils.ViewUtils;

/**
 * The HttpLoader state listener ties loader start, error and completion to the loading indicator
 * and the disposable set.
 */
public class AccountActivity extends BaseActivity implements HttpLoader.HttpLoaderStateListener {

    private RelativeLayout toolbarLayout;
    private ImageView ivBack;
    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * These rows only display values; the separate View fields below look up the same ids and
     * carry the click listeners.
     */
    private ActivityItemLayout accountItem, nameItem, nickItem, phoneItem, qrCodeItem;
    private View nameItemView, nickItemView, phoneItemView, passwordItemView;

    private String nickname;

    /**
     * Cached copy of the user data taken in bindUserInfo; showRenameDialog does nothing while it
     * is null.
     */
    private GetUserInfoResultBean.DataBean userInfo;

    /**
     * Credentials returned by the password screen, set only in onActivityResult and read by
     * checkReLogin.
     */
    @Nullable
    private String accountName, password;
    /**
     * True from a successful password change until the next checkReLogin.
     */
    private boolean pendingReLogin;

    @Override
    @Nullable
    protected TipsBar getTipsBar() {
        return findViewById(R.id.tipsBar);
    }

    @Override
    protected View getTopView() {
        return toolbarLayout;
    }

    @Override
    public void checkReLogin() {
        if (pendingReLogin) {
            // Cleared before the asynchronous login, so a second call while that login runs does
            // not start another.
            pendingReLogin = false;

            LoginHelper.login(accountName, password, new ValueCallback() {
                @Override
                public void onValue(int i) {
                    // Codes 1, 4 and 0 pass silently, and any other code shows its message from
                    // ApiErrorMessages. For example, code 7 shows its toast and then leaves for
                    // the login screen, while code 4 shows nothing and stays here.
                    if (1 != i && 4 != i && 0 != i) {
                        ToastUtils.showToast(ApiErrorMessages.getErrorMessage(i));
                    }

                    if (i == 5 || i == 20 || i == 7 || i == 8
                            || i == 9 || i == 10 || i == 12 || i == 13
                            || i == 14 || i == 21 || i == 25 || i == 26
                            || i == 27 || i == 6) {

                        startActivity(new Intent(AccountActivity.this, LoginActivity.class));

                        // The transition is overridden right after startActivity, which is when
                        // Android applies it.
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onServiceReconnected() {
        // A pending re-login restores the LOGIN_AGIN access state, and the user data is fetched
        // again either way.
        if (pendingReLogin) {
            setAccessState(AccessState.LOGIN_AGIN);
        }
        refreshUserInfo();
    }

    private void initViews() {
        ivBack = findViewById(R.id.itb_iv_left);
        titleView = findViewById(R.id.itb_tv_title);
        toolbarLayout = findViewById(R.id.itb_rl);
        refreshLayout = findViewById(R.id.account_srl);
        accountItem = findViewById(R.id.account_ail_account);
        nameItem = findViewById(R.id.account_ail_name);
        nickItem = findViewById(R.id.account_ail_modify_nick);
        phoneItem = findViewById(R.id.account_ail_bind_phone);
        ActivityItemLayout modifyPwdItem = findViewById(R.id.account_ail_modify_password);

        nameItemView = findViewById(R.id.account_ail_name);
        nickItemView = findViewById(R.id.account_ail_modify_nick);
        phoneItemView = findViewById(R.id.account_ail_bind_phone);
        passwordItemView = findViewById(R.id.account_ail_modify_password);
        qrCodeItem = findViewById(R.id.account_qrCode);

        // The QR row's tip view is resized to a square of the common_18 dimension and shows the QR
        // icon as its right-hand drawable instead of text.
        TextView tvTips = qrCodeItem.getTvTips();
        ViewGroup.LayoutParams layoutParams = tvTips.getLayoutParams();
        int size = getResources().getDimensionPixelSize(R.dimen.common_18);
        layoutParams.width = size;
        layoutParams.height = size;
        tvTips.setLayoutParams(layoutParams);
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.icon_qr_code), null);

        // Each of these forwards to onViewClicked, which dispatches on the view id; the QR row is
        // handled directly.
        nameItemView.setOnClickListener(this::onNameClicked);
        nickItemView.setOnClickListener(this::onNickClicked);
        phoneItemView.setOnClickListener(this::onPhoneClicked);
        passwordItemView.setOnClickListener(this::onPasswordClicked);
        qrCodeItem.setOnClickListener(this::onQrCodeClicked);
    }

    private void showRenameDialog() {
        // The fields are prefilled from the cached data, so the dialog is not opened before the
        // first bind.
        if (userInfo == null) {
            return;
        }
        final View view = View.inflate(AccountActivity.this, R.layout.dialog_edit, null);
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        TextView title = view.findViewById(R.id.txt_title);
        EditText firstName = view.findViewById(R.id.et_content);
        final EditText lastName = view.findViewById(R.id.et_extra);
        final TextView hintFirst = view.findViewById(R.id.tv_content);
        final TextView hintLast = view.findViewById(R.id.tv_extra);

        title.setText(getString(R.string.rename));

        view.findViewById(R.id.fl_content).setVisibility(View.VISIBLE);
        view.findViewById(R.id.fl_extra).setVisibility(View.VISIBLE);

        // Each watcher hides its field's hint label while the field has text and shows it again
        // once the field is emptied.
        firstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hintFirst.setVisibility(firstName.getText().length() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hintLast.setVisibility(lastName.getText().length() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 初始化数据
        firstName.setText(userInfo.firstname);
        // The cursor goes to the end of the prefilled first name, and that field takes focus.
        firstName.setSelection(firstName.getText().length());
        firstName.requestFocus();

        hintFirst.setText(R.string.firstname);
        lastName.setText(userInfo.lastname);
        hintLast.setText(R.string.lastname);

        TextView positive = view.findViewById(R.id.positive);
        positive.setText(getString(R.string.confirm));
        positive.setVisibility(View.VISIBLE);

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both names are trimmed and must be 1 to 16 characters. The first failing field
                // shakes and the dialog stays open; for example "  Ann  " passes as "Ann", while
                // 17 letters shakes the field.
                String txtFirstName = firstName.getText().toString().trim();
                String txtLastName = lastName.getText().toString().trim();
                if (TextUtils.isEmpty(txtFirstName) || txtFirstName.length() > 16) {
                    ViewUtils.shake(firstName);
                    return;
                }
                if (TextUtils.isEmpty(txtLastName) || txtLastName.length() > 16) {
                    ViewUtils.shake(lastName);
                    return;
                }

                ModifyUserInfoLoader loader = new ModifyUserInfoLoader(GsonBaseProtocol.class);
                String ticket = CmApi.getInstance().getBaseInfo().getTicket();
                if (IpUtils.isEmptyText(ticket) || !LoginManager.getInstance().isLoggedIn()) {// 离线未登录状态不能保存
                    ToastUtils.showToast(R.string.tip_wait_for_service_connect);
                    return;
                }
                // Only the first and last name are sent; the nickname argument is null.
                loader.modifyUserInfo(ticket, txtFirstName, txtLastName, null);

                // On success the user data is fetched again so the rows show the new name; on
                // error hideLoading runs before the base ResultCallback handling.
                loader.execute(new ResultCallback() {
                    @Override
                    public void onSuccess(Object tag, GsonBaseProtocol protocol) {
                        hideLoading();
                        ToastUtils.showToast(R.string.modify_succ);

                        refreshUserInfo();
                    }

                    @Override
                    public void onError(Object tag, GsonBaseProtocol protocol) {
                        hideLoading();
                        super.onError(tag, protocol);
                    }
                });

                // The indicator is shown after execute is called, and the dialog closes at once
                // instead of waiting for the response.
                showLoading(R.string.save_settings);

                dialog.dismiss();
            }
        });

        TextView negative = view.findViewById(R.id.negative);
        negative.setText(getString(R.string.cancel));
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Back or an outside tap closes the dialog and discards the edits.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void showModifyNickDialog() {
        // The current nickname, trimmed, prefills the field; a null or empty nickname becomes
        // empty text.
        DialogHelper.showEditDialog(this, getString(R.string.modify_nick), TextUtils.isEmpty(nickname) ? "" : nickname.trim(), "", getString(R.string.confirm), new DialogHelper.DialogClickListener() {
            @Override
            public void onClick2(View v, String response, Dialog dialog, boolean isSelected) {
                // The response must be non-empty and at most 24 characters. It is not trimmed
                // here, so surrounding spaces count toward the limit.
                if (TextUtils.isEmpty(response) || response.length() > 24) {
                    ViewUtils.shake(v);
                    return;
                }
                ModifyUserInfoLoader loader = new ModifyUserInfoLoader(GsonBaseProtocol.class);

                String ticket = CmApi.getInstance().getBaseInfo().getTicket();
                if (IpUtils.isEmptyText(ticket) || !LoginManager.getInstance().isLoggedIn()) {// 离线未登录状态不能保存
                    ToastUtils.showToast(R.string.tip_wait_for_service_connect);
                    return;
                }
                // Only the nickname is sent; both name arguments are null.
                loader.modifyUserInfo(ticket, null, null, response);

                loader.execute(new ResultCallback() {
                    @Override
                    public void onSuccess(Object tag, GsonBaseProtocol protocol) {
                        hideLoading();
                        ToastUtils.showToast(R.string.modify_succ);

                        refreshUserInfo();
                    }

                    @Override
                    public void onError(Object tag, GsonBaseProtocol protocol) {
                        hideLoading();
                        super.onError(tag, protocol);
                    }
                });

                showLoading(R.string.save_settings);

                dialog.dismiss();
            }
        }, getString(R.string.cancel), null);
    }

    private void bindUserInfo() {
        // Reads UserInfoManager's cache rather than a fetch result; with null data the rows keep
        // their current tips.
        userInfo = UserInfoManager.getInstance().getUserData();
        if(userInfo != null){
            accountItem.setTips(userInfo.loginname);
            nickname = userInfo.nickname;
            // Missing names become empty strings and are passed to NameFormatter with the last
            // name first.
            String firstName = TextUtils.isEmpty(userInfo.firstname) ? "" : userInfo.firstname;
            String lastName = TextUtils.isEmpty(userInfo.lastname) ? "" : userInfo.lastname;
            String name = NameFormatter.formatName(lastName, firstName);
            nameItem.setTips(name);
            nickItem.setTips(nickname);
            // An empty phone leaves the phone row's previous tip in place.
            if (!TextUtils.isEmpty(userInfo.phone)) {
                phoneItem.setTips(userInfo.phone);
            }
        }
    }

    private void onNameClicked(View view) {
        onViewClicked(view);
    }

    private void onNickClicked(View view) {
        onViewClicked(view);
    }

    private void onPhoneClicked(View view) {
        onViewClicked(view);
    }

    private void onPasswordClicked(View view) {
        onViewClicked(view);
    }

    private void onViewClicked(View view) {
        int id = view.getId();
       if (id == R.id.account_ail_name) {
            showRenameDialog();
        } else if (id == R.id.account_ail_modify_nick) {
            showModifyNickDialog();
        } else if (id == R.id.account_ail_bind_phone) {
            startActivity(new Intent(this, BindPhoneActivity.class));
        } else if (id == R.id.account_ail_modify_password) {
            Intent intent = new Intent(this, ModifyPwdActivity.class);
            // Request code 1 is what onActivityResult matches to recognize the password screen's
            // result.
            startActivityForResult(intent, 1);
        }
    }

    private void onQrCodeClicked(View view) {
        // The QR row bypasses onViewClicked and opens the identify-code screen directly.
        IdentifyCodeActivity.Companion.start(this);
    }

    private void refreshUserInfo() {
        // The spinner turns on at once and both callbacks turn it off; only success rebinds the
        // rows from the cache.
        refreshLayout.setRefreshing(true);
        UserInfoManager.getInstance().fetchUserInfo(new ProtocolCallback<GetUserInfoResultBean>() {
            @Override
            public void onError(Object tag, GsonBaseProtocol protocol) {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object tag, GetUserInfoResultBean protocol) {
                bindUserInfo();
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with result 1 counts as a password change. The access state moves to
        // LOGIN_AGIN, the "account" and "pwd" extras are kept, and CmApi is stopped; the
        // pendingReLogin flag set here is what onServiceReconnected and checkReLogin act on.
        if (requestCode == 1 && resultCode == 1) {
            setAccessState(AccessState.LOGIN_AGIN);
            ToastUtils.showToast(R.string.modify_succ);
            pendingReLogin = true;
            accountName = data.getStringExtra("account");
            password = data.getStringExtra("pwd");
            CmApi.getInstance().stop();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initViews();
        titleView.setText(R.string.title_account);
        titleView.setTextColor(getResources().getColor(R.color.title_text_color));

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.icon_return);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Pull-to-refresh fetches the user data again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshUserInfo();
            }
        });

        // If a fetch is already running when the screen opens, the spinner is shown to match it.
        if (UserInfoManager.getInstance().isLoading()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onLoadStart(Disposable disposable) {
        // The disposable is handed to the base class so the request is tracked with this activity.
        addDisposable(disposable);
        showLoading();
    }

    @Override
    public void onLoadError() {
        hideLoading();
    }

    @Override
    public void onLoadComplete() {
        hideLoading();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // User data is fetched on every resume, so returning from the bind-phone or password
        // screen shows fresh values.
        refreshUserInfo();
    }
}
