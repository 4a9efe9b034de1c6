/*
 * Collects the old password, the new one and its confirmation, checks them locally, and sends the
 * old and new ones through ModifyPwdHttpLoader. The activity implements HttpLoaderStateListener
 * and passes itself to execute: the start callback registers the request's Disposable and shows
 * the loading view, and both completion and error hide it. Only onSuccess is overridden, so only a
 * success sets the result and closes the screen.
 */
package net.cylavo.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.obnolia.mobile.R;
import io.reactivex.disposables.Disposable;

import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.base.ResultCallback;
import net.cylavo.app.util.ToastUtils;
import net.cylavo.app.view.TipsBar;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.loader.ModifyPwdHttpLoader;

/**
 * Changes the account's password on the account server. Once changed, it returns result code 1
 * with the extras "account" and "pwd", with which AccountActivity logs in again.
 */
public class ModifyPwdActivity extends BaseActivity implements HttpLoader.HttpLoaderStateListener {
    /**
     * Bound in onCreate after setContentView and read only when the confirm button is tapped.
     */
    private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;

    @Override
    protected TipsBar getTipsBar() {
        return findViewById(R.id.tipsBar);
    }

    @Override
    protected View getTopView() {
        return findViewById(R.id.itb_rl);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ((TextView) findViewById(R.id.itb_tv_title)).setText(R.string.modify_pwd);
        ImageView back = findViewById(R.id.itb_iv_left);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_return);
        back.setOnClickListener(v -> onBackPressed());
        oldPwdEdit = findViewById(R.id.amp_et_old_pwd);
        newPwdEdit = findViewById(R.id.amp_et_new_pwd);
        confirmPwdEdit = findViewById(R.id.amp_et_confirm_pwd);
        findViewById(R.id.amp_btn_confirm).setOnClickListener(v -> modifyPassword());
    }

    private void modifyPassword() {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        // Checks run in this order and stop at the first failure, so blank fields are reported
        // before a mismatch; e.g. an empty old password with a differing confirmation shows only
        // the empty-password toast.
        if (oldPwd.isEmpty() || newPwd.isEmpty()) {
            ToastUtils.showToast(R.string.pwd_cannot_empty);
        } else if (!newPwd.equals(confirmPwdEdit.getText().toString())) {
            ToastUtils.showToast(R.string.error_string_pwd_confirm);
        } else if (newPwd.equals(oldPwd)) {
            ToastUtils.showToast(R.string.cannot_same_old_password);
        } else {
            ModifyPwdHttpLoader loader = new ModifyPwdHttpLoader(GsonBaseProtocol.class);
            // Only the old and new passwords are sent; the confirmation stays local.
            loader.setParams(oldPwd, newPwd);
            loader.execute(this, new ResultCallback() {
                @Override
                public void onSuccess(Object tag, GsonBaseProtocol protocol) {
                    // Result code 1 is RESULT_FIRST_USER, not RESULT_OK, so the caller must check
                    // for 1. The password is the local newPwd, and the account is read from CmApi
                    // when the success arrives.
                    setResult(1, new Intent().putExtra("account", CmApi.getInstance().getBaseInfo().getAccount())
                            .putExtra("pwd", newPwd));
                    finish();
                }
            });
        }
    }

    @Override
    public void onLoadStart(Disposable disposable) {
        // Keeps the request's Disposable with the activity's others through addDisposable before
        // showing the loading view.
        addDisposable(disposable);
        showLoading();
    }

    @Override
    public void onLoadComplete() {
        hideLoading();
    }

    /**
     * Error and completion both only hide the loading view; the fields keep what was typed, so the
     * user can try again.
     */
    @Override
    public void onLoadError() {
        hideLoading();
    }
}
