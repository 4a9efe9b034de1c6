package net.cylavo.app.user;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.device.db.BindDeviceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import net.cylavo.app.base.MyApplication;
import net.cylavo.app.bean.Device2;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.Device;
import net.valnerel.cmapi.LanDevice;
import net.valnerel.cmapi.callback.DevSelectItem;
import net.valnerel.cmapi.callback.EventAdapter;
import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.protocol.HardWareInfo;
import net.valnerel.common.internet.protocol.entity.HardWareDevice;
import net.valnerel.nascommon.model.oneos.OneOSUser;

/**
 * The devices of the virtual network, read from the SDK while connected and joined with the
 * account's bindings on the account server (which are also stored for the account). Listeners hear
 * 4 when the SDK's devices are in anew (a login, or the SDK read them again), 1 when the list changed.
 */
public class DevManager {
    public interface DeviceListener {
        void onStateChanged(int state);
    }

    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOGGED_IN = 4;

    private static DevManager instance;

    private final List<Device2> devices = new CopyOnWriteArrayList<>();
    /** The account's bindings by device id, from the last reply of the account server. */
    private final Map<String, HardWareDevice> bindings = Collections.synchronizedMap(new HashMap<>());
    private final Set<DeviceListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean loading;
    /** The NAS user whose details are open in the user management screen, if any. */
    private volatile OneOSUser currentUser;

    /** Both held here because the SDK keeps its listeners weakly. */
    private final DevSelectItem connectionListener = new DevSelectItem() {
        @Override
        public void onConnected() {
            mainHandler.post(() -> {
                fetchDeviceList();
                notifyListeners(STATE_LOGGED_IN);
                refresh(true);
            });
        }

        @Override
        public void onDisconnected(int reason) {
            mainHandler.post(() -> {
                devices.clear();
                bindings.clear();
                notifyListeners(STATE_REFRESH);
            });
        }
    };

    /** The SDK read its devices again: after a login, a switch of network or a device's change. */
    private final EventAdapter deviceEvents = new EventAdapter() {
        @Override
        public void onStart() {
            mainHandler.post(() -> {
                fetchDeviceList();
                notifyListeners(STATE_REFRESH);
                notifyListeners(STATE_LOGGED_IN);
            });
        }
    };

    private DevManager() {
        CmApi.getInstance().addListener(connectionListener);
        CmApi.getInstance().addCallback(deviceEvents);
        if (CmApi.getInstance().isLoggedIn()) {
            refresh(true);
        }
    }

    public static synchronized DevManager getInstance() {
        if (instance == null) {
            instance = new DevManager();
        }
        return instance;
    }

    public OneOSUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(OneOSUser user) {
        currentUser = user;
    }

    /** True from a login until the account's bindings are in. */
    public boolean isLoading() {
        return loading;
    }

    /** The devices of the current network. */
    public List<Device2> getDeviceBeans() {
        return new ArrayList<>(devices);
    }

    /**
     * The devices the account has bound: those of the current network as listed, the others as
     * offline devices made from their bindings.
     */
    public List<Device2> getBoundDeviceBeans() {
        List<Device2> bound = new ArrayList<>();
        synchronized (bindings) {
            for (HardWareDevice binding : bindings.values()) {
                Device2 listed = getDevice(binding.deviceid);
                if (listed != null) {
                    bound.add(listed);
                } else {
                    Device2 device = new Device2(binding.devicename, binding.deviceid, binding.devicetype,
                            binding.ostype == null ? 0 : binding.ostype);
                    device.setUserId(binding.userid);
                    device.setStatus("offline");
                    device.setHardWareDevice(binding);
                    bound.add(device);
                }
            }
        }
        return bound;
    }

    /** The devices the SDK's discovery finds on the local network. */
    public List<Device2> getLocalDeviceBeans() {
        List<Device2> local = new ArrayList<>();
        for (LanDevice lan : CmApi.getInstance().discoverLocalDevices(MyApplication.getContext())) {
            Device2 device = new Device2(lan.getName(), lan.getDeviceId(), 0, lan.getDeviceCode());
            device.setVip(lan.getVip());
            device.setStatus(lan.getStatus() == 1 ? "online" : "offline");
            local.add(device);
        }
        return local;
    }

    @Nullable
    public Device2 getDevice(String id) {
        for (Device2 device : devices) {
            if (Objects.equals(device.getId(), id)) {
                return device;
            }
        }
        return null;
    }

    /** Reads the devices from the SDK again, keeps them and returns them. */
    public ArrayList<Device2> fetchDeviceList() {
        ArrayList<Device2> list = new ArrayList<>();
        List<Device> sdkDevices = CmApi.getInstance().getDevices();
        if (sdkDevices != null) {
            for (Device sdkDevice : sdkDevices) {
                Device2 device = new Device2(sdkDevice);
                device.setHardWareDevice(bindings.get(device.getId()));
                list.add(device);
            }
        }
        devices.clear();
        devices.addAll(list);
        return list;
    }

    /**
     * Asks the account server for the account's bindings, stores them and joins them to the
     * devices; the callback (may be null) hears the reply.
     */
    public HttpLoader requestHardWareInfo(@Nullable ProtocolCallback<HardWareInfo> callback) {
        loading = true;
        BaseHttpLoader loader = new BaseHttpLoader(HardWareInfo.class, "device/list");
        loader.execute(new ProtocolCallback<HardWareInfo>() {
            @Override
            public void onSuccess(Object tag, HardWareInfo info) {
                loading = false;
                List<HardWareDevice> list = info.data == null || info.data.list == null
                        ? new ArrayList<>() : info.data.list;
                BindDeviceStore.saveDevices(list);
                bindings.clear();
                for (HardWareDevice binding : list) {
                    bindings.put(binding.deviceid, binding);
                }
                for (Device2 device : devices) {
                    device.setHardWareDevice(bindings.get(device.getId()));
                }
                notifyListeners(STATE_REFRESH);
                if (callback != null) {
                    callback.onSuccess(tag, info);
                }
            }

            @Override
            public void onError(Object tag, GsonBaseProtocol protocol) {
                loading = false;
                if (callback != null) {
                    callback.onError(tag, protocol);
                }
            }
        });
        return loader;
    }

    /** Reads the devices and the account's bindings again; unless forced, not while a load runs. */
    public void refresh(boolean force) {
        if (loading && !force) {
            return;
        }
        fetchDeviceList();
        requestHardWareInfo(null);
    }

    public void addListener(DeviceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(int state) {
        for (DeviceListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }
}
