/*
 * Keeps one process-wide copy of the current user's info, fetched over HTTP. It registers with
 * CmApi so that a connection triggers a fetch, while a disconnect clears the cached info, cancels
 * the running loader and drops pending retry timers. fetchUserInfo starts at most one request at a
 * time and only when the VPN is enabled; a success caches the result, updates the session login
 * name and notifies a callback and the weakly held listeners, and a failure schedules a retry with
 * a growing delay.
 */
package net.cylavo.app.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import net.cylavo.app.base.ResultCallback;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.callback.DevSelectItem;
import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.loader.GetUserInfoHttpLoader;
import net.valnerel.common.internet.protocol.GetUserInfoResultBean;
import net.valnerel.nascommon.SessionManager;

public class UserInfoManager {
    /**
     * True while a request is running; blocks new requests and is cleared on success, error or
     * disconnect.
     */
    private boolean loading;
    @Nullable
    private BaseHttpLoader loader;
    @Nullable
    private GetUserInfoResultBean userInfo;

    /**
     * Registered in the constructor and kept for the life of the singleton.
     */
    private final DevSelectItem connectionListener = new DevSelectItem() {
        @Override

        public void onDisconnected(int i) {
            // Resetting loading lets the next onConnected start a fresh fetch even if the
            // cancelled request never calls back.
            loading = false;
            userInfo = null;
            // A failure while cancelling is ignored so the retry timers are still cleared below.
            try {
                if (loader != null) {
                    loader.cancel();
                }
            } catch (Exception ignore) {
            }
            // Disposing the pending retry timers stops them from refetching after the disconnect.
            clearDisposables();
        }

        @Override
        public void onConnected() {
            // Passing null keeps the remembered listener, which then hears the result.
            fetchUserInfo(null);
        }
    };
    /**
     * Callback remembered from an earlier fetchUserInfo call; notified only when the running fetch
     * was started without its own callback.
     */
    private ProtocolCallback<GetUserInfoResultBean> listener;
    private CompositeDisposable disposables;
    /**
     * Consecutive failures since the last success or reset; drives the retry delay.
     */
    private int retryCount = 0;

    /**
     * Null before the first fetch, after a disconnect, or when the response had no data.
     */
    public GetUserInfoResultBean.DataBean getUserData() {
        if (userInfo != null && userInfo.data != null) {
            return userInfo.data;
        }
        return null;
    }

    private UserInfoManager() {
        CmApi.getInstance().addListener(connectionListener);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * The composite is created lazily; clear leaves it reusable, so retries added after a
     * disconnect still work.
     */
    public void addDisposable(@NonNull Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public interface Listener {
        void onUserInfoChanged();
    }

    /**
     * Empty array used only as a monitor for the listener map.
     */
    private final byte[] lock = new byte[0];
    /**
     * Keys are held weakly, so a listener stops being notified once nothing else references it.
     */
    private WeakHashMap<Listener, Integer> listeners = new WeakHashMap<>();

    private void notifyListeners() {
        // Listeners run while the lock is held, so a slow listener delays the rest.
        synchronized (lock) {
            for (Listener listener : listeners.keySet()) {
                if (listener != null) {
                    listener.onUserInfoChanged();
                }
            }
        }
    }

    public void fetchUserInfo(@Nullable ProtocolCallback<GetUserInfoResultBean> protocolCallback) {
        // A call while a request is running, or with the VPN off, starts nothing and falls through
        // to the cached-info branch.
        if (!loading && CmApi.getInstance().isVpnEnabled()) {
            loading = true;
            // A non-null callback replaces the remembered listener; null keeps the old one.
            if (protocolCallback != null)
                listener = protocolCallback;
            (loader = new GetUserInfoHttpLoader(GetUserInfoResultBean.class)).execute(new ResultCallback<GetUserInfoResultBean>() {
                @Override
                public void onSuccess(Object data, GetUserInfoResultBean pb) {
                    userInfo = pb;
                    loading = false;
                    retryCount = 0;
                    // The login name is only updated when the response carries data.
                    if (pb.data != null)
                        SessionManager.getInstance().setLoginName(pb.data.loginname);
                    // Only one callback is told: the caller's if given, otherwise the remembered
                    // one.
                    if (protocolCallback != null) {
                        protocolCallback.onSuccess("UserInfo", pb);
                    } else if (listener != null) {
                        listener.onSuccess("UserInfo", pb);
                    }
                    // Listeners are notified after the callback and only on success.
                    notifyListeners();
                }

                @Override
                public void onError(Object data, GsonBaseProtocol pb) {
                    loading = false;
                    // Delays grow by 2 s per failure: 2, 4, 6, 8 and 10 s for failures one to
                    // five. The sixth failure resets the count and waits 120 s, so the next
                    // failure waits 2 s again.
                    retryCount++;
                    int result = pb.result;
                    // retry after 2s per failed attempt, after the fifth failure wait two minutes and start over
                    int delay = retryCount * 2000;
                    if (retryCount > 5) {
                        retryCount = 0;
                        delay = 60000 * 2;
                    }
                    // The retry reuses the same callback; if loading is set or the VPN is off when
                    // the timer fires, the retry starts nothing.
                    Disposable disposable = Single.timer(delay, TimeUnit.MILLISECONDS).subscribe(t -> retryFetch(protocolCallback, t));
                    addDisposable(disposable);
                    if (protocolCallback != null) {
                        protocolCallback.onError("UserInfo", pb);
                    } else if (listener != null) {
                        listener.onError("UserInfo", pb);
                    }
                }
            });
        } else if (protocolCallback != null) {
            if (listener == null)
                listener = protocolCallback;
            // Here the first argument is null rather than "UserInfo".
            if (userInfo != null)
                protocolCallback.onSuccess(null, userInfo);
        }
    }

    /**
     * The timer's tick value is ignored.
     */
    private void retryFetch(@Nullable ProtocolCallback<GetUserInfoResultBean> protocolCallback, Long t) throws Exception {
        fetchUserInfo(protocolCallback);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The instance, and with it the CmApi registration, is created on the first getInstance call;
     * class initialisation creates it once.
     */
    private static class SingletonHolder {
        private static UserInfoManager instance = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return SingletonHolder.instance;
    }
}
