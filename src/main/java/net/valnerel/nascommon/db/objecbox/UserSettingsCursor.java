/*
 * Writes UserSettings objects into the ObjectBox store. put reads every field and drops the null
 * ones by passing property id 0 for their slot. It then sends the values through native collect
 * calls in three steps: the strings first, then the list, numbers and first three flags, and
 * finally the remaining flags together with the object id. The last call returns the row id, which
 * is written back into uid. The nested factory lets the store create this cursor for a
 * transaction.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

import net.valnerel.nascommon.db.converter.StringListConverter;

public final class UserSettingsCursor extends Cursor<UserSettings> {
    /**
     * This holds the id getter from UserSettingsEntityInfo. getId delegates to it, and put reads
     * uid directly.
     */
    private static final UserSettingsEntityInfo.UserSettingsIdGetter entityInfo = UserSettingsEntityInfo.__ID_GETTER;
    /**
     * Property ids are read once from the entity descriptor. put passes them to say which column
     * each value fills.
     */
    private static final int userIdPropertyId = UserSettingsEntityInfo.userId.id;
    private static final int devIdPropertyId = UserSettingsEntityInfo.devId.id;
    private static final int downloadPathPropertyId = UserSettingsEntityInfo.downloadPath.id;
    private static final int shareDownloadPathPropertyId = UserSettingsEntityInfo.shareDownloadPath.id;
    private static final int isAutoBackupFilePropertyId = UserSettingsEntityInfo.isAutoBackupFile.id;
    private static final int isAutoBackupAlbumPropertyId = UserSettingsEntityInfo.isAutoBackupAlbum.id;
    private static final int isPreviewPicOnlyWifiPropertyId = UserSettingsEntityInfo.isPreviewPicOnlyWifi.id;
    private static final int isTipTransferNotWifiPropertyId = UserSettingsEntityInfo.isTipTransferNotWifi.id;
    private static final int isBackupFileOnlyWifiPropertyId = UserSettingsEntityInfo.isBackupFileOnlyWifi.id;
    private static final int isBackupAlbumOnlyWifiPropertyId = UserSettingsEntityInfo.isBackupAlbumOnlyWifi.id;
    private static final int fileOrderTypePropertyId = UserSettingsEntityInfo.fileOrderType.id;
    private static final int fileViewerTypePropertyId = UserSettingsEntityInfo.fileViewerType.id;
    private static final int timePropertyId = UserSettingsEntityInfo.time.id;
    private static final int backupAlbumPathsPropertyId = UserSettingsEntityInfo.backupAlbumPaths.id;

    /**
     * This converter belongs to each cursor and is used only when backupAlbumPaths is non-null.
     */
    private final StringListConverter converter = new StringListConverter();

    public UserSettingsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserSettingsEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserSettings entity) {
        // The result comes from the shared id getter, so it matches the uid that put writes back.
        return entityInfo.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills the ID property if it is unset.
     */
    @Override
    public final long put(UserSettings entity) {
        String userId = entity.getUserId();
        // A null value gets id 0, which tells the collect call to skip that slot. The stored
        // property then stays absent instead of being written as an empty value.
        int __id1 = userId != null ? userIdPropertyId : 0;
        String devId = entity.getDevId();
        int __id2 = devId != null ? devIdPropertyId : 0;
        String downloadPath = entity.getDownloadPath();
        int __id3 = downloadPath != null ? downloadPathPropertyId : 0;
        String shareDownloadPath = entity.getShareDownloadPath();
        int __id4 = shareDownloadPath != null ? shareDownloadPathPropertyId : 0;
        // PUT_FLAG_FIRST opens the multi-step write. The id argument is 0 here because only the
        // final call carries the real object id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, userId, __id2, devId, __id3, downloadPath, __id4, shareDownloadPath);
        List<String> backupAlbumPaths = entity.getBackupAlbumPaths();
        int __id9 = backupAlbumPaths != null ? backupAlbumPathsPropertyId : 0;
        Long time = entity.getTime();
        int __id12 = time != null ? timePropertyId : 0;
        Integer fileOrderType = entity.getFileOrderType();
        int __id10 = fileOrderType != null ? fileOrderTypePropertyId : 0;
        Integer fileViewerType = entity.getFileViewerType();
        int __id11 = fileViewerType != null ? fileViewerTypePropertyId : 0;
        Boolean isAutoBackupFile = entity.getIsAutoBackupFile();
        // Booleans are stored as 1 or 0. TRUE gives the property id with 1, FALSE gives the id
        // with 0, and null gives id 0, so the 0 value is ignored. The && stops before unboxing a
        // null, which would throw a NullPointerException.
        int __id5 = isAutoBackupFile != null ? isAutoBackupFilePropertyId : 0;
        Boolean isAutoBackupAlbum = entity.getIsAutoBackupAlbum();
        int __id6 = isAutoBackupAlbum != null ? isAutoBackupAlbumPropertyId : 0;
        Boolean isPreviewPicOnlyWifi = entity.getIsPreviewPicOnlyWifi();
        int __id7 = isPreviewPicOnlyWifi != null ? isPreviewPicOnlyWifiPropertyId : 0;
        // Unused slots get id 0 with null or 0 values. The null checks run before any unboxing:
        // for a null time, __id12 is 0, so the expression yields 0 without reading time.
        collect313311(cursor, 0, 0,
                __id9, __id9 != 0 ? converter.convertToDatabaseValue(backupAlbumPaths) : null, 0, null, 0, null, 0, null,
                __id12, __id12 != 0 ? time : 0,
                __id10, __id10 != 0 ? fileOrderType : 0,
                __id11, __id11 != 0 ? fileViewerType : 0,
                __id5, __id5 != 0 && isAutoBackupFile ? 1 : 0, __id6, __id6 != 0 && isAutoBackupAlbum ? 1 : 0,
                __id7, __id7 != 0 && isPreviewPicOnlyWifi ? 1 : 0, 0, 0, 0, 0);
        Boolean isTipTransferNotWifi = entity.getIsTipTransferNotWifi();
        int __id13 = isTipTransferNotWifi != null ? isTipTransferNotWifiPropertyId : 0;
        Boolean isBackupFileOnlyWifi = entity.getIsBackupFileOnlyWifi();
        int __id14 = isBackupFileOnlyWifi != null ? isBackupFileOnlyWifiPropertyId : 0;
        Boolean isBackupAlbumOnlyWifi = entity.getIsBackupAlbumOnlyWifi();
        int __id15 = isBackupAlbumOnlyWifi != null ? isBackupAlbumOnlyWifiPropertyId : 0;
        // PUT_FLAG_COMPLETE finishes the write. A uid of 0 makes the store assign a new id, while
        // a non-zero uid writes to the row with that id.
        long __assignedId = collect004000(cursor, entity.getUid(), PUT_FLAG_COMPLETE,
                __id13, __id13 != 0 && isTipTransferNotWifi ? 1 : 0,
                __id14, __id14 != 0 && isBackupFileOnlyWifi ? 1 : 0,
                __id15, __id15 != 0 && isBackupAlbumOnlyWifi ? 1 : 0, 0, 0);
        // Writing the id back means a later put of the same object updates its row instead of
        // inserting a copy. For example, uid 0 becomes 5, and the next put passes 5.
        entity.setUid(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class UserSettingsCursorFactory implements CursorFactory<UserSettings> {
        @Override
        public Cursor<UserSettings> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserSettingsCursor(tx, cursor, boxStore);
        }
    }
}
