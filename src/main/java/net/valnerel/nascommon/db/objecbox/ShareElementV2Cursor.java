/*
 * Writes ShareElementV2 objects into an ObjectBox store through a native cursor handle, with one
 * cursor per transaction built by the nested factory. put gathers the entity's values and sends
 * them in three collect calls on the same handle. The first call is flagged 1 to open the object,
 * and the last is flagged 2 to finish it and return its id. Property ids are read once from
 * ShareElementV2EntityInfo into static fields. The path list and the transfer state go through
 * converter instances held by each cursor. After the write, the entity gets its id and store
 * reference, and then its SFDownloads relation is applied.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

import net.valnerel.nascommon.db.converter.StringListConverter;
import net.valnerel.nascommon.model.oneos.transfer.TransferState;

public final class ShareElementV2Cursor extends Cursor<ShareElementV2> {
    
    @Internal
    static final class ShareElementV2CursorFactory implements CursorFactory<ShareElementV2> {
        @Override
        public Cursor<ShareElementV2> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ShareElementV2Cursor(tx, cursor, boxStore);
        }
    }

    
    private static final ShareElementV2EntityInfo.ShareElementV2IdGetter entityInfo = ShareElementV2EntityInfo.idGetter;

    private static final int ticket1Id = ShareElementV2EntityInfo.ticket1Property.id;
    private static final int ticket2Id = ShareElementV2EntityInfo.ticket2Property.id;
    private static final int userIdId = ShareElementV2EntityInfo.userIdProperty.id;
    private static final int srcDevIdId = ShareElementV2EntityInfo.srcDevIdProperty.id;
    private static final int toDevIdId = ShareElementV2EntityInfo.toDevIdProperty.id;
    private final TransferState.TransferStateConverter transferStateConverter = new TransferState.TransferStateConverter();

    private static final int typeId = ShareElementV2EntityInfo.typeProperty.id;
    private static final int maxDownloadId = ShareElementV2EntityInfo.maxDownloadProperty.id;
    private static final int pathId = ShareElementV2EntityInfo.pathProperty.id;
    private final StringListConverter stringListConverter = new StringListConverter();

    private static final int remainDownloadId = ShareElementV2EntityInfo.remainDownloadProperty.id;
    private static final int remainPeriodId = ShareElementV2EntityInfo.remainPeriodProperty.id;
    private static final int timestampId = ShareElementV2EntityInfo.timestampProperty.id;
    private static final int downloadIdId = ShareElementV2EntityInfo.downloadIdProperty.id;
    private static final int fromOwnerId = ShareElementV2EntityInfo.fromOwnerProperty.id;
    private static final int toPathId = ShareElementV2EntityInfo.toPathProperty.id;
    private static final int passwordId = ShareElementV2EntityInfo.passwordProperty.id;
    private static final int stateId = ShareElementV2EntityInfo.stateProperty.id;
    private static final int sharePathTypeId = ShareElementV2EntityInfo.sharePathTypeProperty.id;

    public ShareElementV2Cursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShareElementV2EntityInfo.instance, boxStore);
    }

    /**
     * Gives the entity the store it was saved into, so that relation fields on it can reach that
     * store later.
     */
    private void attachEntity(ShareElementV2 entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(ShareElementV2 entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(ShareElementV2 entity) {
        String ticket1 = entity.getTicket1();
        // A property id of 0 tells the collect call to skip that slot, so a null value is left
        // unset instead of being written.
        int __id1 = ticket1 != null ? ticket1Id : 0;
        String ticket2 = entity.getTicket2();
        int __id2 = ticket2 != null ? ticket2Id : 0;
        String userId = entity.getUserId();
        int __id3 = userId != null ? userIdId : 0;
        String srcDevId = entity.getSrcDevId();
        int __id4 = srcDevId != null ? srcDevIdId : 0;
        
        // The second argument is the object id, and only the last call supplies it. Flag 1 opens a
        // new object on this cursor, and later calls add to it.
        collect400000(cursor, 0, 1, __id1, ticket1, __id2, ticket2, __id3, userId, __id4, srcDevId);
        String toDevId = entity.getToDevId();
        int __id5 = toDevId != null ? toDevIdId : 0;
        List<String> path = entity.getPath();
        int __id6 = path != null ? pathId : 0;
        String downloadId = entity.getDownloadId();
        int __id7 = downloadId != null ? downloadIdId : 0;
        String fromOwner = entity.getFromOwner();
        int __id8 = fromOwner != null ? fromOwnerId : 0;
        // Flag 0 marks a middle batch. The path list is converted only when it is non-null, and
        // the converted value travels in a string slot.
        collect400000(cursor, 0, 0, __id5, toDevId, __id6, __id6 != 0 ? stringListConverter.convertToDatabaseValue(path) : null, __id7, downloadId, __id8, fromOwner);
        String toPath = entity.getToPath();
        int __id10 = toPath != null ? toPathId : 0;
        String password = entity.getPassword();
        int __id11 = password != null ? passwordId : 0;
        TransferState state = entity.state;
        int __id9 = state != null ? stateId : 0;
        
        // This is the final batch, with flag 2. The three string slots take toPath, password and
        // the converted state, and the byte-array slot is unused. remainPeriod, timestamp and type
        // fill the long slots, and maxDownload, remainDownload and sharePathType fill the int
        // slots. All six are sent with their ids, so they are written every time.
        long __id = collect313311(cursor, entity.getId(), 2, __id10, toPath, __id11, password, __id9, __id9 != 0 ? transferStateConverter.convertToDatabaseValue(state) : null, 0, null, remainPeriodId, entity.getRemainPeriod(), timestampId, entity.getTimestamp(), typeId, entity.getType(), maxDownloadId, entity.getMaxDownload(), remainDownloadId, entity.getRemainDownload(), sharePathTypeId, entity.getSharePathType(), 0, 0.0F, 0, 0.0);
        // The id is set before the to-many relation is applied, so the owner's assigned id is
        // known when its SFDownloads are handled.
        entity.setId(__id);
        attachEntity(entity);
        
        checkApplyToManyToDb(entity.getSFDownloads(), SFDownload.class);
        return __id;
    }
}
