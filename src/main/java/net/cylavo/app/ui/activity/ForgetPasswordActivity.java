/*
 * Runs a password-reset screen. The user names an account by phone number (with a country code) or
 * by email, asks for a verification code, then enters a new password twice. onCreate uses an
 * optional "username" extra to pick phone or email mode, and initView wires the country picker,
 * the countdown button and live password feedback. Every click target goes through onViewClicked.
 * sendVerifyCode and resetPassword check the trimmed fields locally before calling AccountApi, and
 * pass this activity as the load listener so the loading indicator follows each request. The
 * fields loginType and countryCode carry the chosen mode and dialing code from the send step to
 * the reset step.
 */
package net.cylavo.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hbb20.CountryCodePicker;

import io.reactivex.disposables.Disposable;
import io.obnolia.mobile.R;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.base.ResultCallback;
import net.cylavo.app.util.DisplayUtils;
import net.cylavo.app.util.ToastUtils;
import net.cylavo.app.util.api.AccountApi;
import net.cylavo.app.view.CountDownTextView;
import net.cylavo.app.view.TipsBar;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.nascommon.utils.ClickUtils;

public class ForgetPasswordActivity extends BaseActivity implements HttpLoader.HttpLoaderStateListener {
    EditText accountEdit;
    EditText codeEdit;
    CountDownTextView sendCodeButton;
    CountryCodePicker countryCodePicker;
    TextView countryCodeText;
    TextView switchTypeText;
    ImageView pwdIcon;
    TextView pwdTips;
    EditText pwdEdit;
    ImageView confirmPwdIcon;
    TextView confirmPwdTips;
    EditText confirmPwdEdit;

    /**
     * A password matches only if it is 8 to 32 characters drawn from letters, digits and the
     * listed symbols, with at least one letter, one digit and one symbol; for example "abc12345!"
     * passes, "abcdefgh1" fails for lack of a symbol and "a1!" fails on length.
     */
    Pattern passwordPattern = Pattern.compile("^(?=.*([a-zA-Z].*))(?=.*[0-9].*)(?=.*([*/+.,<>~!@#$%^&()_=?;:'\"`\\[\\]{}|\\\\-]).*)[a-zA-Z0-9-*/+.,<>~!@#$%^&()_=?;:'\"`\\[\\]{}|\\\\-]{8,32}$");

    /**
     * switchLoginType treats these two values as an explicit mode and any other value as a request
     * to flip the current mode.
     */
    private static final int TYPE_PHONE = 1;
    private static final int TYPE_EMAIL = 2;
    // 登入类型
    private int loginType = TYPE_PHONE;
    /**
     * Written only by sendVerifyCode in phone mode and later read by resetPassword, so it holds
     * the dialing code from the most recent phone-mode send.
     */
    private String countryCode;
    /**
     * Stays null unless the launching intent supplies a non-empty "username" extra.
     */
    private String username;

    @Override
    protected View getTopView() {
        return findViewById(R.id.root_layout);
    }

