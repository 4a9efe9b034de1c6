package app.device;

import java.io.File;

import io.objectbox.BoxStore;

import net.cylavo.app.base.MyApplication;
import net.valnerel.cmapi.BaseInfo;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.vo.ModelDefinitions;

/**
 * The app's own ObjectBox store (networks, bound devices, messages, briefs, moments), opened once
 * per process in the app's files, and the account whose rows the stores read and write.
 */
public final class DbHelper {
    private static BoxStore boxStore;

    private DbHelper() {
    }

    public static synchronized BoxStore getBoxStore() {
        if (boxStore == null) {
            File dir = new File(MyApplication.getContext().getFilesDir(), "objectbox/common");
            boxStore = ModelDefinitions.createBoxStoreBuilder().directory(dir).build();
        }
        return boxStore;
    }

    /** The logged-in account's user id, or "" before a login (the stores' queries match no row then). */
    public static String getUserId() {
        BaseInfo info = CmApi.getInstance().getBaseInfo();
        return info == null || info.getUserId() == null ? "" : info.getUserId();
    }
}
