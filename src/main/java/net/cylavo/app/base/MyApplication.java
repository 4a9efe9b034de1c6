package net.cylavo.app.base;

import android.app.Application;
import android.content.Context;

import libs.source.common.utils.ClickUtils;

import net.cylavo.app.repository.HomeAdConfig;
import net.cylavo.app.user.LoginManager;
import net.valnerel.cmapi.CmApi;
import net.cylavo.app.ui.simplestyle.DeviceBriefLoader;
import net.valnerel.nascommon.NasAppManager;

/**
 * The app's Application: the one instance that static helpers reach for a context, and the
 * start-up that the modules need before their first use: the SDK of the virtual network, and the
 * login state that follows its connection from the start, and the NAS module (network state, device
 * watch, storage receiver).
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ClickUtils.init(this);
        HomeAdConfig.INSTANCE.init(this);
        CmApi.getInstance().init(this, getPackageName(), getPackageName(), 0);
        LoginManager.getInstance();
        NasAppManager.getInstance().init(this);
        NasAppManager.getInstance().setDelegate(new DeviceBriefLoader());
    }
}
