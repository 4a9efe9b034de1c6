/*
 * Maps a SafeBoxTransferHistory onto ObjectBox columns. put splits the fields over four native
 * collect calls that must run in order: an opening call with id 0 and four strings, a middle call
 * with the next three strings and the converted state, a second middle call with the numbers and
 * the state's ordinal, and a completing call with time, the completion flag and the real id, whose
 * returned id is written back. The factory lets the store build this cursor.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

/**
 * Writes SafeBoxTransferHistory rows through four collect calls; only the last carries the id.
 */
public final class SafeBoxTransferHistoryCursor extends Cursor<SafeBoxTransferHistory> {
    private static final SafeBoxTransferHistoryEntityInfo.SafeBoxTransferHistoryIdGetter idGetter = SafeBoxTransferHistoryEntityInfo.idGetter;
    private static final int uidColumn = SafeBoxTransferHistoryEntityInfo.uidProperty.id;
    private static final int typeColumn = SafeBoxTransferHistoryEntityInfo.typeProperty.id;
    private static final int userIdColumn = SafeBoxTransferHistoryEntityInfo.userIdProperty.id;
    private static final int nameColumn = SafeBoxTransferHistoryEntityInfo.nameProperty.id;
    private static final int srcPathColumn = SafeBoxTransferHistoryEntityInfo.srcPathProperty.id;
    private static final int srcDevIdColumn = SafeBoxTransferHistoryEntityInfo.srcDevIdProperty.id;
    private static final int toPathColumn = SafeBoxTransferHistoryEntityInfo.toPathProperty.id;
    private static final int sizeColumn = SafeBoxTransferHistoryEntityInfo.sizeProperty.id;
    private static final int lengthColumn = SafeBoxTransferHistoryEntityInfo.lengthProperty.id;
    private static final int durationColumn = SafeBoxTransferHistoryEntityInfo.durationProperty.id;
    private static final int timeColumn = SafeBoxTransferHistoryEntityInfo.timeProperty.id;
    private static final int isCompleteColumn = SafeBoxTransferHistoryEntityInfo.isCompleteProperty.id;
    private static final int tmpNameColumn = SafeBoxTransferHistoryEntityInfo.tmpNameProperty.id;
    private static final int featureColumn = SafeBoxTransferHistoryEntityInfo.featureProperty.id;
    /**
     * stateColumn holds the converter's String and statusColumn the ordinal from getStatus, so
     * both columns describe the same state.
     */
    private static final int stateColumn = SafeBoxTransferHistoryEntityInfo.stateProperty.id;
    private static final int statusColumn = SafeBoxTransferHistoryEntityInfo.statusProperty.id;

    /**
     * Instance converter from TransferState to the String stored in stateColumn.
     */
    private final TransferState.TransferStateConverter transferStateConverter = new TransferState.TransferStateConverter();

    public SafeBoxTransferHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SafeBoxTransferHistoryEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(SafeBoxTransferHistory entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SafeBoxTransferHistory entity) {
        // A null field gets column id 0 and is left unwritten.
        String uid = entity.getUid();
        int uidKey = uid != null ? uidColumn : 0;
        String userId = entity.getUserId();
        int userIdKey = userId != null ? userIdColumn : 0;
        String name = entity.getName();
        int nameKey = name != null ? nameColumn : 0;
        String srcPath = entity.getSrcPath();
        int srcPathKey = srcPath != null ? srcPathColumn : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, uidKey, uid, userIdKey, userId, nameKey, name, srcPathKey, srcPath);
        String srcDevId = entity.getSrcDevId();
        int srcDevIdKey = srcDevId != null ? srcDevIdColumn : 0;
        String toPath = entity.getToPath();
        int toPathKey = toPath != null ? toPathColumn : 0;
        String tmpName = entity.getTmpName();
        int tmpNameKey = tmpName != null ? tmpNameColumn : 0;
        // state takes the fourth string slot after conversion; a null state leaves it unwritten
        // here.
        TransferState state = entity.getState();
        int stateKey = state != null ? stateColumn : 0;
        // Flag 0 marks a middle call: it adds columns to the put opened above without completing
        // it.
        collect400000(cursor, 0, 0, srcDevIdKey, srcDevId, toPathKey, toPath, tmpNameKey, tmpName,
                stateKey, stateKey != 0 ? transferStateConverter.convertToDatabaseValue(state) : null);
        // Numbers are unboxed in the call only when their key is nonzero, so a null size, length
        // or duration cannot throw.
        Long size = entity.getSize();
        int sizeKey = size != null ? sizeColumn : 0;
        Long length = entity.getLength();
        int lengthKey = length != null ? lengthColumn : 0;
        Long duration = entity.getDuration();
        int durationKey = duration != null ? durationColumn : 0;
        // type is boxed like the Longs but goes to an int slot, together with the primitive
        // feature and status, which are always written.
        Integer type = entity.getType();
        int typeKey = type != null ? typeColumn : 0;
        // status is the state's ordinal, so a null state makes this put throw, as in
        // TransferHistoryCursor.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                sizeKey, sizeKey != 0 ? size : 0, lengthKey, lengthKey != 0 ? length : 0, durationKey, durationKey != 0 ? duration : 0,
                typeKey, typeKey != 0 ? type : 0, featureColumn, entity.getFeature(), statusColumn, entity.getStatus(), 0, 0.0F, 0, 0.0);
        // Kept boxed so a null id is tested before unboxing.
        Long id = entity.getId();
        Long time = entity.getTime();
        int timeKey = time != null ? timeColumn : 0;
        Boolean isComplete = entity.getIsComplete();
        // Example: Boolean.TRUE sends its column with 1, Boolean.FALSE its column with 0, and null
        // sends key 0 with 0, so the column is skipped; time is unboxed only when non-null.
        int isCompleteKey = isComplete != null ? isCompleteColumn : 0;
        // A null id is sent as 0, which asks the store for a new id that is written back.
        long newId = collect004000(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE,
                timeKey, timeKey != 0 ? time : 0, isCompleteKey, isCompleteKey != 0 && isComplete ? 1 : 0, 0, 0, 0, 0);
        // Written back as a Long, so getId is non-null after every put that completes.
        entity.setId(newId);
        return newId;
    }

    @Internal
    static final class SafeBoxTransferHistoryCursorFactory implements CursorFactory<SafeBoxTransferHistory> {
        @Override
        public Cursor<SafeBoxTransferHistory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SafeBoxTransferHistoryCursor(tx, cursor, boxStore);
        }
    }
}
