package net.cylavo.app.user;

import java.util.List;

import net.cylavo.app.base.MyApplication;
import net.valnerel.cmapi.AppInfo;
import net.valnerel.cmapi.CmApi;

/**
 * The apps of the apps tab: those installed on the phone, as the SDK lists them.
 */
public class AppDataManager {
    private static final AppDataManager INSTANCE = new AppDataManager();

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    public List<AppInfo> getAppList() {
        return CmApi.getInstance().getAppList(MyApplication.getContext());
    }
}