    @Override
    @Nullable
    protected TipsBar getTipsBar() {
        // Returns null on purpose, so this screen shows no tips bar.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_forget);
        bindViews();
        bindListener();
        // 获取intent
        String usernameString = getIntent().getStringExtra("username");
        // A missing or empty extra leaves loginType at its phone default and username null.
        if (!TextUtils.isEmpty(usernameString)) {
            username = usernameString;
            Pattern pattern = Pattern.compile("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
            Matcher matcher = pattern.matcher(username);
            if (matcher.matches()) {
                loginType = TYPE_EMAIL;
            } else {
                loginType = TYPE_PHONE;
            }
        }
        // Must run after loginType is decided, because initView applies that mode through
        // switchLoginType.
        initView();
    }

    private void bindViews() {
        accountEdit = findViewById(R.id.forget_pwd_et_user);
        codeEdit = findViewById(R.id.forget_pwd_et_code);
        sendCodeButton = findViewById(R.id.forget_pwd_cdtv);
        countryCodePicker = findViewById(R.id.ccp);
        countryCodeText = findViewById(R.id.tv_ccp);
        switchTypeText = findViewById(R.id.forget_pwd_tv_use_email);
        pwdIcon = findViewById(R.id.register_iv_pw);
        pwdTips = findViewById(R.id.tv_pwd_tips);
        pwdEdit = findViewById(R.id.register_et_pw);
        confirmPwdIcon = findViewById(R.id.register_iv_confirm_pw);
        confirmPwdTips = findViewById(R.id.tv_confirm_pwd_tips);
        confirmPwdEdit = findViewById(R.id.register_et_confirm_pw);
    }

    private void bindListener() {
        // All five listeners only delegate to onViewClicked, so click throttling and dispatch live
        // in one place.
        findViewById(R.id.forget_pwd_tv_use_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.forget_pwd_cdtv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.tv_ccp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.forget_pwd_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.forget_pwd_btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.this.onViewClicked(v);
            }
        });
    }

    private void initView() {
        // The password fields and their icons start enabled.
        setPasswordEnabled(true);
        countryCodePicker.setAutoDetectedCountry(true);
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // Mirrors the picker into the visible label, so a selected code of 44 shows as
                // "+44".
                countryCodeText.setText(String.format("+%s", countryCodePicker.getSelectedCountryCode()));
            }
        });
        sendCodeButton.setNormalText(getString(R.string.get_verify_code));
        // While counting, the button shows the code label with the remaining count in parentheses.
        sendCodeButton.setCountDownText(getString(R.string.get_verify_code) + "(", ")");
        sendCodeButton.setShowFormatTime(false);
        sendCodeButton.setCountDownClickable(true);
        // The mode-switch link is made visible again once the countdown ends.
        sendCodeButton.setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                switchTypeText.setVisibility(View.VISIBLE);
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The mode is applied before the username is filled in; in phone mode switchLoginType
        // clears non-digit text, so the reverse order could wipe a prefilled username.
        switchLoginType(loginType);
        accountEdit.setText(username);
        findViewById(R.id.iv_visible).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single eye icon toggles visibility for both password fields together.
                DisplayUtils.togglePasswordVisibility(v, new EditText[]{pwdEdit, confirmPwdEdit});
            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears the warning colour from the field text on every change, but the
                // tip goes back to hint colour only once the trimmed text matches passwordPattern.
                String pwd = pwdEdit.getText().toString().trim();
                if (!pwd.isEmpty()) {
                    if (passwordPattern.matcher(pwd).matches()) {
                        pwdTips.setTextColor(getResources().getColor(R.color.theme_body_text_hint));
                    }
                }
                pwdEdit.setTextColor(getResources().getColor(R.color.theme_body_text));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwd = pwdEdit.getText().toString().trim();
                // On focus the rule tip always shows in hint colour; the verdict is given only
                // when focus leaves.
                if (hasFocus) {
                    pwdTips.setVisibility(View.VISIBLE);
                    pwdTips.setText(R.string.password_must_contains_num_letter_char);
                    pwdTips.setTextColor(getResources().getColor(R.color.theme_body_text_hint));
                } else {
                    // On blur a valid password hides the tip, while an empty or invalid one shows
                    // it and turns both tip and field orange.
                    if (!pwd.isEmpty() && passwordPattern.matcher(pwd).matches()) {
                        pwdTips.setVisibility(View.GONE);
                        pwdEdit.setTextColor(getResources().getColor(R.color.theme_body_text));
                    } else {
                        pwdTips.setVisibility(View.VISIBLE);
                        pwdTips.setText(R.string.password_must_contains_num_letter_char);
                        pwdTips.setTextColor(getResources().getColor(R.color.text_orange));
                        pwdEdit.setTextColor(getResources().getColor(R.color.text_orange));
                    }
                }
            }
        });

        confirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = pwdEdit.getText().toString().trim();
                String confirmPwd = confirmPwdEdit.getText().toString().trim();
                // The mismatch tip is hidden as soon as the trimmed entries become equal; it is
                // not re-shown while typing.
                if (Objects.equals(pwd, confirmPwd)) {
                    confirmPwdTips.setVisibility(View.GONE);
                }
                confirmPwdEdit.setTextColor(getResources().getColor(R.color.theme_body_text));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwd = pwdEdit.getText().toString().trim();
                String confirmPwd = confirmPwdEdit.getText().toString().trim();
                // A mismatch is flagged only when the confirm field loses focus.
                if (!hasFocus) {
                    if (!Objects.equals(pwd, confirmPwd)) {
                        confirmPwdTips.setVisibility(View.VISIBLE);
                        confirmPwdTips.setText(R.string.error_string_pwd_confirm);
                        confirmPwdTips.setTextColor(getResources().getColor(R.color.text_orange));
                        confirmPwdEdit.setTextColor(getResources().getColor(R.color.text_orange));
                    } else {
                        confirmPwdTips.setVisibility(View.GONE);
                        confirmPwdEdit.setTextColor(getResources().getColor(R.color.theme_body_text));
                    }
                }
            }
        });
    }

    @Override
    public void onLoadStart(Disposable disposable) {
        // The request's Disposable is registered through addDisposable before the loading
        // indicator appears.
        addDisposable(disposable);
        showLoading();
    }

    @Override
    public void onLoadComplete() {
        hideLoading();
    }

    @Override
    public void onLoadError() {
        hideLoading();
    }

    public void onViewClicked(View view) {
        // A click is dropped when ClickUtils.isFastClick returns true for that view.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.forget_pwd_img_back:
                onBackPressed();
                break;
            case R.id.forget_pwd_cdtv:
                sendVerifyCode();
                break;
            case R.id.forget_pwd_btn_reset:
                resetPassword();
                break;
            case R.id.forget_pwd_tv_use_email:
                toggleLoginType();
                break;
            case R.id.tv_ccp://选择国家/地区
                countryCodePicker.launchCountrySelectionDialog();
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode() {
        String accountString = accountEdit.getText().toString().trim();
        // The same callback serves both phone and email sends.
        ResultCallback resultCallBack = new ResultCallback() {

            @Override
            public void onSuccess(Object obj, GsonBaseProtocol gsonBaseProtocol) {
                // Only a successful send starts the countdown with 60, enables the code field and
                // moves focus to it.
                sendCodeButton.startCountDown(60L);
                codeEdit.setEnabled(true);
                codeEdit.requestFocus();
            }

            @Override
            public void onError(Object obj, GsonBaseProtocol gsonBaseProtocol) {
                super.onError(obj, gsonBaseProtocol);
                // On failure the base handling runs first, then the button is re-enabled so the
                // user can retry.
                sendCodeButton.setEnabled(true);
            }
        };
        if (loginType == TYPE_PHONE) {
            if (!TextUtils.isEmpty(accountString)) {
                // The picker's current code is stored in countryCode so resetPassword can reuse
                // it.
                countryCode = countryCodePicker.getSelectedCountryCode();
                AccountApi.sendPhoneCode(countryCode, accountString, this, resultCallBack);
            } else {
                ToastUtils.showToast(R.string.error_phone_number_tips);
                return;
            }
        } else if (loginType == TYPE_EMAIL) {
            // Email mode needs a full regex match, so an address like "user@host" without a
            // dot-separated domain is rejected.
            if (TextUtils.isEmpty(accountString) || !accountString.matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}")) {
                ToastUtils.showToast(R.string.error_phone_email_tips);
                return;
            } else {
                AccountApi.sendEmailCode(accountString, this, resultCallBack);
            }
        }
        // Reached only after a request has been sent, since each validation failure returns first;
        // this blocks repeat sends until the callback answers.
        sendCodeButton.setEnabled(false);
    }

    private void resetPassword() {
        String accountString = accountEdit.getText().toString().trim();
        String codeString = codeEdit.getText().toString().trim();
        String pwdString = pwdEdit.getText().toString().trim();
        String confirmPwdString = confirmPwdEdit.getText().toString().trim();
        // Phone mode checks only that the number is non-empty, not its format.
        if (loginType == TYPE_PHONE) {
            if (TextUtils.isEmpty(accountString)) {
                ToastUtils.showToast(R.string.error_phone_number_tips);
                accountEdit.requestFocus();
                return;
            }
        } else if (loginType == TYPE_EMAIL) {
            if (TextUtils.isEmpty(accountString) || !accountString.matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}")) {
                ToastUtils.showToast(R.string.error_phone_email_tips);
                accountEdit.requestFocus();
                return;
            }
        }
        // An empty password and one that fails passwordPattern get the same toast, focus move and
        // orange tip and field.
        if (pwdString.isEmpty()) {
            ToastUtils.showToast(getString(R.string.password_must_contains_num_letter_char));
            pwdEdit.requestFocus();
            pwdTips.setVisibility(View.VISIBLE);
            pwdTips.setText(R.string.password_must_contains_num_letter_char);
            pwdTips.setTextColor(getResources().getColor(R.color.text_orange));
            pwdEdit.setTextColor(getResources().getColor(R.color.text_orange));
            return;
        } else {
            if (!passwordPattern.matcher(pwdString).matches()) {
                ToastUtils.showToast(R.string.password_must_contains_num_letter_char);
                pwdEdit.requestFocus();
                pwdTips.setVisibility(View.VISIBLE);
                pwdTips.setText(R.string.password_must_contains_num_letter_char);
                pwdTips.setTextColor(getResources().getColor(R.color.text_orange));
                pwdEdit.setTextColor(getResources().getColor(R.color.text_orange));
                return;
            }
        }
        // Compared after trimming, so "abc12345! " and "abc12345!" count as equal.
        if (!Objects.equals(pwdString, confirmPwdString)) {
            ToastUtils.showToast(getString(R.string.error_string_pwd_confirm));
            confirmPwdEdit.requestFocus();
            confirmPwdTips.setVisibility(View.VISIBLE);
            confirmPwdTips.setText(R.string.error_string_pwd_confirm);
            confirmPwdTips.setTextColor(getResources().getColor(R.color.text_orange));
            confirmPwdEdit.setTextColor(getResources().getColor(R.color.text_orange));
            return;
        }
        // countryCode is not re-read from the picker here; the value stored by the last phone-mode
        // send is sent with the account, code and new password.
        AccountApi.resetPassword(countryCode, accountString, codeString, pwdString, this, new ResultCallback() {
            @Override
            public void onSuccess(Object obj, GsonBaseProtocol gsonBaseProtocol) {
                // Only success closes the screen; errors fall to ResultCallback's default
                // handling.
                ToastUtils.showToast(R.string.reset_pwd_succ);
                finish();
            }
        });
    }

    /**
     * Passing false swaps both icons to their disabled images and disables both password fields.
     */
    private void setPasswordEnabled(boolean status) {
        if (status) {
            pwdIcon.setImageResource(R.drawable.icon_pw);
            confirmPwdIcon.setImageResource(R.drawable.icon_pw);
        } else {
            pwdIcon.setImageResource(R.drawable.icon_pw_disable);
            confirmPwdIcon.setImageResource(R.drawable.icon_pw_disable);
        }
        pwdEdit.setEnabled(status);
        confirmPwdEdit.setEnabled(status);
    }

    private void toggleLoginType() {
        // Passing -1, which is neither mode constant, makes switchLoginType flip the current mode.
        switchLoginType(-1);
    }

    private void switchLoginType(int type) {
        ImageView icon = findViewById(R.id.icon_login_type);
        // An explicit mode is taken as given; otherwise email flips to phone and phone flips to
        // email.
        if (type == TYPE_EMAIL || type == TYPE_PHONE) {
            loginType = type;
        } else if (loginType == TYPE_EMAIL) {
            loginType = TYPE_PHONE;
        } else {
            loginType = TYPE_EMAIL;
        }
        if (loginType == TYPE_PHONE) {
            switchTypeText.setText(R.string.use_email);
            accountEdit.setHint(R.string.phone);
            countryCodeText.setVisibility(View.VISIBLE);
            accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            if (!accountEdit.getText().toString().trim().matches("\\d+")) {
                accountEdit.setText("");
            }
            icon.setImageResource(R.drawable.icon_logo_user);
        } else if (loginType == TYPE_EMAIL) {
            icon.setImageResource(R.drawable.icon_mail);
            switchTypeText.setText(R.string.use_phone);
            accountEdit.setHint(R.string.email);
            countryCodeText.setVisibility(View.GONE);
            // Switching to email mode leaves the existing text in place and only changes the hint,
            // keyboard type and icon.
            accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }
}
