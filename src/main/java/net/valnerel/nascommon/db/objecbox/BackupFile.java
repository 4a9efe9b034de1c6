/*
 * Stored record of one backup path on a device, kept by ObjectBox, with BackupFileCursor writing
 * its fields. All columns are boxed, so null means no value. The cursor leaves null fields out of
 * the write, and a null id makes the store assign a fresh id, which is then set back on the
 * object.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Objects;

@Keep
@Entity
public class BackupFile {
    @Id
    private Long id;
    private String userId;
    private String devUUID;
    @NonNull
    private String path;
    private Boolean auto;
    private Integer type;
    private Integer priority;
    private Long time;
    private Long count;

    /**
     * userId is not a parameter and stays null until setUserId is called.
     */
    public BackupFile(Long id, String devUUID, @NonNull String path, Boolean auto, Integer type, Integer priority, Long time, Long count) {
        this.id = id;
        this.devUUID = devUUID;
        this.path = path;
        this.auto = auto;
        this.type = type;
        this.priority = priority;
        this.time = time;
        this.count = count;
    }

    public BackupFile() {
    }

    /**
     * Equality uses only devUUID and path. Two records with different ids, types or times but the
     * same device and path are therefore equal, and a HashSet keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BackupFile that = (BackupFile) o;
        return Objects.equals(devUUID, that.devUUID) && Objects.equals(path, that.path);
    }

    public Boolean getAuto() {
        return auto;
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

    @NonNull
    public String getPath() {
        return path;
    }

    public Integer getPriority() {
        return priority;
    }

    public Long getTime() {
        return time;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, which keeps hashing consistent with equality.
        return Objects.hash(devUUID, path);
    }

    public void setAuto(Boolean auto) {
        this.auto = auto;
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

    public void setPath(@NonNull String path) {
        this.path = path;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
