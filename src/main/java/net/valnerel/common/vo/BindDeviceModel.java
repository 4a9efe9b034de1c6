/*
 * Local record of one bound device, stored by ObjectBox as an entity, with each private field
 * reached through its getter and setter. @Keep stops code shrinking from removing or renaming the
 * class and its members. Only isOwner derives a value; every other accessor stores or returns its
 * field as it was set.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A device bound to the account, as the account server lists it.
 */
@Keep
@Entity
public class BindDeviceModel {
    /**
     * ObjectBox id: 0 marks an object that has not been stored yet, and put gives it a new id. A
     * nonzero id makes put update the object with that id, so a copy that keeps its id overwrites
     * the stored one.
     */
    @Id
    private long id;
    private String userId;
    private String devId;
    private String devDomain;
    private String devSN;
    private int devClass;
    private int devType;
    private String devName;
    private String devMarkName;
    /**
     * The management level is kept as a string, not an int, so comparisons must use string values
     * such as "0".
     */
    private String mgrLevel;
    private String ownerUserId;
    private String firstName;
    private String lastName;
    private String nickname;
    private boolean scanConfirm;
    private boolean enableShare;
    private String location;
    private String comment;
    private String networks;
    private String gainMBPUrl;
    private long enTimestamp;
    private boolean isEN;
    /**
     * mbpRatio and its minimum, maximum and change value are held as strings, unlike the float GB
     * ratio fields. They must be parsed before any arithmetic and may be null.
     */
    private String mbpRatio;
    private String maxMbpRatio;
    private boolean chRatioAble;
    private String minMbpRatio;
    private String mbpChValue;
    private long mbpChTime;
    /**
     * Primitive floats default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private float gb2cRatio;
    private float gb2cChValue;
    private float maxGb2cRatio;
    private float minGb2cRatio;
    private String networkId;
    private String dateTime;
    private boolean isSrcProvide;
    private String status;
    private int chargetype;
    /** Whether the account has the binding switched on; a new binding is. */
    private boolean enabled = true;

    /**
     * The public no-argument constructor lets ObjectBox and other reflective code create
     * instances. The field initialiser sets enabled to true on each new instance.
     */
    public BindDeviceModel() {
    }

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevDomain() {
        return devDomain;
    }

    public String getDevSN() {
        return devSN;
    }

    public int getDevClass() {
        return devClass;
    }

    public int getDevType() {
        return devType;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevMarkName() {
        return devMarkName;
    }

    public String getMgrLevel() {
        return mgrLevel;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Boolean getters here use get or is prefixes as they stand. Renaming an accessor can stop the
     * generated ObjectBox code, or other tools that look fields up by accessor name, from reaching
     * the field.
     */
    public boolean getScanConfirm() {
        return scanConfirm;
    }

    public boolean getEnableShare() {
        return enableShare;
    }

    public String getLocation() {
        return location;
    }

    public String getComment() {
        return comment;
    }

    public String getNetworks() {
        return networks;
    }

    public String getGainMBPUrl() {
        return gainMBPUrl;
    }

    public long getEnTimestamp() {
        return enTimestamp;
    }

    public boolean isEN() {
        return isEN;
    }

    public String getMbpRatio() {
        return mbpRatio;
    }

    public String getMaxMbpRatio() {
        return maxMbpRatio;
    }

    public boolean getChRatioAble() {
        return chRatioAble;
    }

    public String getMinMbpRatio() {
        return minMbpRatio;
    }

    public String getMbpChValue() {
        return mbpChValue;
    }

    public long getMbpChTime() {
        return mbpChTime;
    }

    public float getGb2cRatio() {
        return gb2cRatio;
    }

    public float getGb2cChValue() {
        return gb2cChValue;
    }

    public float getMaxGb2cRatio() {
        return maxGb2cRatio;
    }

    public float getMinGb2cRatio() {
        return minGb2cRatio;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getDateTime() {
        return dateTime;
    }

    /** The account owns the device (management level 0). */
    public boolean isOwner() {
        // equals is called on the literal, so a null level gives false instead of throwing; "1"
        // and any other value also give false. Example: "0" returns true, while " 0" with a
        // leading space returns false.
        return "0".equals(mgrLevel);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * This changes only this object; the stored copy keeps its old value until the object is put
     * again.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSrcProvide() {
        return isSrcProvide;
    }

    public String getStatus() {
        return status;
    }

    public int getChargetype() {
        return chargetype;
    }

    /**
     * Give this 0 or an id read from the store, since put uses the id to choose between inserting
     * and updating.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevDomain(String devDomain) {
        this.devDomain = devDomain;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDevClass(int devClass) {
        this.devClass = devClass;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevMarkName(String devMarkName) {
        this.devMarkName = devMarkName;
    }

    public void setMgrLevel(String mgrLevel) {
        this.mgrLevel = mgrLevel;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setScanConfirm(boolean scanConfirm) {
        this.scanConfirm = scanConfirm;
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setNetworks(String networks) {
        this.networks = networks;
    }

    public void setGainMBPUrl(String gainMBPUrl) {
        this.gainMBPUrl = gainMBPUrl;
    }

    public void setEnTimestamp(long enTimestamp) {
        this.enTimestamp = enTimestamp;
    }

    public void setEN(boolean isEN) {
        this.isEN = isEN;
    }

    public void setMbpRatio(String mbpRatio) {
        this.mbpRatio = mbpRatio;
    }

    public void setMaxMbpRatio(String maxMbpRatio) {
        this.maxMbpRatio = maxMbpRatio;
    }

    public void setChRatioAble(boolean chRatioAble) {
        this.chRatioAble = chRatioAble;
    }

    public void setMinMbpRatio(String minMbpRatio) {
        this.minMbpRatio = minMbpRatio;
    }

    public void setMbpChValue(String mbpChValue) {
        this.mbpChValue = mbpChValue;
    }

    public void setMbpChTime(long mbpChTime) {
        this.mbpChTime = mbpChTime;
    }

    public void setGb2cRatio(float gb2cRatio) {
        this.gb2cRatio = gb2cRatio;
    }

    public void setGb2cChValue(float gb2cChValue) {
        this.gb2cChValue = gb2cChValue;
    }

    public void setMaxGb2cRatio(float maxGb2cRatio) {
        this.maxGb2cRatio = maxGb2cRatio;
    }

    public void setMinGb2cRatio(float minGb2cRatio) {
        this.minGb2cRatio = minGb2cRatio;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setSrcProvide(boolean isSrcProvide) {
        this.isSrcProvide = isSrcProvide;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setChargetype(int chargetype) {
        this.chargetype = chargetype;
    }
}
