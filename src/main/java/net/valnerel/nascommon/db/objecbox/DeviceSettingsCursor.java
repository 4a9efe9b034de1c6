/*
 * Maps a DeviceSettings object onto ObjectBox columns for a put. The column ids are read once from
 * DeviceSettingsEntityInfo into static fields, and put spreads the ten non-key fields over two
 * native collect calls: the first opens the put with id 0 and carries the strings, the numbers and
 * three flags; the second carries the last flag and the real uid and completes it. The nested
 * factory is how the store builds this cursor for a transaction.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

import net.valnerel.nascommon.db.converter.StringListConverter;

/**
 * Writes DeviceSettings rows through two collect calls.
 */
public final class DeviceSettingsCursor extends Cursor<DeviceSettings> {
    private static final DeviceSettingsEntityInfo.DeviceSettingsIdGetter idGetter = DeviceSettingsEntityInfo.idGetter;
    private static final int userIdColumn = DeviceSettingsEntityInfo.userIdProperty.id;
    /**
     * devId is written to the column of devUUIDProperty.
     */
    private static final int devIdColumn = DeviceSettingsEntityInfo.devUUIDProperty.id;
    private static final int isAutoBackupFileColumn = DeviceSettingsEntityInfo.isAutoBackupFileProperty.id;
    private static final int isAutoBackupAlbumColumn = DeviceSettingsEntityInfo.isAutoBackupAlbumProperty.id;
    private static final int isBackupFileOnlyWifiColumn = DeviceSettingsEntityInfo.isBackupFileOnlyWifiProperty.id;
    private static final int isBackupAlbumOnlyWifiColumn = DeviceSettingsEntityInfo.isBackupAlbumOnlyWifiProperty.id;
    private static final int fileOrderTypeColumn = DeviceSettingsEntityInfo.fileOrderTypeProperty.id;
    private static final int fileViewerTypeColumn = DeviceSettingsEntityInfo.fileViewerTypeProperty.id;
    private static final int timeColumn = DeviceSettingsEntityInfo.timeProperty.id;
    private static final int backupAlbumPathsColumn = DeviceSettingsEntityInfo.backupAlbumPathsProperty.id;

    /**
     * Instance converter that turns backupAlbumPaths into the String held by its column.
     */
    private final StringListConverter converter = new StringListConverter();

    public DeviceSettingsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceSettingsEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(DeviceSettings entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(DeviceSettings entity) {
        // A null field gets column id 0 and is left unwritten.
        String userId = entity.getUserId();
        int userIdKey = userId != null ? userIdColumn : 0;
        String devId = entity.getDevId();
        int devIdKey = devId != null ? devIdColumn : 0;
        List<String> backupAlbumPaths = entity.getBackupAlbumPaths();
        int backupAlbumPathsKey = backupAlbumPaths != null ? backupAlbumPathsColumn : 0;
        // Boxed numbers are unboxed in the call only when their key is nonzero, so a null time,
        // fileOrderType or fileViewerType never raises a NullPointerException.
        Long time = entity.getTime();
        int timeKey = time != null ? timeColumn : 0;
        Integer fileOrderType = entity.getFileOrderType();
        int fileOrderTypeKey = fileOrderType != null ? fileOrderTypeColumn : 0;
        Integer fileViewerType = entity.getFileViewerType();
        int fileViewerTypeKey = fileViewerType != null ? fileViewerTypeColumn : 0;
        // Flags use key != 0 && value, which short-circuits before unboxing: Boolean.TRUE sends
        // its column with 1, Boolean.FALSE its column with 0, and null sends key 0, so the column
        // is skipped rather than stored as false.
        Boolean isAutoBackupFile = entity.getIsAutoBackupFile();
        int isAutoBackupFileKey = isAutoBackupFile != null ? isAutoBackupFileColumn : 0;
        Boolean isAutoBackupAlbum = entity.getIsAutoBackupAlbum();
        int isAutoBackupAlbumKey = isAutoBackupAlbum != null ? isAutoBackupAlbumColumn : 0;
        Boolean isBackupFileOnlyWifi = entity.getIsBackupFileOnlyWifi();
        int isBackupFileOnlyWifiKey = isBackupFileOnlyWifi != null ? isBackupFileOnlyWifiColumn : 0;
        // Three strings, then time and both types in the long slots and three flags in the int
        // slots, stored as 1 or 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                userIdKey, userId, devIdKey, devId,
                backupAlbumPathsKey, backupAlbumPathsKey != 0 ? converter.convertToDatabaseValue(backupAlbumPaths) : null, 0, null,
                timeKey, timeKey != 0 ? time : 0, fileOrderTypeKey, fileOrderTypeKey != 0 ? fileOrderType : 0,
                fileViewerTypeKey, fileViewerTypeKey != 0 ? fileViewerType : 0,
                isAutoBackupFileKey, isAutoBackupFileKey != 0 && isAutoBackupFile ? 1 : 0,
                isAutoBackupAlbumKey, isAutoBackupAlbumKey != 0 && isAutoBackupAlbum ? 1 : 0,
                isBackupFileOnlyWifiKey, isBackupFileOnlyWifiKey != 0 && isBackupFileOnlyWifi ? 1 : 0, 0, 0, 0, 0);
        // The first call's three int slots are full, so the fourth flag rides on the second call.
        Boolean isBackupAlbumOnlyWifi = entity.getIsBackupAlbumOnlyWifi();
        int isBackupAlbumOnlyWifiKey = isBackupAlbumOnlyWifi != null ? isBackupAlbumOnlyWifiColumn : 0;
        // A uid of 0 asks the store for a new id, which is written back.
        long id = collect004000(cursor, entity.getUid(), PUT_FLAG_COMPLETE,
                isBackupAlbumOnlyWifiKey, isBackupAlbumOnlyWifiKey != 0 && isBackupAlbumOnlyWifi ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // With the id written back, a second put of the same object sends a nonzero uid instead of
        // 0.
        entity.setUid(id);
        return id;
    }

    @Internal
    static final class DeviceSettingsCursorFactory implements CursorFactory<DeviceSettings> {
        @Override
        public Cursor<DeviceSettings> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DeviceSettingsCursor(tx, cursor, boxStore);
        }
    }
}
