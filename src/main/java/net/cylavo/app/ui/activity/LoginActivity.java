/*
 * Runs the account login screen. Creation resets media-check state, clears the Retrofit provider's
 * tokens, binds the views and wires their listeners. It can also preset a username from an
 * error-carrying start intent. Each onStart sets the LOGIN access state and fills empty fields,
 * either from that preset or from the remembered account with a placeholder password. Taps are
 * routed through onViewClicked, which ignores fast repeat clicks and dispatches on view id.
 * doLogin checks the agreement box, network and both fields before calling LoginHelper.login; a
 * dropdown popup lets the user pick or delete a saved account.
 */
package net.cylavo.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;


import io.obnolia.mobile.R;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import lib.media.check.core.MediaChecker;

import net.cylavo.app.base.AppUtils;
import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.http.RetrofitProvider;
import net.cylavo.app.util.DialogHelper;
import net.cylavo.app.util.DisplayUtils;
import net.cylavo.app.util.NetworkUtils;
import net.cylavo.app.util.ToastUtils;
import net.cylavo.app.view.TipsBar;
import net.cylavo.app.view.adapter.LoginUsersRVAdapter;
import net.valnerel.cmapi.BaseInfo;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.callback.ValueCallback;
import net.valnerel.common.internet.ApiErrorMessages;
import net.valnerel.nascommon.model.DeviceHelper;
import net.valnerel.nascommon.utils.ClickUtils;
import net.valnerel.nascommon.utils.InputMethodUtils;
import net.valnerel.nascommon.utils.ViewUtils;
import net.valnerel.nascommon.widget.CheckableImageButton;

import org.prirarel.libwidget.SpannableTextBuilder;

public class LoginActivity extends BaseActivity {

    private ImageView clearAccountIcon;
    private View backView;
    private View codeView;
    private View forgetView;
    private View registerView;

    private View loginButtonView;
    private View clearAccountView;
    private View selectAccountView;
    private View accountEditView;
    private View passwordEditView;
    private View codeEditView;
    private View passwordVisibleView;
    @Nullable
    private CheckableImageButton agreementCheckBox;
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private LinearLayout accountLayout;

    /**
     * Set only when the start intent carries a "dr" code and a non-empty username. When both
     * fields are empty, these take priority over the stored account in refreshAccountFields.
     */
    private String presetUsername;
    private String presetPassword;
    /**
     * Guards onLoggedIn so that a repeated callback finishes the activity only once.
     */
    private boolean exitRequested = false;
    /**
     * Reset to null by the account watcher on every account text change, including programmatic
     * setText calls.
     */
    private String selectedUsername;
    /**
     * Reloaded from BaseInfo in refreshAccountFields; the popup adapter and its click handlers
     * index into this list by position.
     */
    private List<String> savedUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, before any view exists, so the screen starts without the earlier
        // media-check state or HTTP tokens.
        MediaChecker.getInstance().reset();
        RetrofitProvider.getLazyInstance().clearTokens();

        setupWindow();

        setContentView(R.layout.activity_login);
        // Must run before setupAgreement and setupWatchers, which use fields such as accountEdit
        // and passwordVisibleView that are assigned here.
        bindViews(getWindow().getDecorView());


