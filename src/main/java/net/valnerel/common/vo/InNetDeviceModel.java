/*
 * Holds one device's membership of one network as an ObjectBox entity. Alongside the device's
 * identity it keeps the owner's names and several status codes and flags. An instance can be built
 * empty and filled by setters, or filled in one go through the all-args constructor. Every field
 * except the id is boxed, so null means the value was never set rather than 0 or false.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A device of one network. Objects are read back through the all-args constructor, whose
 * parameters follow the model's property order.
 */
@Keep
@Entity
public class InNetDeviceModel {
    /**
     * Store-assigned key; it is 0 on a new object and is set when the object is put.
     */
    @Id
    private long id;
    private String userId;
    private String netId;
    private String deviceId;
    private String deviceName;
    private String deviceSn;
    /**
     * status, deviceType, deviceClass, joinStatus and flowStatus are integer codes whose meanings
     * are not defined in this class; each is null when unset.
     */
    private Integer status;
    /**
     * A boxed Long; this class applies no unit or conversion to it.
     */
    private Long addTime;
    private String ownerId;
    private String firstName;
    private String lastName;
    private String loginName;
    private String nickname;
    private Integer deviceType;
    private Integer deviceClass;
    private Integer joinStatus;
    private Integer flowStatus;
    /**
     * isEn uses isEn() and setEn(...) as its accessors, while the other Boolean fields use get...
     * getters.
     */
    private Boolean isEn;
    private Boolean srvMain;
    private Boolean enable;
    private Boolean srvProvide;
    /**
     * Kept as text; nothing here parses it into a number.
     */
    private String mbpointratio;

    public InNetDeviceModel() {
    }

    /**
     * Assigns each parameter to the field of the same name. Many neighbouring parameters share a
     * type (Strings, Integers or Booleans), so a swapped pair still compiles: passing lastName
     * before firstName, for example, silently stores the names the wrong way round.
     */
    public InNetDeviceModel(long id, String userId, String netId, String deviceId, String deviceName, String deviceSn, Integer status, Long addTime, String ownerId, String firstName, String lastName, String loginName, String nickname, Integer deviceType, Integer deviceClass, Integer joinStatus, Integer flowStatus, Boolean isEn, Boolean srvMain, Boolean enable, Boolean srvProvide, String mbpointratio) {
        this.id = id;
        this.userId = userId;
        this.netId = netId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceSn = deviceSn;
        this.status = status;
        this.addTime = addTime;
        this.ownerId = ownerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.loginName = loginName;
        this.nickname = nickname;
        this.deviceType = deviceType;
        this.deviceClass = deviceClass;
        this.joinStatus = joinStatus;
        this.flowStatus = flowStatus;
        this.isEn = isEn;
        this.srvMain = srvMain;
        this.enable = enable;
        this.srvProvide = srvProvide;
        this.mbpointratio = mbpointratio;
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

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getAddTime() {
        return addTime;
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

    public Integer getDeviceType() {
        return deviceType;
    }

    public Integer getDeviceClass() {
        return deviceClass;
    }

    public Integer getJoinStatus() {
        return joinStatus;
    }

    public Integer getFlowStatus() {
        return flowStatus;
    }

    public Boolean getSrvMain() {
        return srvMain;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Boolean getSrvProvide() {
        return srvProvide;
    }

    public String getMbpointratio() {
        return mbpointratio;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it to boolean while it is unset gets a
     * NullPointerException.
     */
    public Boolean isEn() {
        return isEn;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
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

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceClass(Integer deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setJoinStatus(Integer joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setFlowStatus(Integer flowStatus) {
        this.flowStatus = flowStatus;
    }

    public void setSrvMain(Boolean srvMain) {
        this.srvMain = srvMain;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setSrvProvide(Boolean srvProvide) {
        this.srvProvide = srvProvide;
    }

    public void setMbpointratio(String mbpointratio) {
        this.mbpointratio = mbpointratio;
    }

    /**
     * The setter for isEn; its name drops the is prefix.
     */
    public void setEn(Boolean isEn) {
        this.isEn = isEn;
    }
}
