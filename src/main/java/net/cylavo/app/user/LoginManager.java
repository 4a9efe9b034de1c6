package net.cylavo.app.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.cylavo.app.ui.activity.LoginActivity;
import net.cylavo.app.util.AppSettings;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.callback.DevSelectItem;

/**
 * The account's login state, followed from the virtual network's connection: a LiveData for the
 * screens, the "isLogined" setting for those that read it, and the way to the login screen.
 */
public class LoginManager {
    private static LoginManager instance;

    private final MutableLiveData<Boolean> loginLiveData = new MutableLiveData<>();

    /** Held here because the SDK keeps its listeners weakly. */
    private final DevSelectItem connectionListener = new DevSelectItem() {
        @Override
        public void onConnected() {
            setLoggedIn(true);
        }

        @Override
        public void onDisconnected(int reason) {
            setLoggedIn(false);
        }
    };

    private LoginManager() {
        setLoggedIn(isLoggedIn());
        CmApi.getInstance().addListener(connectionListener);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return CmApi.getInstance().isLoggedIn();
    }

    /** True while logged in; changes on the main thread. */
    public LiveData<Boolean> getLoginLiveData() {
        return loginLiveData;
    }

    /** Opens the login screen (named, as the screen waits on the NAS request layer to join the build). */
    public void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void setLoggedIn(boolean loggedIn) {
        AppSettings.putBoolean("isLogined", loggedIn);
        loginLiveData.postValue(loggedIn);
    }
}
