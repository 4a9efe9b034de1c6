/*
 * Holds a stored notice about a moment as an ObjectBox entity whose key, relatedId, is set by the
 * code that creates the object rather than chosen by the store. The other fields record who acted,
 * whom the notice targets, its text, and which network and device it belongs to. There is no
 * relation to Dynamic here, only the plain momentID.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A notice about a moment that concerns the user; the server's id is kept as relatedId.
 */
@Keep
@Entity
public class DynamicRelated {
    /**
     * With assignable = true the store keeps the id set here instead of choosing one, so two
     * notices put with the same relatedId end up as one row.
     */
    @Id(assignable = true)
    private Long relatedId;
    private Long momentID;
    /**
     * A free-form string; this class gives it no fixed set of values.
     */
    private String type;
    private Long createAt;
    private String uid;
    private String username;
    private String targetUID;
    private String targetUserName;
    private String content;
    /**
     * networkId and deviceId are kept as plain strings, and nothing in this class ties them to
     * NetworkModel or InNetDeviceModel.
     */
    private String networkId;
    private String deviceId;

    public DynamicRelated() {
    }

    public Long getRelatedId() {
        return relatedId;
    }

    public Long getMomentID() {
        return momentID;
    }

    public String getType() {
        return type;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getTargetUID() {
        return targetUID;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getContent() {
        return content;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setRelatedId(Long relatedId) {
        this.relatedId = relatedId;
    }

    public void setMomentID(Long momentID) {
        this.momentID = momentID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTargetUID(String targetUID) {
        this.targetUID = targetUID;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
