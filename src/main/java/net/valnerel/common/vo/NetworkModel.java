/*
 * Holds one network membership of one account as an ObjectBox entity: the network's id, name and
 * status, its owner's names, the account's status and level, times, charging flags and a main
 * device id. isOwner works out ownership by comparing ownerId with the stored userId. isCurrent is
 * an unstored flag that the caller sets after loading. Every stored field other than the Strings
 * is a primitive, so unset numbers and flags read as 0 or false rather than null.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A network (circle) the user belongs to, as the account server lists it.
 */
@Keep
@Entity
public class NetworkModel {
    /**
     * Package-private key assigned by the store; it is 0 until the first put.
     */
    @Id
    long id;
    private String userId;
    private String netId;
    private String netName;
    /**
     * netStatus, userStatus, userLevel and flowStatus are int codes that this class gives no
     * meaning.
     */
    private int netStatus;
    private String ownerId;
    private String firstName;
    private String lastName;
    private String loginName;
    private String nickname;
    private int userStatus;
    private int userLevel;
    /**
     * addTime and expireTime are plain longs; this class applies no unit or conversion to them.
     */
    private long addTime;
    private long expireTime;
    private boolean srvProvide;
    /**
     * isCharge and isDevSepCharge keep the is prefix in the field, but their setters are setCharge
     * and setDevSepCharge.
     */
    private boolean isCharge;
    private boolean isDevSepCharge;
    private int flowStatus;
    private String mainENDeviceId;
    /** Whether it is the SDK's current network; not stored. */
    private transient boolean isCurrent;

    public NetworkModel() {
    }

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNetId() {
        return netId;
    }

    public String getNetName() {
        return netName;
    }

    public int getNetStatus() {
        return netStatus;
    }

    /** Whether the account this row was stored for owns the circle. */
    public boolean isOwner() {
        // A null ownerId gives false without calling equals, and a null userId also gives false
        // because String.equals(null) is false; when both hold the same value, the result is true.
        return ownerId != null && ownerId.equals(userId);
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean getSrvProvide() {
        return srvProvide;
    }

    public int getFlowStatus() {
        return flowStatus;
    }

    public String getMainENDeviceId() {
        return mainENDeviceId;
    }

    public boolean isCharge() {
        return isCharge;
    }

    public boolean isDevSepCharge() {
        return isDevSepCharge;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * False on any object read back from the store, because the transient field is not persisted;
     * it must be set again after loading.
     */
    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setSrvProvide(boolean srvProvide) {
        this.srvProvide = srvProvide;
    }

    public void setFlowStatus(int flowStatus) {
        this.flowStatus = flowStatus;
    }

    public void setMainENDeviceId(String mainENDeviceId) {
        this.mainENDeviceId = mainENDeviceId;
    }

    public void setCharge(boolean isCharge) {
        this.isCharge = isCharge;
    }

    public void setDevSepCharge(boolean isDevSepCharge) {
        this.isDevSepCharge = isDevSepCharge;
    }
}