        final Intent startIntent = getIntent();
        if (startIntent != null) {
            // -1 is the "absent" default. For example, an intent with dr=5 and username "user1"
            // toasts the message for code 5 and presets "user1" with an empty password.
            final int dr = startIntent.getIntExtra("dr", -1);
            if (dr != -1) {
                ToastUtils.showToast(ApiErrorMessages.getErrorStringRes(dr));
                final String username = startIntent.getStringExtra("username");
                if (!TextUtils.isEmpty(username)) {
                    presetUsername = username;
                    presetPassword = "";
                }
            }
        }
        setupAgreement();
        setupWatchers();
    }

    @Nullable
    @Override
    protected TipsBar getTipsBar() {
        return null;
    }

    @Override
    protected void onStatusChanged() {
        super.onStatusChanged();
        // Runs after super so the base class has handled the status change first.
        refreshState();
    }

    @Override
    public void onLoggedIn() {
        if (exitRequested) {
            return;
        }
        exitRequested = true;
        // Read after the guard has been set; the activity is then finished.
        final String password = passwordEdit.getText().toString().trim();

        finish();
    }

    private void refreshState() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        refreshState();
        // Access state is set before super.onStart; the fields are refreshed after it, so
        // savedUsers is reloaded each time the screen returns to the foreground.
        setAccessState(AccessState.LOGIN);
        super.onStart();
        refreshAccountFields();
    }

    /**
     * Only fills the fields when both are empty after trimming, so text the user typed survives a
     * trip to another screen. Priority is preset username, then the stored account with the
     * placeholder password, then blank. Example: empty fields, no preset and stored account
     * "user1" give account "user1" and the placeholder password.
     */
    private void refreshAccountFields() {
        savedUsers = CmApi.getInstance().getBaseInfo().getUserList();

        final String acc = accountEdit.getText().toString().trim();
        final String pwd = passwordEdit.getText().toString().trim();
        final BaseInfo baseInfo = CmApi.getInstance().getBaseInfo();

        if (TextUtils.isEmpty(acc) && TextUtils.isEmpty(pwd)) {
            if (!TextUtils.isEmpty(presetUsername)) {
                accountEdit.setText(presetUsername);
                passwordEdit.setText(presetPassword);
            } else if (baseInfo!=null && !baseInfo.getAccount().isEmpty()) {
                accountEdit.setText(baseInfo.getAccount());
                // The placeholder marks a remembered password: doLogin sends it as empty, and
                // onVisibleClick wipes it when visibility is toggled.
                passwordEdit.setText("SAVED%PASSBY");
            } else {
                accountEdit.setText("");
                passwordEdit.setText("");
            }
        }
    }

    private void setupWatchers() {
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint label shows only while the account field is empty.
                findViewById(R.id.login_tv_user).setVisibility(accountEdit.getText().length() > 0 ? View.GONE : View.VISIBLE);
                // Keeps the clear icon in step with the account text.
                updateClearIcon();
                selectedUsername = null;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.login_tv_pw).setVisibility(passwordEdit.getText().length() > 0 ? View.GONE : View.VISIBLE);
                // The visibility toggle is shown only while there is password text to reveal.
                passwordVisibleView.setVisibility(passwordEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Keyboard actions on the password field go to onEditorAction rather than through
        // onViewClicked.
        passwordEdit.setOnEditorActionListener((v, actionId, event) -> LoginActivity.this.onEditorAction(v, actionId, event));
        passwordVisibleView.setOnClickListener(this::onVisibleClick);
    }

    private void setupAgreement() {
        TextView textView = findViewById(R.id.tv_version_name);
        textView.setText("3.1.7");
        final TextView subAgreementTextView = findViewById(R.id.tv_sub_agreement);
        String userProtocol = getString(R.string.agree_user_agreement);
        String subAgreement = getString(R.string.sub_agreement);
        String privacy = getString(R.string.privacy_policy);
        int hostBlue = getResources().getColor(R.color.link_blue);
        if (subAgreementTextView != null) {
            // Builds the text as agreement prefix, clickable sub-agreement, "&", clickable privacy
            // policy and ".", with both links drawn in link_blue. The builder is skipped when the
            // layout has no such TextView.
            SpannableTextBuilder builder = SpannableTextBuilder.Companion.create(subAgreementTextView);
            builder.append(userProtocol);
            builder.appendClickable(subAgreement, hostBlue, true, LoginActivity.this::onSubAgreementClick);
            builder.append("&");
            builder.appendClickable(privacy, hostBlue, true, LoginActivity.this::onPrivacyClick);
            builder.append(".");
            builder.build();
        }
    }

    private void bindViews(View rootView) {
        loginButton = rootView.findViewById(R.id.login_btn_login);
        // The button starts enabled; doLogin does its own validation instead of disabling the
        // button.
        loginButton.setEnabled(true);
        final ImageView backImage = rootView.findViewById(R.id.login_img_back);
        accountEdit = rootView.findViewById(R.id.login_et_user);
        passwordEdit = rootView.findViewById(R.id.login_et_pw);
        final EditText codeEdit = rootView.findViewById(R.id.login_et_code);
        final TextView codeButton = rootView.findViewById(R.id.login_btn_tv_code);
        final TextView forgetButton = rootView.findViewById(R.id.login_tv_forget);
        final TextView registerButton = rootView.findViewById(R.id.login_tv_register);
        final LinearLayout contentLayout = rootView.findViewById(R.id.login_ll_content);
        accountLayout = rootView.findViewById(R.id.login_ll_user);
        clearAccountIcon = rootView.findViewById(R.id.login_iv_clear_account);
        final ImageView selectAccountIcon = rootView.findViewById(R.id.login_iv_select_account);

        // These View references point at the same ids as the typed fields above and are used only
        // to attach click listeners.
        loginButtonView = rootView.findViewById(R.id.login_btn_login);
        backView = rootView.findViewById(R.id.login_img_back);
        codeView = rootView.findViewById(R.id.login_btn_tv_code);
        forgetView = rootView.findViewById(R.id.login_tv_forget);
        registerView = rootView.findViewById(R.id.login_tv_register);

        clearAccountView = rootView.findViewById(R.id.login_iv_clear_account);
        selectAccountView = rootView.findViewById(R.id.login_iv_select_account);
        accountEditView = rootView.findViewById(R.id.login_et_user);
        passwordEditView = rootView.findViewById(R.id.login_et_pw);
        codeEditView = rootView.findViewById(R.id.login_et_code);
        // Looked up through the activity rather than rootView; both search the same window
        // hierarchy.
        passwordVisibleView = findViewById(R.id.login_iv_visible);
        // Nullable: when the layout has no checkbox, doLogin skips the agreement check.
        agreementCheckBox = findViewById(R.id.checkBox_agreement);

        // Each handler wired here forwards to onViewClicked, so fast-click filtering and id
        // dispatch live in one place.
        loginButtonView.setOnClickListener(this::onLoginClick);
        backView.setOnClickListener(LoginActivity.this::onBackClick);
        codeView.setOnClickListener(LoginActivity.this::onCodeClick);
        forgetView.setOnClickListener(LoginActivity.this::onForgetClick);
        registerView.setOnClickListener(LoginActivity.this::onRegisterClick);
        clearAccountView.setOnClickListener(this::onClearClick);
        selectAccountView.setOnClickListener(LoginActivity.this::onSelectAccountClick);
        accountEditView.setOnClickListener(this::onUserClick);
        passwordEditView.setOnClickListener(this::onPwdClick);
        codeEditView.setOnClickListener(this::onCodeEditClick);
    }

    private void onCodeClick(View view) {
        onViewClicked(view);
    }

    private void onForgetClick(View view) {
        onViewClicked(view);
    }

    private void onRegisterClick(View view) {
        onViewClicked(view);
    }

    private void onClearClick(View view) {
        onViewClicked(view);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE. Pressing Done calls doLogin directly, skipping the
        // fast-click check and setAccessState in onViewClicked. Returning true consumes the
        // action; any other action returns false so the default handling runs.
        if (actionId == 6) {
            doLogin();
            return true;
        }
        return false;
    }

    private void onVisibleClick(View view) {
        // After toggling, the placeholder is cleared so it is never shown as readable text; the
        // user must type the real password.
        DisplayUtils.togglePasswordVisibility(view, passwordEdit);
        if (Objects.equals(passwordEdit.getText().toString(), "SAVED%PASSBY")) {
            passwordEdit.setText("");
        }
    }

    /**
     * The clicked span's name is ignored; the Unit result satisfies the Kotlin click callback.
     */
    private Unit onSubAgreementClick(String name) {
        return openSubAgreement();
    }

    private Unit onPrivacyClick(String name) {
        return openPrivacy();
    }

    /**
     * Checks run in order: agreement, network, then fields, and each failure returns before any
     * request is made. Example: agreement checked, network up, account "user1" and a blank
     * password give the account/password toast and focus on the password field.
     */
    private void doLogin() {
        if (agreementCheckBox != null && !agreementCheckBox.isChecked()) {
            ToastUtils.showToast(getString(R.string.read_and_agree_user_agreement_and_privacy));
            InputMethodUtils.hideSoftInput(this);
            ViewUtils.shake(agreementCheckBox);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.network_not_available);
            return;
        }
        final String username = accountEdit.getText().toString().trim();
        // Both values are trimmed, so a password of only spaces counts as empty.
        final String password = passwordEdit.getText().toString().trim();
        if (username.isEmpty() || password.isEmpty()) {
            ToastUtils.showToast(getString(R.string.please_enter_your_account_and_password));
            if (username.isEmpty()) {
                accountEdit.requestFocus();
                accountEdit.setEnabled(true);
            } else {
                passwordEdit.requestFocus();
                passwordEdit.setEnabled(true);
            }
            return;
        }
        // the placeholder of a remembered account is sent as an empty password
        final String loginPassword = "SAVED%PASSBY".equalsIgnoreCase(password) ? "" : password;
        // The callback first refreshes state. Codes 1, 4, 0 and -1 show nothing; any other code,
        // such as 7, shows a toast whose text DeviceHelper builds from the string resource for
        // that code and the code itself.
        LoginHelper.login(username, loginPassword, new ValueCallback() {
            @Override
            public void onValue(int code) {
                refreshState();
                if (1 != code && 4 != code && 0 != code && -1 != code) {
                    ToastUtils.showToast(DeviceHelper.getErrorMessage(ApiErrorMessages.getErrorStringRes(code), code));
                }
            }
        });
    }

    private Unit openPrivacy() {
        WebViewActivity.open(this, getString(R.string.privacy_policy), AppUtils.getPrivacyPolicyUrl(this));
        // Returning null is how Java code yields Kotlin's Unit here.
        return null;
    }


    private Unit openSubAgreement() {
        WebViewActivity.open(this, getString(R.string.sub_agreement), AppUtils.getSubAgreementUrl(this));
        return null;
    }

    /**
     * A username of only spaces trims to empty, so the clear icon stays hidden.
     */
    private void updateClearIcon() {
        final String username = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            clearAccountIcon.setVisibility(View.GONE);
        } else {
            clearAccountIcon.setVisibility(View.VISIBLE);
        }
    }

    private void showAccountPopup() {
        final View popView = LayoutInflater.from(this).inflate(R.layout.popup_login_users, null, false);
        // The popup is as wide as the account row. The fourth argument makes it focusable, so
        // touches outside dismiss it.
        final PopupWindow popWindow = new PopupWindow(popView, accountLayout.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        final RecyclerView recyclerView = popView.findViewById(R.id.pop_account_rv);
        // The adapter takes the savedUsers loaded at the last refreshAccountFields, so the list
        // reflects the state at onStart or at the last deletion.
        final LoginUsersRVAdapter adapter = new LoginUsersRVAdapter(savedUsers);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_account_ib_delete) {
                    // A delete tap only opens a confirmation dialog; the work happens when its
                    // second button is pressed.
                    DialogHelper.showTwoButtonDialog((Activity) LoginActivity.this, getString(R.string.delete_this_account),
                            getString(R.string.ok), new DialogHelper.DialogClickListener() {
                                @Override
                                public void onClick2(View v, String msg, Dialog dialog, boolean isCheck) {
                                    // position comes from the original click and is looked up in
                                    // savedUsers when the user confirms.
                                    String account = savedUsers.get(position);
                                    String currentAccount = CmApi.getInstance().getBaseInfo().getAccount();
                                    CmApi.getInstance().hasNetwork(account);
                                    // Only when the deleted entry matches the stored current
                                    // account are both fields blanked, which lets
                                    // refreshAccountFields refill them from BaseInfo.
                                    if (Objects.equals(account, currentAccount)) {
                                        accountEdit.setText((""));
                                        passwordEdit.setText((""));
                                    }
                                    // Reloads savedUsers before both the dialog and the popup are
                                    // dismissed.
                                    refreshAccountFields();
                                    dialog.dismiss();
                                    popWindow.dismiss();
                                    accountEdit.requestFocus();
                                }
                            }, getString(R.string.cancel), null);
                }
                if (view.getId() == R.id.item_account_tv_id) {
                    // Picking an account also sets the placeholder password; the account watcher
                    // fires on this setText and resets selectedUsername.
                    accountEdit.setText((savedUsers.get(position)));
                    passwordEdit.setText(("SAVED%PASSBY"));
                    popWindow.dismiss();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Anchored directly below the account row.
        popWindow.showAsDropDown(accountLayout);
    }

    private void onBackClick(View view) {
        onViewClicked(view);
    }

    private void onViewClicked(View view) {
        // Fast repeat clicks are dropped before anything else, including showing the keyboard.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // Taps on the account, password and code fields only open the soft keyboard for the tapped
        // field.
        if (view instanceof EditText) {
            InputMethodUtils.showSoftInput(view.getContext(), (EditText) view);
            return;
        }
        switch (view.getId()) {
            case R.id.login_btn_login:
                // The access state is set before validation, so it becomes LOGIN even when doLogin
                // returns early.
                setAccessState(AccessState.LOGIN);
                doLogin();
                break;

            case R.id.login_tv_forget:
                Intent forgetIntent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // The current trimmed account is passed on as "username" so the next screen can
                // prefill it; the register branch does the same.
                forgetIntent.putExtra("username", accountEdit.getText().toString().trim());
                startActivity(forgetIntent);
                break;

            case R.id.login_tv_register:
                Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                registerIntent.putExtra("username", accountEdit.getText().toString().trim());
                startActivity(registerIntent);
                break;

            case R.id.login_iv_clear_account:
                // The password is cleared too, because a placeholder password belongs only to the
                // account it was set with.
                accountEdit.setText("");
                passwordEdit.setText("");
                accountEdit.requestFocus();
                break;

            case R.id.login_iv_select_account:
                showAccountPopup();
                break;

            case R.id.login_img_back:
                // The back image goes through the same onBackPressed path as the system back key.
                LoginActivity.this.onBackPressed();
                break;
            default:
                break;
        }
    }

    private void onUserClick(View view) {
        onViewClicked(view);
    }

    private void onPwdClick(View view) {
        onViewClicked(view);
    }

    private void onCodeEditClick(View view) {
        onViewClicked(view);
    }

    private void onLoginClick(View view) {
        onViewClicked(view);
    }

    private void onSelectAccountClick(View view) {
        onViewClicked(view);
    }
}
