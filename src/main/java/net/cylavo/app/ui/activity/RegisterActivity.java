/*
 * Runs the sign-up screen for a new account identified by a phone number or an email address. The
 * user enters that address, requests a verification code, fills in a login name, a nickname and
 * the password twice, and accepts the agreements. onRegisterClicked then validates the fields and
 * sends them to AccountApi, closing the screen on success. The shared signupType field selects
 * which validation, code request and register call are used, and setLoginType keeps the widgets in
 * step with it. onCreate must decide the type from the "username" intent extra before initViews
 * binds the views, attaches the per-field listeners, applies the type and fills in the preset
 * value.
 */
package net.cylavo.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hbb20.CountryCodePicker;

import io.reactivex.disposables.Disposable;
import io.obnolia.mobile.R;

import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.Unit;

import net.cylavo.app.base.AppUtils;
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
import net.valnerel.nascommon.widget.CheckableImageButton;

import org.prirarel.libwidget.SpannableTextBuilder;

public class RegisterActivity extends BaseActivity implements HttpLoader.HttpLoaderStateListener {

    /**
     * Values for signupType; setLoginType treats any other argument as a request to toggle between
     * these two.
     */
    private static final int TYPE_PHONE = 1;
    private static final int TYPE_EMAIL = 2;

    private CountryCodePicker countryCodePicker;
    private TextView ccp;
    /**
     * Set only when a phone verification code is requested; onRegisterClicked reads the picker
     * again rather than this field.
     */
    private String countryCode;

    private TextView useEmailText;
    private EditText userInput;
    private EditText codeInput;
    private CountDownTextView countDownText;

    /**
     * Trimmed phone number or email last taken from userInput when a code was requested.
     */
    private String account;
    private EditText loginname;
    private EditText nickname;
    private EditText passwordEdit;
    private EditText passwordConfirmEdit;
    private Button registerButton;
    private CheckableImageButton radioButton;
    private TextView textAgreement;

    /**
     * Phone number or email from the "username" intent extra; null when the extra is absent or
     * empty, and written into userInput at the end of initViews.
     */
    private String presetUsername;
    private TextView tv_accountTips;
    private TextView tv_nickTips;
    private TextView tv_pwdTips;
    private TextView tv_confirmPwdTips;

    private View registerView;
    private View backView;
    private View ccpView;
    private View countDownView;
    private View useEmailView;
    /**
     * 密码必须同时包含数字、字符、特殊字符
     */
    Pattern pwdPattern = Pattern.compile("^(?=.*([a-zA-Z].*))(?=.*[0-9].*)(?=.*([*/+.,<>~!@#$%^&()_=?;:'\"`\\[\\]{}|\\\\-]).*)[a-zA-Z0-9-*/+.,<>~!@#$%^&()_=?;:'\"`\\[\\]{}|\\\\-]{8,32}$");
    /**
     * Defaults to phone; onCreate may switch it to email from the intent extra before initViews
     * applies it, and the toggle link flips it afterwards.
     */
    private int signupType = 1/*: 注册方式(1.手机注册, 2.邮箱注册))*/;

    /**
     * Called from the agreement checkbox listener, so the register button follows the checked
     * state; onResume applies the same rule when the screen returns.
     */
    private void radioButtonSetOnCheckedChangeListener(CheckableImageButton radioButton, boolean isEnabled){
        /*radioButton点击时，注册的激活状态跟着改变*/
        registerButton.setEnabled(isEnabled);
    }

    /**
     * 注册时，选用手机号还是邮箱号
     */
    private void changeloginType() {
        setLoginType(-1);
    }

