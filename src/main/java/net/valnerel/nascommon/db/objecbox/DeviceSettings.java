/*
 * Holds the per-device preferences of one user as a single row: automatic backup switches for
 * files and albums, a Wi-Fi-only limit for each, file ordering and viewer choices, a time value
 * and the album paths to back up. Every field but uid is a reference type, so null means unset,
 * and DeviceSettingsCursor.put skips null fields. The uid key starts at 0 and put replaces it with
 * the stored id.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

import net.valnerel.nascommon.db.converter.StringListConverter;

/**
 * Backup and view settings of one device, keyed by uid.
 */
@Keep
@Entity
public class DeviceSettings {
    @Id
    private long uid;
    private String userId;
    private String devId;
    /**
     * isAutoBackupFile, isBackupFileOnlyWifi and time have no setter here; the setters cover only
     * the album flags, the ids, the two view types and the paths.
     */
    private Boolean isAutoBackupFile;
    private Boolean isAutoBackupAlbum;
    private Boolean isBackupFileOnlyWifi;
    private Boolean isBackupAlbumOnlyWifi;
    private Integer fileOrderType;
    private Integer fileViewerType;
    private Long time;
    /**
     * The converter packs the list into one String column; a null list is left unwritten, while an
     * empty list is still converted and stored.
     */
    @Convert(converter = StringListConverter.class, dbType = String.class)
    private List<String> backupAlbumPaths;

    public DeviceSettings() {
    }

    public long getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getDevId() {
        return devId;
    }

    public Boolean getIsAutoBackupFile() {
        return isAutoBackupFile;
    }

    public Boolean getIsAutoBackupAlbum() {
        return isAutoBackupAlbum;
    }

    public Boolean getIsBackupFileOnlyWifi() {
        return isBackupFileOnlyWifi;
    }

    public Boolean getIsBackupAlbumOnlyWifi() {
        return isBackupAlbumOnlyWifi;
    }

    public Integer getFileOrderType() {
        return fileOrderType;
    }

    public Integer getFileViewerType() {
        return fileViewerType;
    }

    public Long getTime() {
        return time;
    }

    public List<String> getBackupAlbumPaths() {
        return backupAlbumPaths;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setIsAutoBackupAlbum(Boolean isAutoBackupAlbum) {
        this.isAutoBackupAlbum = isAutoBackupAlbum;
    }

    public void setIsBackupAlbumOnlyWifi(Boolean isBackupAlbumOnlyWifi) {
        this.isBackupAlbumOnlyWifi = isBackupAlbumOnlyWifi;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setFileOrderType(Integer fileOrderType) {
        this.fileOrderType = fileOrderType;
    }

    public void setFileViewerType(Integer fileViewerType) {
        this.fileViewerType = fileViewerType;
    }

    public void setBackupAlbumPaths(List<String> backupAlbumPaths) {
        this.backupAlbumPaths = backupAlbumPaths;
    }
}
