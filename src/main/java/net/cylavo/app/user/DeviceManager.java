/*
 * Keeps one shared view of the SDK's networks and passes each change on. The SDK's connection and
 * network-start callbacks post onNetworksChanged to the main thread. It reads the list through
 * getDevices, clears or refreshes NetworkRepository, then calls each registered listener.
 */
package net.cylavo.app.user;

import android.os.Handler;
import android.os.Looper;

import app.device.db.NetworkRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.Network2;
import net.valnerel.cmapi.callback.DevSelectItem;
import net.valnerel.cmapi.callback.EventAdapter;

/**
 * The networks (circles) the SDK has authenticated for the account. Each change of the connection
 * reads them again, hands them to NetworkRepository (which mirrors the account server's bound
 * networks) and tells the listeners.
 */
public class DeviceManager {
    public interface DeviceChangeListener {
        void onDevicesChanged();
    }

    private static DeviceManager instance;

    /**
     * A copy-on-write set, so a listener can remove itself inside onDevicesChanged without
     * breaking the loop below, and adding the same listener twice keeps one entry.
     */
    private final Set<DeviceChangeListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Bound to the main looper, so the SDK callbacks run onNetworksChanged on the main thread,
     * whichever thread they arrive on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Both held here because the SDK keeps its listeners weakly. */
    private final DevSelectItem connectionListener = new DevSelectItem() {
        @Override
        public void onConnected() {
            mainHandler.post(DeviceManager.this::onNetworksChanged);
        }

        @Override
        public void onDisconnected(int reason) {
            mainHandler.post(DeviceManager.this::onNetworksChanged);
        }
    };

    private final EventAdapter networkEvents = new EventAdapter() {
        @Override
        public void onStart() {
            mainHandler.post(DeviceManager.this::onNetworksChanged);
        }
    };

    private DeviceManager() {
        CmApi.getInstance().addListener(connectionListener);
        CmApi.getInstance().addCallback(networkEvents);
        if (CmApi.getInstance().isLoggedIn()) {
            // Called directly, not posted, so it runs on the thread of the first getInstance call.
            // Without it, a manager created after login would not fill the repository until the
            // next connection change.
            onNetworksChanged();
        }
    }

    /**
     * Synchronized, so concurrent first calls build one instance and register the SDK listeners
     * once.
     */
    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /** The networks, empty while logged out. */
    public List<Network2> getDevices() {
        // Read only while logged in. Being logged out and a null from the SDK both end as a new
        // empty list, so callers always get a list.
        List<Network2> networks = CmApi.getInstance().isLoggedIn() ? CmApi.getInstance().getNetworks() : null;
        return networks == null ? new ArrayList<>() : networks;
    }

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    public void removeDeviceChangeListener(DeviceChangeListener listener) {
        listeners.remove(listener);
    }

    private void onNetworksChanged() {
        List<Network2> networks = getDevices();
        // An empty list clears the repository rather than updating it with nothing, whether the
        // account is logged out or has no networks.
        if (networks.isEmpty()) {
            NetworkRepository.INSTANCE.clearNetworkInfos();
        } else {
            NetworkRepository.INSTANCE.updateNetworkInfos(networks);
        }
        for (DeviceChangeListener listener : listeners) {
            listener.onDevicesChanged();
        }
    }
}
