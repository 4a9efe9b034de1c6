package net.cylavo.app.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.device.db.InNetDeviceStore;

import java.util.Objects;

import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.Device;
import net.valnerel.common.internet.protocol.entity.HardWareDevice;
import net.valnerel.common.vo.InNetDeviceModel;
import net.valnerel.nascommon.model.DeviceHelper;

/**
 * A device of the virtual network as the app lists it: the SDK's device, plus its binding on the
 * account server when the account has bound it.
 */
public class Device2 extends Device {
    @Nullable
    private HardWareDevice hardWareDevice;
    /** The device's place in the user's list; -1 hides it. */
    private int sortIndex;

    public Device2(String name, String id, int deviceType, int devClass) {
        this.name = name;
        this.id = id;
        this.deviceType = deviceType;
        this.devClass = devClass;
    }

    public Device2(Device source) {
        refreshData(source);
    }

    /** The account's binding of this device, or null when the account has not bound it. */
    @Nullable
    public HardWareDevice getHardWareDevice() {
        return hardWareDevice;
    }

    public void setHardWareDevice(@Nullable HardWareDevice hardWareDevice) {
        this.hardWareDevice = hardWareDevice;
    }

    /** A device that serves NAS file spaces (DeviceHelper.isNas). */
    public boolean isNas() {
        return DeviceHelper.isNas(devClass);
    }

    public boolean isOwner() {
        return userid != null && Objects.equals(userid, CmApi.getInstance().getBaseInfo().getUserId());
    }

    /** Another account's device that this account may use. */
    public boolean isShared() {
        return !isOwner();
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /** This phone itself, as a device of the network. */
    public boolean isLocal() {
        return id != null && id.equals(CmApi.getInstance().getBaseInfo().getSnid());
    }

    /** A device that keeps remark names for its users (a NAS). */
    public boolean isRemarkSupported() {
        return isNas();
    }

    /** Bound, but the binding waits to be accepted. */
    public boolean isPendingAccept() {
        return hardWareDevice != null && !"0".equals(hardWareDevice.status);
    }

    /** The account has given the device a name of its own. */
    public boolean isRemarkNameSet() {
        return hardWareDevice != null && !TextUtils.isEmpty(hardWareDevice.nickname);
    }

    /** The account may change the device's brief (picture, cover, summary): the device is its own. */
    public boolean canEdit() {
        return isOwner();
    }

    /** The device as a member of the current network, with its fees and flags. */
    @Nullable
    public InNetDeviceModel getInNetDeviceModel() {
        return InNetDeviceStore.findInNetDevice(id);
    }
}
