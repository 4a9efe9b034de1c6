package net.valnerel.common.internet.protocol.entity;

/**
 * A device bound to the account, as the account server describes it.
 */
public class HardWareDevice {
    public String firstname;
    public String lastname;
    /** The owner's user id. */
    public String userid;
    public String deviceid;
    public String devicesn;
    public Integer ostype;
    /** The user's level on the device: "0" owner, "1" administrator, "2" user. */
    public String mgrlevel;
    public String devicename;
    public boolean isScanconfirm;
    public boolean enableshare;
    public String location;
    public String comment;
    public int devicetype;
    public String networkIds;
    public String networkId;
    public String gainmbp_url;
    public String datetime;
    private boolean isEN;
    public boolean isSrcProvide;
    public boolean isEnableUseSpace;
    public String mbpointratio;
    public String maxMbpointratio;
    public String minMbpointratio;
    public boolean isChangeRatioAble;
    public String mbprationSchemevalue;
    public long mbpratioSchemetime;
    public float gb2cRatio;
    public float maxGb2cRatio;
    public float minGb2cRatio;
    public float gb2cRatioSchemeValue;
    public String status;
    public String nickname;
    public int chargetype;

    public boolean isEN() {
        return isEN;
    }

    public void setEn(boolean en) {
        isEN = en;
    }

    /** Whether the virtual network has the device online now, whatever the binding says. */
    public boolean isRealOnline() {
        for (net.valnerel.cmapi.Device device : net.valnerel.cmapi.CmApi.getInstance().getDevices()) {
            if (device.getId().equals(deviceid)) {
                return device.isOnline();
            }
        }
        return false;
    }

    public boolean isOwner() {
        return "0".equals(mgrlevel);
    }

    public boolean isAdmin() {
        return "1".equals(mgrlevel);
    }
}