    /**
     * An argument of TYPE_PHONE or TYPE_EMAIL is taken as is; any other value, such as the -1 from
     * changeloginType, flips the current mode. The icon, hint, toggle-link text, country-code
     * label and keyboard type are then set to match. bindViews must have run first, because every
     * view used here is a bound field.
     */
    private void setLoginType(int signupType) {
        ImageView imageView = findViewById(R.id.icon_login_type);
        if (signupType == TYPE_PHONE || signupType == TYPE_EMAIL) {
            this.signupType = signupType;
        } else {
            if (this.signupType == TYPE_EMAIL) {
                this.signupType = TYPE_PHONE;
            } else {
                this.signupType = TYPE_EMAIL;
            }
        }
        if (this.signupType == TYPE_PHONE) {
            useEmailText.setText(R.string.use_email);
            userInput.setHint(R.string.phone);
            ccp.setVisibility(View.VISIBLE);
            userInput.setInputType(InputType.TYPE_CLASS_PHONE);
            String phoneRegx = "\\d+";
            String phone = userInput.getText().toString().trim();
            if (!phone.matches(phoneRegx)) {
                userInput.setText("");
            }
            imageView.setImageResource(R.drawable.icon_logo_user);
        } else if (this.signupType == TYPE_EMAIL) {
            imageView.setImageResource(R.drawable.icon_mail);
            useEmailText.setText(R.string.use_phone);
            userInput.setHint(R.string.email);
            // The country-code label is hidden because the email path sends no country code.
            ccp.setVisibility(View.GONE);
            userInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }

    /**
     * Resolves every view the screen uses and routes clicks on the back icon, country label, code
     * button, register button and email toggle to onViewClicked; it must run before any other
     * method touches these fields.
     */
    private void bindViews() {
        registerButton = findViewById(R.id.register_btn_register);
        ImageView backImg = findViewById(R.id.register_img_back);
        userInput = findViewById(R.id.register_et_user);
        codeInput = findViewById(R.id.register_et_code);
        countDownText = findViewById(R.id.register_cdtv);
        countryCodePicker = findViewById(R.id.ccp);
        ccp = findViewById(R.id.tv_ccp);
        useEmailText = findViewById(R.id.register_tv_use_email);
        tv_accountTips = findViewById(R.id.tv_account_tips);
        loginname = findViewById(R.id.register_et_loginname);
        tv_nickTips = findViewById(R.id.tv_nick_tips);
        nickname = findViewById(R.id.register_et_nickname);
        ImageView passwordIcon = findViewById(R.id.register_iv_pw);
        tv_pwdTips = findViewById(R.id.tv_pwd_tips);
        passwordEdit = findViewById(R.id.register_et_pw);
        ImageView confirmPasswordIcon = findViewById(R.id.register_iv_confirm_pw);
        tv_confirmPwdTips = findViewById(R.id.tv_confirm_pwd_tips);
        passwordConfirmEdit = findViewById(R.id.register_et_confirm_pw);
        radioButton = findViewById(R.id.checkBox_agreement);
        textAgreement = findViewById(R.id.tv_sub_agreement);
        registerView = findViewById(R.id.register_btn_register);
        backView = findViewById(R.id.register_img_back);
        ccpView = findViewById(R.id.tv_ccp);
        countDownView = findViewById(R.id.register_cdtv);
        useEmailView = findViewById(R.id.register_tv_use_email);
        registerView.setOnClickListener(v -> onViewClicked(v));
        backView.setOnClickListener(v -> onViewClicked(v));
        ccpView.setOnClickListener(v -> onViewClicked(v));
        countDownView.setOnClickListener(v -> onViewClicked(v));
        useEmailView.setOnClickListener(v -> onViewClicked(v));
    }

    private void onViewClicked(View view) {
        // A click for which ClickUtils.isFastClick reports true on this view is ignored entirely.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.register_img_back:
                onBackPressed();
                break;
            case R.id.tv_ccp:
                countryCodePicker.launchCountrySelectionDialog();
                break;
            case R.id.register_cdtv:
                // Requesting a phone code only checks that the number is non-empty, while an email
                // must match the same pattern that is used at registration.
                if (signupType == TYPE_PHONE) {
                    String phone = userInput.getText().toString().trim();
                    account = phone;
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.showToast(R.string.error_phone_number_tips);
                        return;
                    }
                    // The selected code is kept in countryCode; the request is asynchronous, so
                    // its callback arrives after this switch has finished.
                    countryCode = countryCodePicker.getSelectedCountryCode();
                    AccountApi.sendPhoneCode(countryCode, account, this, new ResultCallback() {
                        @Override
                        public void onSuccess(Object tag, GsonBaseProtocol result) {
                            // Once a code is sent, a 60 second countdown starts and the code field
                            // is enabled and focused for entry.
                            countDownText.startCountDown(60L);
                            codeInput.setEnabled(true);
                            codeInput.requestFocus();
                        }

                        @Override
                        public void onError(Object tag, GsonBaseProtocol result) {
                            super.onError(tag, result);
                            // Re-enables the code button that the switch turned off right after
                            // issuing the request, so the user can retry.
                            countDownText.setEnabled(true);
                        }
                    });
                } else if (signupType == TYPE_EMAIL) {
                    String email = userInput.getText().toString().trim();
                    account = email;
                    if (TextUtils.isEmpty(account) || !account.matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}")) {
                        ToastUtils.showToast(R.string.error_phone_email_tips);
                        return;
                    }
                    AccountApi.sendEmailCode(account, this, new ResultCallback() {
                        @Override
                        public void onSuccess(Object tag, GsonBaseProtocol result) {
                            countDownText.startCountDown(60L);
                            codeInput.setEnabled(true);
                            codeInput.requestFocus();
                        }

                        @Override
                        public void onError(Object tag, GsonBaseProtocol result) {
                            super.onError(tag, result);
                            countDownText.setEnabled(true);
                        }
                    });
                }
                // Reached only after validation passed and a request was issued; disabling here
                // blocks repeat taps until onError or the countdown finish listener turns the
                // button back on.
                countDownText.setEnabled(false);
                break;
            case R.id.register_btn_register:
                onRegisterClicked();
                break;
            case R.id.register_tv_use_email:
                changeloginType();
                break;
            default:
                break;
        }
    }

    /**
     * 点击注册后的操作。先进行表单校验，然后提交表单。
     */
    private void onRegisterClicked() {
        // Every input is read and trimmed up front. The checks then run in screen order and stop
        // at the first failure, focusing the bad field; from the login name onward they also show
        // that field's tip and color it orange.
        String countryCode2 = countryCodePicker.getSelectedCountryCode();
        String inputAccount = userInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String confirmPwd = passwordConfirmEdit.getText().toString().trim();
        String loginAccount = loginname.getText().toString().trim();
        String nick = nickname.getText().toString().trim();
        /*验证电话号码或邮箱格式是否正确。*/
        if (signupType == TYPE_PHONE) {
            // In phone mode the number is only checked for being non-empty; the digits-only rule
            // applies only when switching modes.
            if (TextUtils.isEmpty(inputAccount)) {
                ToastUtils.showToast(R.string.error_phone_number_tips);
                userInput.requestFocus();
                return;
            }
        } else if (signupType == TYPE_EMAIL) {
            if (TextUtils.isEmpty(inputAccount) || !inputAccount.matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}")) {
                ToastUtils.showToast(R.string.error_phone_email_tips);
                userInput.requestFocus();
                return;
            }
        }

        /*验证验证码*/
        if (code.isEmpty()) {
            ToastUtils.showToast(getString(R.string.error_string_no_auxcode));
            codeInput.requestFocus();
            return;
        }
        /*验证账号*/
        if (loginAccount.isEmpty()) {
            ToastUtils.showToast(getString(R.string.error_string_empty_account));
            loginname.requestFocus();
            tv_accountTips.setVisibility(View.VISIBLE);
            tv_accountTips.setText(R.string.error_string_empty_account);
            loginname.setTextColor(getResources().getColor(R.color.text_orange));
            return;
        } else if (!AppUtils.isLegalLoginName(loginAccount)) {
            ToastUtils.showToast(R.string.no_special_characters_in_the_loginname);
            loginname.requestFocus();
            tv_accountTips.setVisibility(View.VISIBLE);
            tv_accountTips.setText(R.string.no_special_characters_in_the_loginname);
            tv_accountTips.setTextColor(getResources().getColor(R.color.text_orange));
            loginname.setTextColor(getResources().getColor(R.color.text_orange));
            return;
        }
        /*验证昵称*/
        if (nick.isEmpty() || nick.length() > 24) {
            // A nickname must have 1 to 24 characters after trimming: "  Ann  " counts as 3 and
            // passes, while a 25-character name fails.
            ToastUtils.showToast(getString(R.string.error_string_no_nickname));
            nickname.requestFocus();
            tv_nickTips.setVisibility(View.VISIBLE);
            tv_nickTips.setText(R.string.error_string_no_nickname);
            tv_nickTips.setTextColor(getResources().getColor(R.color.text_orange));
            nickname.setTextColor(getResources().getColor(R.color.text_orange));
            return;
        }
        /*验证密码*/
        if (password.isEmpty()) {
            // An empty password and a pattern mismatch show the same message and the same tip.
            ToastUtils.showToast(getString(R.string.password_must_contains_num_letter_char));
            passwordEdit.requestFocus();
            tv_pwdTips.setVisibility(View.VISIBLE);
            tv_pwdTips.setText(R.string.password_must_contains_num_letter_char);
            tv_pwdTips.setTextColor(getResources().getColor(R.color.text_orange));
            passwordEdit.setTextColor(getResources().getColor(R.color.text_orange));
            return;
        } else if (!pwdPattern.matcher(password).matches()) {
            // pwdPattern needs at least one letter, one digit and one listed special character,
            // with 8 to 32 characters all taken from that set: "abc12345!" passes, and "abcdefgh"
            // fails for lacking both a digit and a special character. A space inside the password
            // fails the pattern, but leading and trailing spaces were already trimmed away.
            ToastUtils.showToast(R.string.password_must_contains_num_letter_char);
            passwordEdit.requestFocus();
            tv_pwdTips.setVisibility(View.VISIBLE);
            tv_pwdTips.setText(R.string.password_must_contains_num_letter_char);
            tv_pwdTips.setTextColor(getResources().getColor(R.color.text_orange));
            passwordEdit.setTextColor(getResources().getColor(R.color.text_orange));
            return;
        }
        /*验证“确认密码”*/
        if (!Objects.equals(password, confirmPwd)) {
            // Both values were trimmed, so a confirmation that differs only by surrounding spaces
            // still matches.
            ToastUtils.showToast(getString(R.string.error_string_pwd_confirm));
            passwordConfirmEdit.requestFocus();
            tv_confirmPwdTips.setVisibility(View.VISIBLE);
            tv_confirmPwdTips.setText(R.string.error_string_pwd_confirm);
            tv_confirmPwdTips.setTextColor(getResources().getColor(R.color.text_orange));
            passwordConfirmEdit.setTextColor(getResources().getColor(R.color.text_orange));
            return;
        }


        // Only success is handled here, with a toast and finish() closing the screen; failures go
        // to ResultCallback's own onError.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object tag, GsonBaseProtocol result) {
                ToastUtils.showToast(R.string.register_succ);
                finish();
            }
        };
        if (signupType == TYPE_PHONE) {
            // The phone path sends the country code read from the picker at this moment; both
            // paths pass two empty strings in the same argument positions.
            AccountApi.registerByPhone(countryCode2, loginAccount, inputAccount,
                    code, nick, password, "", "", this, resultCallback);
        } else if (signupType == TYPE_EMAIL) {
            AccountApi.registerByEmail(loginAccount, inputAccount,
                    code, nick, password, "", "", this, resultCallback);
        }
    }

    @Override
    protected View getTopView() {
        // Supplies the root layout as this activity's top view for BaseActivity.
        return findViewById(R.id.root_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_register);
        // A preset username that matches the email pattern selects email mode, and any other
        // non-empty value selects phone; without the extra, signupType keeps its phone default.
        String username = getIntent().getStringExtra("username");
        if (!TextUtils.isEmpty(username)) {
            presetUsername = username;/*presetUsername是电话号码或邮箱号*/
            Pattern pattern2 = Pattern.compile("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
            if (pattern2.matcher(presetUsername).matches()) {
                signupType = TYPE_EMAIL;
            } else {
                signupType = TYPE_PHONE;
            }
        }
        // initViews must follow the type decision, because it ends by applying signupType and
        // filling in presetUsername.
        initViews();
    }

    private void initViews() {
        bindViews();
        // Sets up the country picker, countdown button, password visibility toggle and per-field
        // listeners, then applies the signup type and builds the agreement text.
        countryCodePicker.setAutoDetectedCountry(true);
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // The label shows the selected code with a plus sign, e.g. a selected code of 86
                // is shown as "+86".
                ccp.setText("+" + countryCodePicker.getSelectedCountryCode());

            }
        });
        CountDownTextView cdtv = countDownText;
        cdtv.setNormalText(getString(R.string.get_verify_code));
        cdtv.setCountDownText(getString(R.string.get_verify_code) + "(", ")");
        cdtv.setCloseKeepCountDown(false);
        cdtv.setCountDownClickable(true);
        // When the countdown ends, the code button is enabled again so that a new code can be
        // requested.
        cdtv.setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                /*倒计时结束后，可重新点击“获取验证码”*/
                countDownText.setEnabled(true);
            }
        });

        //密码输入框是否可见
        findViewById(R.id.iv_visible).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One toggle changes the visibility of both password fields together.
                DisplayUtils.togglePasswordVisibility(v, passwordEdit, passwordConfirmEdit);
            }
        });

        /*记录EditText输入焦点的变化，也就是注册页面的各类信息的EditText输入点击*/
        {
            /*radioButton点击时，监听事件*/
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> radioButtonSetOnCheckedChangeListener(buttonView, isChecked));

            /*账号(account)输入框的监听事件*/
            loginname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Typing resets the field text to the normal color at once, but the tip
                    // returns to the hint color only once the name is legal; while it is still
                    // illegal the tip keeps its previous color.
                    if(AppUtils.isLegalLoginName(loginname.getText().toString().trim())){
                        tv_accountTips.setTextColor(getResources().getColor(R.color.theme_body_text_hint));
                    }
                    loginname.setTextColor(getResources().getColor(R.color.theme_body_text));

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            /*账号(account)输入框的监听事件*/
            loginname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Leaving the field colors the text orange for an illegal name and normal
                    // otherwise. The tip is hidden in every case, so the detailed message appears
                    // only from onRegisterClicked.
                    if(!hasFocus){
                        String nick = loginname.getText().toString().trim();
                        if(!AppUtils.isLegalLoginName(nick)){
                            tv_accountTips.setVisibility(View.GONE);
                            loginname.setTextColor(getResources().getColor(R.color.text_orange));
                        }else{
                            tv_accountTips.setVisibility(View.GONE);
                            loginname.setTextColor(getResources().getColor(R.color.theme_body_text));
                        }

                    }else{
                        tv_accountTips.setVisibility(View.GONE);
                    }
                }
            });

            /*昵称(nick)输入框的监听事件*/
            nickname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String nick = nickname.getText().toString().trim();
                    // Uses the same 1 to 24 character rule as onRegisterClicked to decide when the
                    // tip goes back to the hint color.
                    if(!nick.isEmpty() && nick.length() <= 24){
                        tv_nickTips.setTextColor(getResources().getColor(R.color.theme_body_text_hint));
                    }
                    nickname.setTextColor(getResources().getColor(R.color.theme_body_text));

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            /*昵称(nick)输入框的监听事件*/
            nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus){
                        String nick = nickname.getText().toString().trim();
                            // Same as the login name: on blur only the text color reflects
                            // validity, and the tip stays hidden.
                            if(nick.isEmpty() || nick.length() > 24){
                                tv_nickTips.setVisibility(View.GONE);
                                nickname.setTextColor(getResources().getColor(R.color.text_orange));
                            }else{
                                tv_nickTips.setVisibility(View.GONE);
                                nickname.setTextColor(getResources().getColor(R.color.theme_body_text));
                            }

                    }else{
                        tv_nickTips.setVisibility(View.GONE);
                    }
                }
            });

            /*密码(pwd)输入框的监听事件*/
            passwordEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String pwd = passwordEdit.getText().toString().trim();
                    // The tip returns to the hint color once the trimmed text matches pwdPattern;
                    // the field text is reset to normal on every change.
                    if(!pwd.isEmpty() && pwdPattern.matcher(pwd).matches()){
                        tv_pwdTips.setTextColor(getResources().getColor(R.color.theme_body_text_hint));
                    }
                    passwordEdit.setTextColor(getResources().getColor(R.color.theme_body_text));

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            /*密码(pwd)输入框的监听事件*/
            passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Unlike the login name and nickname, the password tip stays visible: it is
                    // shown in the hint color while the field has focus, in orange after leaving
                    // with an invalid password, and hidden once the password left behind is valid.
                    if(!hasFocus){
                        String pwd = passwordEdit.getText().toString().trim();
                        if(pwd.isEmpty() || !pwdPattern.matcher(pwd).matches()){
                            tv_pwdTips.setVisibility(View.VISIBLE);
                            tv_pwdTips.setText(R.string.password_must_contains_num_letter_char);
                            tv_pwdTips.setTextColor(getResources().getColor(R.color.text_orange));
                            passwordEdit.setTextColor(getResources().getColor(R.color.text_orange));
                        }else{
                            tv_pwdTips.setVisibility(View.GONE);
                            passwordEdit.setTextColor(getResources().getColor(R.color.theme_body_text));
                        }

                    }else{
                        tv_pwdTips.setVisibility(View.VISIBLE);
                        tv_pwdTips.setText(R.string.password_must_contains_num_letter_char);
                        tv_pwdTips.setTextColor(getResources().getColor(R.color.theme_body_text_hint));
                    }
                }
            });

            /*confirm password”确认密码(pwd)输入框的监听事件*/
            passwordConfirmEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The mismatch tip is hidden as soon as both trimmed fields agree. Only edits
                    // to this field run the check, so changing the first password does not
                    // re-evaluate it.
                    if(Objects.equals(passwordEdit.getText().toString().trim(), passwordConfirmEdit.getText().toString().trim())){
                        tv_confirmPwdTips.setVisibility(View.GONE);
                    }
                    passwordConfirmEdit.setTextColor(getResources().getColor(R.color.theme_body_text));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            passwordConfirmEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus){
                        // Leaving the confirmation field shows the orange mismatch tip when the
                        // trimmed values differ and hides it when they agree; gaining focus
                        // changes nothing.
                        if(!Objects.equals(passwordEdit.getText().toString().trim(), passwordConfirmEdit.getText().toString().trim())){
                            tv_confirmPwdTips.setVisibility(View.VISIBLE);
                            tv_confirmPwdTips.setText(R.string.error_string_pwd_confirm);
                            tv_confirmPwdTips.setTextColor(getResources().getColor(R.color.text_orange));
                            passwordConfirmEdit.setTextColor(getResources().getColor(R.color.text_orange));
                        }else{
                            tv_confirmPwdTips.setVisibility(View.GONE);
                            passwordConfirmEdit.setTextColor(getResources().getColor(R.color.theme_body_text));

                        }

                    }
                }
            });


        }

        // Applied after bindViews and before the preset text is written, so a preset phone number
        // is never cleared by the digits-only check in setLoginType.
        setLoginType(signupType);
        // presetUsername is null when no extra was passed, and setText(null) leaves the field
        // empty.
        userInput.setText(presetUsername);
        String sAgreement1 = getString(R.string.agree_user_agreement);
        String sAgreement0 = getString(R.string.sub_agreement);
        getString(R.string.subscriber_agreement_url);
        String sAgreement2 = getString(R.string.privacy_policy);
        getString(R.string.privacy_policy_url);
        int linkColorAccount = getResources().getColor(R.color.link_blue);
        // The agreement line is built as the lead text, a clickable subscriber agreement link,
        // "&", a clickable privacy policy link and a period, with both links in link_blue; the
        // URLs that are opened come from AppUtils.
        SpannableTextBuilder builder = SpannableTextBuilder.Companion.create(textAgreement);
        builder.append(sAgreement1);
        builder.appendClickable(sAgreement0, linkColorAccount, true, s -> openSubAgreementLink(s));
        builder.append("&");
        builder.appendClickable(sAgreement2, linkColorAccount, true, s -> openPrivacyLink(s));
        builder.append(".");
        builder.build();
    }

    /**
     * Adapts SpannableTextBuilder's Kotlin click callback, which receives the clicked text and
     * returns Unit; the text is ignored.
     */
    private Unit openPrivacyLink(String link2) {
        return openPrivacyPolicy();
    }

    private Unit openSubAgreementLink(String link) {
        return openSubAgreement();
    }

    private Unit openPrivacyPolicy() {
        // Opens the privacy policy in WebViewActivity under its string title; null is returned as
        // the callback's Unit result.
        WebViewActivity.open(RegisterActivity.this, RegisterActivity.this.getString(R.string.privacy_policy), AppUtils.getPrivacyPolicyUrl(RegisterActivity.this));
        return null;
    }


    private Unit openSubAgreement() {
        // Opens the subscriber agreement the same way, with its own title and AppUtils URL.
        WebViewActivity.open(RegisterActivity.this, RegisterActivity.this.getString(R.string.sub_agreement), AppUtils.getSubAgreementUrl(RegisterActivity.this));
        return null;
    }

    @Override
    public void onLoadStart(Disposable d) {
        // Every AccountApi call in this activity passes it as the HttpLoaderStateListener; the
        // disposable handed over is registered with addDisposable and the loading indicator is
        // shown.
        addDisposable(d);
        showLoading();
    }

    @Override
    public void onLoadComplete() {
        // Loading is hidden on both completion and error, so a request that has started clears the
        // indicator either way.
        hideLoading();
    }

    @Override
    public void onLoadError() {
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the register button with the agreement checkbox each time the screen comes to
        // the foreground, including the first start.
        registerButton.setEnabled(radioButton.isChecked());
    }

    @Nullable
    @Override
    protected TipsBar getTipsBar() {
        // This screen gives BaseActivity no TipsBar.
        return null;
    }
}
