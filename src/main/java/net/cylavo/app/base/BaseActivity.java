package net.cylavo.app.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import io.obnolia.mobile.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.cylavo.app.util.DisplayUtils;
import net.cylavo.app.util.NetworkUtils;
import net.cylavo.app.view.TipsBar;
import net.cylavo.app.view.dialog.LoadingDialog;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.callback.DevSelectItem;
import net.valnerel.nascommon.receiver.NetworkStateManager;

/**
 * Base of the app's own screens. While started it follows the virtual network's connection: the
 * tips bar shows it, and what the screen is waiting for (its access state) decides what a change
 * means. A screen waiting for LOGIN hears onLoggedIn when the connection comes up; one waiting
 * for LOGIN_AGIN gets checkReLogin once the old session is gone; any other screen hears
 * onServiceReconnected. It also holds the loading dialog, the request subscriptions and the
 * "deviceid" extra.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** What the screen waits for from the connection. */
    public enum AccessState {
        DEFUALT, LOGIN, LOGIN_AGIN, ACCESS_NAS, CHANGE_VIRTUAL_NETWORK
    }

    @Nullable
    protected String deviceId;
    private AccessState accessState = AccessState.DEFUALT;
    private LoadingDialog loadingDialog;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Held here because the SDK keeps its listeners weakly. */
    private final DevSelectItem connectionListener = new DevSelectItem() {
        @Override
        public void onConnected() {
            runOnUiThread(BaseActivity.this::onConnectionUp);
        }

        @Override
        public void onDisconnected(int reason) {
            runOnUiThread(BaseActivity.this::onConnectionDown);
        }
    };

    /** The phone's own network coming or going redraws the tips bar too. */
    private final NetworkStateManager.NetworkStateListener networkListener =
            new NetworkStateManager.NetworkStateListener() {
                @Override
                public void onStatusUpdate(int status) {
                }

                @Override
                public void onConnectivityUpdate(boolean available, boolean wifiAvailable) {
                    onStatusChanged();
                }
            };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra("deviceid");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        View topView = getTopView();
        if (topView != null) {
            topView.setPadding(topView.getPaddingLeft(), DisplayUtils.getStatusBarHeight(this),
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
        CmApi.getInstance().addListener(connectionListener);
        NetworkStateManager.getInstance().addQuietListener(networkListener);
        onStatusChanged();
    }

    @Override
    protected void onStop() {
        CmApi.getInstance().removeListener(connectionListener);
        NetworkStateManager.getInstance().removeListener(networkListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        cancelRequests();
        super.onDestroy();
    }

    private void onConnectionUp() {
        AccessState waited = accessState;
        accessState = AccessState.DEFUALT;
        if (waited == AccessState.LOGIN) {
            onLoggedIn();
        } else {
            if (waited == AccessState.CHANGE_VIRTUAL_NETWORK) {
                hideLoading();
            }
            onServiceReconnected();
        }
        onStatusChanged();
    }

    private void onConnectionDown() {
        if (accessState == AccessState.LOGIN_AGIN) {
            checkReLogin();
        }
        onStatusChanged();
    }

    /** Shows the connection on the tips bar and hands its status code on to onCurrentStatusChanged. */
    protected void onStatusChanged() {
        CmApi api = CmApi.getInstance();
        TipsBar tipsBar = getTipsBar();
        if (tipsBar != null) {
            tipsBar.showStatus(NetworkUtils.isNetworkAvailable(this), api.isConnected());
        }
        onCurrentStatusChanged(api.getBaseInfo() == null ? null : api.getBaseInfo().getStatus());
    }

    /** The connection's status code (3 connected, 4 disconnected), or null before the SDK knows any. */
    protected void onCurrentStatusChanged(@Nullable Integer currentStatus) {
    }

    /** The connection came up while the screen waited for LOGIN. */
    public void onLoggedIn() {
    }

    /** The old session is gone while the screen waited for LOGIN_AGIN: log in again. */
    public void checkReLogin() {
    }

    /** The connection came up while the screen waited for nothing in particular. */
    protected void onServiceReconnected() {
    }

    public AccessState getAccessState() {
        return accessState;
    }

    public void setAccessState(AccessState accessState) {
        this.accessState = accessState;
    }

    /** The bar that shows the connection's state, if the screen has one. */
    @Nullable
    protected TipsBar getTipsBar() {
        return null;
    }

    /** The view at the top of the screen, padded by the status bar's height, which it lies under. */
    @Nullable
    protected View getTopView() {
        return null;
    }

    /** The screen's view model, whose requests cancelRequests drops too. */
    @Nullable
    protected BaseViewModel getBaseViewModel() {
        return null;
    }

    /** Lets the content draw under a transparent status bar; called before setContentView. */
    protected void setupWindow() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void showLoading() {
        showLoading(R.string.loading);
    }

    public void showLoading(@StringRes int msgId) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, false, getString(msgId));
        } else {
            loadingDialog.setMessage(getString(msgId));
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /** Drops the requests under way, the screen's and its view model's. */
    protected void cancelRequests() {
        disposables.clear();
        BaseViewModel viewModel = getBaseViewModel();
        if (viewModel != null) {
            viewModel.dispose();
        }
    }

    /** Drops the requests under way and leaves the screen. */
    protected void closeActivity() {
        cancelRequests();
        finish();
    }
}
