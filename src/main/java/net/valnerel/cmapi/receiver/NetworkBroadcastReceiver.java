/*
 * Reports connectivity changes to registered listeners. register subscribes this receiver to the
 * system connectivity broadcast, and each broadcast runs refresh. refresh reads the active
 * network, works out whether it is available, whether it is Wi-Fi and what it is called, and
 * passes those three values to every listener. Callers can also call refresh directly to push the
 * current state without waiting for a broadcast.
 */
package net.valnerel.cmapi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity changes and tells its listeners whether a network is available, whether it
 * is Wi-Fi, and its name (the Wi-Fi SSID, else the network's type name).
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onNetworkChanged(BroadcastReceiver receiver, boolean available, boolean wifi, String networkName);
    }

    /**
     * Copy-on-write lets a listener add or remove listeners from inside onNetworkChanged, since
     * the loop in refresh walks a snapshot.
     */
    private final CopyOnWriteArrayList<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("deprecation")
    public void register(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 the not-exported flag keeps other apps from sending to this receiver, while
        // system broadcasts such as this one still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException;
        // swallowing it lets unregister be called twice or before register.
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    public void addListener(NetworkChangeListener listener) {
        // Null and repeated listeners are skipped, so each listener is called once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        refresh(context);
    }

    /**
     * Reads the active network now and reports it to every listener.
     */
    @SuppressWarnings("deprecation")
    public void refresh(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing manager or no active network counts as unavailable, with wifi false and the
        // name left empty.
        boolean available = info != null && info.isConnected();
        boolean wifi = available && info.getType() == ConnectivityManager.TYPE_WIFI;
        String name = "";
        if (wifi) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // Falls back to "wifi" when the Wi-Fi manager, its connection info or the SSID is
            // missing.
            name = wifiInfo == null || wifiInfo.getSSID() == null ? "wifi" : wifiInfo.getSSID();
        } else if (available) {
            // For a non-Wi-Fi network the name is the platform's type name, such as "MOBILE".
            name = info.getTypeName();
        }
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(this, available, wifi, name);
        }
    }
}
