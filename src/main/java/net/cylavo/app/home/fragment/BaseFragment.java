package net.cylavo.app.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.cylavo.app.util.DisplayUtils;
import net.cylavo.app.util.NetworkUtils;
import net.cylavo.app.view.TipsBar;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.callback.DevSelectItem;
import net.valnerel.nascommon.receiver.NetworkStateManager;
import net.valnerel.nascommon.utils.ToastUtils;

/**
 * Base of the app's tab fragments: inflates getLayoutId, hands the view to initViews, pads the
 * title bar by the status bar it lies under, shows the virtual network's and the phone's network
 * state on the tips bar while started, and drops its request subscriptions with its view.
 */
public abstract class BaseFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Held here because the SDK keeps its listeners weakly. */
    private final DevSelectItem connectionListener = new DevSelectItem() {
        @Override
        public void onConnected() {
            postShowStatus();
        }

        @Override
        public void onDisconnected(int reason) {
            postShowStatus();
        }
    };

    /** The phone's own network coming or going redraws the bar too. */
    private final NetworkStateManager.NetworkStateListener networkListener =
            new NetworkStateManager.NetworkStateListener() {
                @Override
                public void onStatusUpdate(int status) {
                }

                @Override
                public void onConnectivityUpdate(boolean available, boolean wifiAvailable) {
                    showStatus();
                }
            };

    @LayoutRes
    protected abstract int getLayoutId();

    /** Finds and sets up the views of the newly inflated layout. */
    protected void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    /** Reloads the fragment's data. */
    public void refresh() {
    }

    @Nullable
    protected TipsBar getTipsBar() {
        return null;
    }

    /** The title bar, padded by the status bar's height. */
    @Nullable
    protected View getTitleBar() {
        return null;
    }

    /** Pads the view's top by the status bar's height, for a view that lies under it. */
    protected void fitStatusBar(@Nullable View view) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), DisplayUtils.getStatusBarHeight(requireContext()),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Goes back from this screen: up its navigation graph, or out of the activity when the graph
     * has nowhere left to go (or the fragment is in none). True when the press was used.
     */
    protected boolean handleBackPress() {
        try {
            if (NavHostFragment.findNavController(this).navigateUp()) {
                return true;
            }
        } catch (IllegalStateException notInGraph) {
            // hosted outside a NavHostFragment
        }
        requireActivity().finish();
        return true;
    }

    /** Tells the user what went wrong. */
    protected void showError(@Nullable String message) {
        if (message != null) {
            ToastUtils.showToast(message);
        }
    }

    protected void showError(@StringRes int messageRes) {
        ToastUtils.showToast(messageRes);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        fitStatusBar(getTitleBar());
        CmApi.getInstance().addListener(connectionListener);
        NetworkStateManager.getInstance().addQuietListener(networkListener);
        showStatus();
    }

    @Override
    public void onStop() {
        CmApi.getInstance().removeListener(connectionListener);
        NetworkStateManager.getInstance().removeListener(networkListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    private void postShowStatus() {
        View view = getView();
        if (view != null) {
            view.post(this::showStatus);
        }
    }

    private void showStatus() {
        TipsBar tipsBar = getTipsBar();
        if (tipsBar != null && getContext() != null) {
            tipsBar.showStatus(NetworkUtils.isNetworkAvailable(getContext()), CmApi.getInstance().isConnected());
        }
    }
}
