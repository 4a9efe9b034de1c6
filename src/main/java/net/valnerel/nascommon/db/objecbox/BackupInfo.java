/*
 * Stored record of a backup summary for a user or device, kept by ObjectBox through
 * BackupInfoCursor. Every field is boxed and may be null. None of the constructors sets userId,
 * and the overloads differ in whether uid or devUUID is filled in. equals is not overridden, so
 * two instances with the same values are still different objects to collections.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Keep
@Entity
public class BackupInfo {
    @Id
    private Long id;
    private String userId;
    private Long uid;
    private String devUUID;
    private Integer type;
    private Long count;
    private Long time;

    public BackupInfo() {
    }

    public Long getCount() {
        return count;
    }

    public String getDevUUID() {
        return devUUID;
    }

    public Long getId() {
        return id;
    }

    public Long getTime() {
        return time;
    }

    public Integer getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setDevUUID(String devUUID) {
        this.devUUID = devUUID;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves devUUID and userId null.
     */
    public BackupInfo(Long id, Long uid, Integer type, Long count, Long time) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.count = count;
        this.time = time;
    }

    public BackupInfo(Long id, Long uid, Integer type, Long count, Long time, String devUUID) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.count = count;
        this.time = time;
        this.devUUID = devUUID;
    }

    /**
     * Takes devUUID in place of uid, so uid stays null.
     */
    public BackupInfo(Long id, String devUUID, Integer type, Long count, Long time) {
        this.id = id;
        this.devUUID = devUUID;
        this.type = type;
        this.count = count;
        this.time = time;
    }

    /**
     * Sets only the id; every other field stays null until set.
     */
    public BackupInfo(Long id) {
        this.id = id;
    }
}
