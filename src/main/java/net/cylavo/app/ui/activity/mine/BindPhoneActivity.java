/*
 * Binds a phone number to the account through a two-step SMS flow. The get-code view calls
 * requestVerifyCode, which sends the picked country code and phone number through AccountApi and,
 * on success, starts a 60-second countdown on getCodeButton; the confirm view calls bindPhone,
 * which sends country code, phone and code through BindPhoneHttpLoader and leaves the page on
 * success. The activity is that loader's state listener, so onLoadStart, onLoadError and
 * onLoadComplete show and hide the loading indicator around the request. Text watchers hide the
 * label over each field once it has text.
 */
package net.cylavo.app.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hbb20.CountryCodePicker;

import io.reactivex.disposables.Disposable;
import io.obnolia.mobile.R;

import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.base.ResultCallback;
import net.cylavo.app.util.ToastUtils;
import net.cylavo.app.util.api.AccountApi;
import net.cylavo.app.view.CountDownTextView;
import net.cylavo.app.view.TipsBar;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.loader.BindPhoneHttpLoader;

public class BindPhoneActivity extends BaseActivity implements HttpLoader.HttpLoaderStateListener {

    private TextView titleText;
    private ImageView leftIcon;
    private RelativeLayout rootLayout;
    private CountryCodePicker countryPicker;
    private TextView countryCodeText;
    private View countryCodeView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private CountDownTextView getCodeButton;
    private View getCodeView;
    private View confirmButton;
    /**
     * Filled by requestVerifyCode; bindPhone reads the picker and the phone field again instead of
     * these.
     */
    private String selectedCountryCode;
    private String phoneNumber;

    private void initViews() {
        leftIcon = findViewById(R.id.itb_iv_left);
        titleText = findViewById(R.id.itb_tv_title);
        rootLayout = findViewById(R.id.itb_rl);
        countryPicker = findViewById(R.id.ccp);
        countryCodeText = findViewById(R.id.abp_tv_ccp);
        phoneEdit = findViewById(R.id.abp_et_phone);
        codeEdit = findViewById(R.id.abp_et_code);
        getCodeButton = findViewById(R.id.abp_tv_get_code);
        // countryCodeView is the same abp_tv_ccp view as countryCodeText, and getCodeView the same
        // abp_tv_get_code view as getCodeButton.
        countryCodeView = findViewById(R.id.abp_tv_ccp);
        getCodeView = findViewById(R.id.abp_tv_get_code);
        confirmButton = findViewById(R.id.abp_btn_confirm);
        // All three method references lead to onViewClicked, which dispatches on the view id.
        countryCodeView.setOnClickListener(this::onCountryCodeClicked);
        getCodeView.setOnClickListener(this::onGetCodeClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void requestVerifyCode() {
        phoneNumber = phoneEdit.getText().toString().trim();
        // An empty number stops here with a toast and sends no request.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(R.string.error_phone_number_tips);
            return;
        }
        selectedCountryCode = countryPicker.getSelectedCountryCode();
        AccountApi.sendBindPhoneCode(selectedCountryCode, phoneNumber, this, new ResultCallback() {
            @Override
            public void onSuccess(Object value, GsonBaseProtocol message) {
                // A 60-second countdown; its start moves focus to the code field through the
                // listener set in onCreate.
                getCodeButton.startCountDown(60);
            }

            @Override
            public void onError(Object value, GsonBaseProtocol message) {
                super.onError(value, message);
                // Re-enabled after the base error handling so the user can ask for a code again.
                getCodeButton.setEnabled(true);
            }
        });

    }

    private void onCountryCodeClicked(View view) {
        onViewClicked(view);
    }

    private void onGetCodeClicked(View view) {
        onViewClicked(view);
    }

    private void onConfirmClicked(View view) {
        onViewClicked(view);
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.abp_tv_ccp:
                countryPicker.launchCountrySelectionDialog();
                break;
            case R.id.abp_btn_confirm:
                bindPhone();
                break;
            case R.id.abp_tv_get_code:
                requestVerifyCode();
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    protected TipsBar getTipsBar() {
        return findViewById(R.id.tipsBar);
    }

    @Override
    protected View getTopView() {
        return rootLayout;
    }

    public void bindPhone() {
        // Uses the current field text and picker code, so a number edited after requesting the
        // code is the one sent; an empty phone or code stops with a toast.
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();

        if (phone.isEmpty()) {
            ToastUtils.showToast(getString(R.string.pls_input_your_phone_number));
            return;
        }

        if (code.isEmpty()) {
            ToastUtils.showToast(getString(R.string.error_string_no_auxcode));
            return;
        }

        BindPhoneHttpLoader task = new BindPhoneHttpLoader(GsonBaseProtocol.class);
        task.setParams(countryPicker.getSelectedCountryCode(), phone, code);
        // With the activity as state listener, the loading indicator covers this request; on
        // success a toast is shown and the page closes.
        task.setHttpLoaderStateListener(this);
        task.execute(new ResultCallback() {
            @Override
            public void onSuccess(Object value, GsonBaseProtocol message) {
                ToastUtils.showToast(R.string.bind_succeed);
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initViews();
        titleText.setText(R.string.bind_phone);
        titleText.setTextColor(getResources().getColor(R.color.title_text_color));
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(R.drawable.icon_return);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CountDownTextView countDownTextView = getCodeButton;

        countDownTextView.setNormalText(getString(R.string.get_verify_code));
        countDownTextView.setCountDownText(getString(R.string.get_verify_code) + "(", ")");
        countDownTextView.setCloseKeepCountDown(false);
        countDownTextView.setCountDownClickable(false);
        countDownTextView.setOnCountDownStartListener(new CountDownTextView.OnCountDownStartListener() {
            @Override
            public void onStart() {
                codeEdit.requestFocus();
            }
        });
        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // Shows the code with a plus sign, e.g. a selected code 86 becomes "+86".
                countryCodeText.setText("+" + countryPicker.getSelectedCountryCode());
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int vi;
                // Hides the abp_tv_phone label while the field has text and shows it again when
                // the field is emptied.
                if (phoneEdit.getText().length() > 0) {
                    vi = View.GONE;
                } else {
                    vi = View.VISIBLE;
                }
                findViewById(R.id.abp_tv_phone).setVisibility(vi);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int vi;
                // Same rule for the code field and its abp_tv_code label.
                if (codeEdit.getText().length() > 0) {
                    vi = View.GONE;
                } else {
                    vi = View.VISIBLE;
                }
                findViewById(R.id.abp_tv_code).setVisibility(vi);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onLoadStart(Disposable dis) {
        // Registers the request's Disposable with the activity before showing the loading
        // indicator.
        addDisposable(dis);
        showLoading();
    }

    @Override
    public void onLoadError() {
        // Error and completion both hide the indicator.
        hideLoading();
    }

    @Override
    public void onLoadComplete() {
        hideLoading();
    }
}
