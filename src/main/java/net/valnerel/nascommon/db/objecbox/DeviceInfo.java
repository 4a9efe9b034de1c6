/*
 * Stored record of one known device, kept by ObjectBox and written by DeviceInfoCursor. It holds
 * the mac, serial number, name, LAN, WAN and virtual addresses and ports, the ssudpCid and
 * ssudpPwd strings, a domain number, a time, display marks, an icon cache key and a structured
 * introduction. The id is a primitive long, so an unsaved object has id 0 rather than null, and
 * the store assigns a new id when it sees 0. mac is the only unique column, and equals is not
 * overridden.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;
import io.obnolia.repo.data.model.DataDevIntroduction;

import net.valnerel.nascommon.db.converter.IntroductionContentConverter;

@Keep
@Entity
public class DeviceInfo {
    /**
     * Stays 0 until the store assigns an id in put, which writes the assigned id back here.
     */
    @Id
    private long id;
    @NonNull
    @Unique
    private String mac;
    private String deviceSN;
    private String name;
    private String lanIp;
    private String lanPort;
    private String wanIp;
    private String wanPort;
    private String ssudpCid;
    private String ssudpPwd;
    private Integer domain;
    private Long time;
    private String vIp;
    private String vipPort;
    private String markName;
    private String markDesc;
    private String iconCacheKey;
    @Convert(converter = IntroductionContentConverter.class, dbType = String.class)
    private DataDevIntroduction devIntroduction;//一些设备的简单介绍

    public DeviceInfo() {
    }

    /**
     * Leaves every other field null and id 0, so storing this creates a new record with only mac
     * set.
     */
    public DeviceInfo(@NonNull String mac) {
        this.mac = mac;
    }

    /**
     * deviceSN, iconCacheKey and devIntroduction are not parameters and stay null; id stays 0.
     */
    public DeviceInfo(@NonNull String mac, String name, String lanIp, String lanPort, String wanIp, String wanPort, String ssudpCid, String ssudpPwd, Integer domain, Long time, String vIp, String vipPort, String markName, String markDesc) {
        this.mac = mac;
        this.name = name;
        this.lanIp = lanIp;
        this.lanPort = lanPort;
        this.wanIp = wanIp;
        this.wanPort = wanPort;
        this.ssudpCid = ssudpCid;
        this.ssudpPwd = ssudpPwd;
        this.domain = domain;
        this.time = time;
        this.vIp = vIp;
        this.vipPort = vipPort;
        this.markName = markName;
        this.markDesc = markDesc;
    }

    /**
     * Can be null; the cursor then writes no introduction column and never calls the converter.
     */
    @Nullable
    public DataDevIntroduction getDevIntroduction() {
        return devIntroduction;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public Integer getDomain() {
        return domain;
    }

    public String getIconCacheKey() {
        return iconCacheKey;
    }

    public long getId() {
        return id;
    }

    public String getLanIp() {
        return lanIp;
    }

    public String getLanPort() {
        return lanPort;
    }

    @NonNull
    public String getMac() {
        return mac;
    }

    public String getMarkDesc() {
        return markDesc;
    }

    public String getMarkName() {
        return markName;
    }

    public String getName() {
        return name;
    }

    public String getSsudpCid() {
        return ssudpCid;
    }

    public String getSsudpPwd() {
        return ssudpPwd;
    }

    public Long getTime() {
        return time;
    }

    public String getVIp() {
        return vIp;
    }

    public String getVipPort() {
        return vipPort;
    }

    public String getWanIp() {
        return wanIp;
    }

    public String getWanPort() {
        return wanPort;
    }

    public void setDevIntroduction(@Nullable DataDevIntroduction devIntroduction) {
        this.devIntroduction = devIntroduction;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDomain(Integer domain) {
        this.domain = domain;
    }

    public void setIconCacheKey(String iconCacheKey) {
        this.iconCacheKey = iconCacheKey;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public void setLanPort(String lanPort) {
        this.lanPort = lanPort;
    }

    public void setMac(@NonNull String mac) {
        this.mac = mac;
    }

    public void setMarkDesc(String markDesc) {
        this.markDesc = markDesc;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSsudpCid(String ssudpCid) {
        this.ssudpCid = ssudpCid;
    }

    public void setSsudpPwd(String ssudpPwd) {
        this.ssudpPwd = ssudpPwd;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * The parameter is named VIp but sets the vIp field that getVIp and the cursor read.
     */
    public void setVIp(String VIp) {
        this.vIp = VIp;
    }

    public void setVipPort(String vipPort) {
        this.vipPort = vipPort;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }

    public void setWanPort(String wanPort) {
        this.wanPort = wanPort;
    }
}
