/*
 * Saves TransferHistory entities through an ObjectBox cursor handle, with one cursor per
 * transaction made by the nested factory. put splits the entity into four collect calls on that
 * handle: two batches of four strings, one numeric batch, and a final batch of longs that carries
 * the id and completes the object. The first call uses PUT_FLAG_FIRST, the last uses
 * PUT_FLAG_COMPLETE, and the one in between passes 0. Nullable fields send property id 0 so their
 * slots are skipped, and the id the store returns is written back into the entity.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

public final class TransferHistoryCursor extends Cursor<TransferHistory> {
    
    @Internal
    static final class TransferHistoryCursorFactory implements CursorFactory<TransferHistory> {
        @Override
        public Cursor<TransferHistory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TransferHistoryCursor(tx, cursor, boxStore);
        }
    }

    
    private static final TransferHistoryEntityInfo.TransferHistoryIdGetter entityInfo = TransferHistoryEntityInfo.__ID_GETTER;

    private static final int uidId = TransferHistoryEntityInfo.uid.id;
    private static final int typeId = TransferHistoryEntityInfo.type.id;
    private static final int userIdId = TransferHistoryEntityInfo.userId.id;
    private static final int nameId = TransferHistoryEntityInfo.name.id;
    private static final int srcPathId = TransferHistoryEntityInfo.srcPath.id;
    private static final int srcDevIdId = TransferHistoryEntityInfo.srcDevId.id;
    private static final int toPathId = TransferHistoryEntityInfo.toPath.id;
    private static final int sizeId = TransferHistoryEntityInfo.size.id;
    private static final int lengthId = TransferHistoryEntityInfo.length.id;
    private static final int durationId = TransferHistoryEntityInfo.duration.id;
    private static final int timeId = TransferHistoryEntityInfo.time.id;
    private static final int isCompleteId = TransferHistoryEntityInfo.isComplete.id;
    private static final int tmpNameId = TransferHistoryEntityInfo.tmpName.id;
    private static final int featureId = TransferHistoryEntityInfo.feature.id;
    private static final int checkId = TransferHistoryEntityInfo.check.id;
    private static final int groupIdId = TransferHistoryEntityInfo.groupId.id;
    /**
     * Each cursor has its own converter, which is used only for a non-null state.
     */
    private final TransferState.TransferStateConverter transferStateConverter = new TransferState.TransferStateConverter();
    private static final int stateId = TransferHistoryEntityInfo.state.id;
    private static final int statusId = TransferHistoryEntityInfo.status.id;

    public TransferHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TransferHistoryEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TransferHistory entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(TransferHistory entity) {
        String uid = entity.getUid();
        int __id1 = uid != null ? uidId : 0;
        String userId = entity.getUserId();
        int __id4 = userId != null ? userIdId : 0;
        String name = entity.getName();
        int __id5 = name != null ? nameId : 0;
        String srcPath = entity.getSrcPath();
        int __id6 = srcPath != null ? srcPathId : 0;
        // The id argument is 0 here, because only the completing call below supplies the real id.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, uid, __id4, userId, __id5, name, __id6, srcPath);
        String srcDevId = entity.getSrcDevId();
        int __id7 = srcDevId != null ? srcDevIdId : 0;
        String toPath = entity.getToPath();
        int __id8 = toPath != null ? toPathId : 0;
        String tmpName = entity.getTmpName();
        int __id9 = tmpName != null ? tmpNameId : 0;
        TransferState state = entity.getState();
        int __id10 = state != null ? stateId : 0;
        // The state slot gets the converter's output, and a null state skips the slot.
        collect400000(cursor, 0, 0, __id7, srcDevId, __id8, toPath, __id9, tmpName, __id10, __id10 != 0 ? transferStateConverter.convertToDatabaseValue(state) : null);
        Long size = entity.getSize();
        int __id11 = size != null ? sizeId : 0;
        Long length = entity.getLength();
        int __id12 = length != null ? lengthId : 0;
        Long duration = entity.getDuration();
        int __id13 = duration != null ? durationId : 0;
        Integer type = entity.getType();
        int __id2 = type != null ? typeId : 0;
        // This batch has no strings. The long slots take size, length and duration, and the int
        // slots take type, feature and status. feature and status are always sent, and status
        // comes from getStatus, which needs a non-null state.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id11, __id11 != 0 ? size.longValue() : 0, __id12, __id12 != 0 ? length.longValue() : 0, __id13, __id13 != 0 ? duration.longValue() : 0, __id2, __id2 != 0 ? type.intValue() : 0, featureId, entity.getFeature(), statusId, entity.getStatus(), 0, 0.0F, 0, 0.0);
        Long id = entity.getId();
        Long time = entity.getTime();
        int __id14 = time != null ? timeId : 0;
        Long groupId = entity.getGroupId();
        int __id15 = groupId != null ? groupIdId : 0;
        Boolean isComplete = entity.getIsComplete();
        int __id16 = isComplete != null ? isCompleteId : 0;
        
        // A null id is sent as 0, which ObjectBox treats as a new object to assign an id to, while
        // an existing id updates that object. Booleans become longs: isComplete true and check
        // false send 1 and 0. A null isComplete skips its slot instead of storing 0.
        long __id = collect004000(cursor, id != null ? id.longValue() : 0, PUT_FLAG_COMPLETE, __id14, __id14 != 0 ? time.longValue() : 0, __id15, __id15 != 0 ? groupId.longValue() : 0, __id16, __id16 != 0 ? (isComplete ? 1 : 0) : 0, checkId, entity.getCheck() ? 1 : 0);
        // Writing the id back means a first save leaves the entity with its new id, so later puts
        // update the same object.
        entity.setId(__id);
        return __id;
    }
}
