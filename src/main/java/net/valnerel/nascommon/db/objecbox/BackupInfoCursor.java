/*
 * Writes a BackupInfo into ObjectBox with one native collect call, and its factory creates a
 * cursor for each transaction. Each field is paired with its column id from BackupInfoEntityInfo,
 * or with 0 when null so that column is skipped. The id returned by the store is set back on the
 * object.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BackupInfoCursor extends Cursor<BackupInfo> {
    private static final BackupInfoEntityInfo.BackupInfoIdGetter idGetter = BackupInfoEntityInfo.__ID_GETTER;
    private static final int userIdColumn = BackupInfoEntityInfo.userIdProperty.id;
    private static final int uidColumn = BackupInfoEntityInfo.uidProperty.id;
    private static final int typeColumn = BackupInfoEntityInfo.typeProperty.id;
    private static final int countColumn = BackupInfoEntityInfo.countProperty.id;
    private static final int timeColumn = BackupInfoEntityInfo.timeProperty.id;
    private static final int devUuidColumn = BackupInfoEntityInfo.devUUIDProperty.id;

    public BackupInfoCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, BackupInfoEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BackupInfo info) {
        return idGetter.getId(info);
    }

    @Override
    public final long put(BackupInfo info) {
        Long id = info.getId();
        String userId = info.getUserId();
        int userIdKey = userId != null ? userIdColumn : 0;
        String devUUID = info.getDevUUID();
        int devUuidKey = devUUID != null ? devUuidColumn : 0;
        Long uid = info.getUid();
        int uidKey = uid != null ? uidColumn : 0;
        Long count = info.getCount();
        int countKey = count != null ? countColumn : 0;
        Long time = info.getTime();
        int timeKey = time != null ? timeColumn : 0;
        Integer type = info.getType();
        int typeKey = type != null ? typeColumn : 0;
        // Flag 3 makes this one call a complete put. userId and devUUID fill two of the three
        // string slots, and the byte array slot is unused. uid, count and time fill the three long
        // slots, and type takes the first int slot, leaving two ints, the float and the double
        // unused. A null id is passed as 0 so the store assigns one.
        long newId = Cursor.collect313311(this.cursor, id != null ? id.longValue() : 0L, 3, userIdKey, userId, devUuidKey, devUUID, 0, null, 0, null, uidKey, uidKey != 0 ? uid.longValue() : 0L, countKey, countKey != 0 ? count.longValue() : 0L, timeKey, timeKey != 0 ? time.longValue() : 0L, typeKey, typeKey != 0 ? type.intValue() : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        info.setId(newId);
        return newId;
    }

    @Internal
    static final class BackupInfoCursorFactory implements CursorFactory<BackupInfo> {
        @Override
        public Cursor<BackupInfo> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new BackupInfoCursor(transaction, cursorHandle, boxStore);
        }
    }
}
