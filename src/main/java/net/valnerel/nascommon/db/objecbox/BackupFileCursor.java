/*
 * Writes a BackupFile into ObjectBox in a single native collect call, and its factory hands out
 * one cursor for each transaction the store opens. Column ids come from BackupFileEntityInfo when
 * the class loads. put gives each field a key equal to its column id, or 0 when the field is null
 * so the native side skips that column. It then stores the id it gets back on the object.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BackupFileCursor extends Cursor<BackupFile> {
    private static final BackupFileEntityInfo.BackupFileIdGetter idGetter = BackupFileEntityInfo.__ID_GETTER;
    private static final int userIdColumn = BackupFileEntityInfo.userIdProperty.id;
    private static final int devUuidColumn = BackupFileEntityInfo.devUUIDProperty.id;
    private static final int pathColumn = BackupFileEntityInfo.pathProperty.id;
    private static final int autoColumn = BackupFileEntityInfo.autoProperty.id;
    private static final int typeColumn = BackupFileEntityInfo.typeProperty.id;
    private static final int priorityColumn = BackupFileEntityInfo.priorityProperty.id;
    private static final int timeColumn = BackupFileEntityInfo.timeProperty.id;
    private static final int countColumn = BackupFileEntityInfo.countProperty.id;

    public BackupFileCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, BackupFileEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BackupFile file) {
        return idGetter.getId(file);
    }

    @Override
    public final long put(BackupFile file) {
        Long id = file.getId();
        String userId = file.getUserId();
        int userIdKey = userId != null ? userIdColumn : 0;
        String devUUID = file.getDevUUID();
        int devUuidKey = devUUID != null ? devUuidColumn : 0;
        String path = file.getPath();
        int pathKey = path != null ? pathColumn : 0;
        Long time = file.getTime();
        int timeKey = time != null ? timeColumn : 0;
        Long count = file.getCount();
        int countKey = count != null ? countColumn : 0;
        Integer type = file.getType();
        int typeKey = type != null ? typeColumn : 0;
        Integer priority = file.getPriority();
        int priorityKey = priority != null ? priorityColumn : 0;
        Boolean auto = file.getAuto();
        int autoKey = auto != null ? autoColumn : 0;
        // Flag 3 marks this call as both the first and last part of the put. The slots are three
        // strings (userId, devUUID, path), one unused byte array, and three longs (time, count,
        // and type widened from Integer). Then come three ints (priority, auto as 1 or 0, one
        // unused) and an unused float and double. A null id goes in as 0, which asks the store for
        // a new id.
        long newId = Cursor.collect313311(this.cursor, id != null ? id.longValue() : 0L, 3, userIdKey, userId, devUuidKey, devUUID, pathKey, path, 0, null, timeKey, timeKey != 0 ? time.longValue() : 0L, countKey, countKey != 0 ? count.longValue() : 0L, typeKey, typeKey != 0 ? type.intValue() : 0L, priorityKey, priorityKey != 0 ? priority.intValue() : 0, autoKey, autoKey != 0 && auto.booleanValue() ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writes the assigned id back so a later put of the same object updates that record.
        file.setId(newId);
        return newId;
    }

    @Internal
    static final class BackupFileCursorFactory implements CursorFactory<BackupFile> {
        @Override
        public Cursor<BackupFile> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new BackupFileCursor(transaction, cursorHandle, boxStore);
        }
    }
}
