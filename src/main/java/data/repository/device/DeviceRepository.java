package data.repository.device;

import app.device.db.BindDeviceStore;

/**
 * Whether the account has bound a device, from the bindings stored at its last login.
 */
public class DeviceRepository {
    private static final DeviceRepository INSTANCE = new DeviceRepository();

    public static DeviceRepository getInstance() {
        return INSTANCE;
    }

    public boolean isBound(String deviceId) {
        return BindDeviceStore.findDevice(deviceId) != null;
    }
}
