/*
 * Holds one set of settings values as an ObjectBox entity: path strings, nullable Boolean flags,
 * two Integer choices, a Long timestamp and a list of album paths. The fields use wrapper types,
 * so each setting can be left null. UserSettingsCursor writes only the non-null fields, so null
 * ones stay absent in the stored row. The primitive uid is the row id, which the cursor writes
 * back after a put.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

import net.valnerel.nascommon.db.converter.StringListConverter;

@Entity
@Keep
public class UserSettings {
    /**
     * A uid of 0 means the object is not stored yet. A put replaces it with the assigned id, and
     * later puts update that row.
     */
    @Id
    private long uid;
    private String userId;
    private String devId;
    private String downloadPath;
    private String shareDownloadPath;
    private Boolean isAutoBackupFile;
    private Boolean isAutoBackupAlbum;
    private Boolean isPreviewPicOnlyWifi;
    private Boolean isTipTransferNotWifi;
    private Boolean isBackupFileOnlyWifi;
    private Boolean isBackupAlbumOnlyWifi;
    private Integer fileOrderType;
    private Integer fileViewerType;
    private Long time;
    /**
     * The list is saved as a single String column through StringListConverter. A null list is not
     * written, and the converter is not called for it.
     */
    @Convert(converter = StringListConverter.class, dbType = String.class)
    private List<String> backupAlbumPaths;

    /**
     * This leaves every reference field null and uid at 0, so the first put of such an object
     * inserts a new row.
     */
    public UserSettings() {
    }

    public List<String> getBackupAlbumPaths() {
        return backupAlbumPaths;
    }

    public String getDevId() {
        return devId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public Integer getFileOrderType() {
        return fileOrderType;
    }

    public Integer getFileViewerType() {
        return fileViewerType;
    }

    public Boolean getIsAutoBackupAlbum() {
        return isAutoBackupAlbum;
    }

    public Boolean getIsAutoBackupFile() {
        return isAutoBackupFile;
    }

    public Boolean getIsBackupAlbumOnlyWifi() {
        return isBackupAlbumOnlyWifi;
    }

    public Boolean getIsBackupFileOnlyWifi() {
        return isBackupFileOnlyWifi;
    }

    public Boolean getIsPreviewPicOnlyWifi() {
        return isPreviewPicOnlyWifi;
    }

    public Boolean getIsTipTransferNotWifi() {
        return isTipTransferNotWifi;
    }

    public String getShareDownloadPath() {
        return shareDownloadPath;
    }

    public Long getTime() {
        return time;
    }

    public long getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setBackupAlbumPaths(List<String> backupAlbumPaths) {
        this.backupAlbumPaths = backupAlbumPaths;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setFileOrderType(Integer fileOrderType) {
        this.fileOrderType = fileOrderType;
    }

    public void setFileViewerType(Integer fileViewerType) {
        this.fileViewerType = fileViewerType;
    }

    public void setIsAutoBackupAlbum(Boolean autoBackupAlbum) {
        // The parameter name drops the "is" prefix, but this setter assigns the same field that
        // getIsAutoBackupAlbum reads.
        isAutoBackupAlbum = autoBackupAlbum;
    }

    public void setIsAutoBackupFile(Boolean autoBackupFile) {
        isAutoBackupFile = autoBackupFile;
    }

    public void setIsBackupAlbumOnlyWifi(Boolean backupAlbumOnlyWifi) {
        isBackupAlbumOnlyWifi = backupAlbumOnlyWifi;
    }

    public void setIsBackupFileOnlyWifi(Boolean backupFileOnlyWifi) {
        isBackupFileOnlyWifi = backupFileOnlyWifi;
    }

    public void setIsPreviewPicOnlyWifi(Boolean previewPicOnlyWifi) {
        isPreviewPicOnlyWifi = previewPicOnlyWifi;
    }

    public void setIsTipTransferNotWifi(Boolean tipTransferNotWifi) {
        isTipTransferNotWifi = tipTransferNotWifi;
    }

    public void setShareDownloadPath(String shareDownloadPath) {
        this.shareDownloadPath = shareDownloadPath;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Only devId is set here. The uid stays 0 and every other field stays null, so a put writes
     * just devId and receives a new id.
     */
    public UserSettings(String devId) {
        this.devId = devId;
    }

    /**
     * This does not set uid, userId or backupAlbumPaths. The uid stays 0, so a put inserts a new
     * row, and the other two stay null and are left unwritten.
     */
    public UserSettings(String devId, String downloadPath, String shareDownloadPath, Boolean isAutoBackupFile, Boolean isAutoBackupAlbum, Boolean isPreviewPicOnlyWifi, Boolean isTipTransferNotWifi, Boolean isBackupFileOnlyWifi, Boolean isBackupAlbumOnlyWifi, Integer fileOrderType, Integer fileViewerType, Long time) {
        this.devId = devId;
        this.downloadPath = downloadPath;
        this.shareDownloadPath = shareDownloadPath;
        this.isAutoBackupFile = isAutoBackupFile;
        this.isAutoBackupAlbum = isAutoBackupAlbum;
        this.isPreviewPicOnlyWifi = isPreviewPicOnlyWifi;
        this.isTipTransferNotWifi = isTipTransferNotWifi;
        this.isBackupFileOnlyWifi = isBackupFileOnlyWifi;
        this.isBackupAlbumOnlyWifi = isBackupAlbumOnlyWifi;
        this.fileOrderType = fileOrderType;
        this.fileViewerType = fileViewerType;
        this.time = time;
    }
}
