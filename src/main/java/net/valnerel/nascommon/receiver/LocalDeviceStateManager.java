package net.valnerel.nascommon.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import net.valnerel.nascommon.SessionManager;

/**
 * Follows the phone's own storage: when shared storage is mounted, unmounted or removed, the
 * folder that NAS files are downloaded to is looked up again.
 */
public class LocalDeviceStateManager extends BroadcastReceiver {
    /** Registers a receiver with the application, which unregisters it at release. */
    public static LocalDeviceStateManager register(Application app) {
        LocalDeviceStateManager receiver = new LocalDeviceStateManager();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addDataScheme("file");
        app.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SessionManager.getInstance().setDefaultDownloadPath(null);
    }
}
