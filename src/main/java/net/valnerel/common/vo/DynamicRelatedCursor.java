/*
 * Writes DynamicRelated entities using three buffered collect calls: two calls of four strings
 * each, then one completing call with the moment id and creation time as longs. The relatedId
 * serves as the key, and the id the store returns is written back with setRelatedId. Unlike the
 * relation-carrying cursors, it attaches no store handle and touches no related objects.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DynamicRelatedCursor extends Cursor<DynamicRelated> {
    private final static DynamicRelatedInfo.RelatedIdGetter entityInfo = DynamicRelatedInfo.idGetter;

    private final static int momentIdProp = DynamicRelatedInfo.momentIdProperty.id;
    private final static int typeProp = DynamicRelatedInfo.typeProperty.id;
    private final static int createAtProp = DynamicRelatedInfo.createAtProperty.id;
    private final static int uidProp = DynamicRelatedInfo.uidProperty.id;
    private final static int usernameProp = DynamicRelatedInfo.usernameProperty.id;
    private final static int targetUidProp = DynamicRelatedInfo.targetUidProperty.id;
    private final static int targetUserNameProp = DynamicRelatedInfo.targetUserNameProperty.id;
    private final static int contentProp = DynamicRelatedInfo.contentProperty.id;
    private final static int networkIdProp = DynamicRelatedInfo.networkIdProperty.id;
    private final static int deviceIdProp = DynamicRelatedInfo.deviceIdProperty.id;

    public DynamicRelatedCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DynamicRelatedInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(DynamicRelated entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(DynamicRelated entity) {
        String type = entity.getType();
        int __id1 = type != null ? typeProp : 0;
        String uid = entity.getUid();
        int __id3 = uid != null ? uidProp : 0;
        String username = entity.getUsername();
        int __id4 = username != null ? usernameProp : 0;
        String targetUID = entity.getTargetUID();
        int __id5 = targetUID != null ? targetUidProp : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, type, __id3, uid,
                __id4, username, __id5, targetUID);

        String targetUserName = entity.getTargetUserName();
        int __id6 = targetUserName != null ? targetUserNameProp : 0;
        String content = entity.getContent();
        int __id7 = content != null ? contentProp : 0;
        String networkId = entity.getNetworkId();
        int __id8 = networkId != null ? networkIdProp : 0;
        String deviceId = entity.getDeviceId();
        int __id9 = deviceId != null ? deviceIdProp : 0;

        // Flag 0 continues the record opened by PUT_FLAG_FIRST; the second group of four strings
        // is added without writing anything yet.
        collect400000(cursor, 0, 0,
                __id6, targetUserName, __id7, content,
                __id8, networkId, __id9, deviceId);

        // relatedId is the object's key, so it gets no property id of its own.
        Long relatedId = entity.getRelatedId();
        Long momentID = entity.getMomentID();
        int __id2 = momentID != null ? momentIdProp : 0;
        Long createAt = entity.getCreateAt();
        int __id10 = createAt != null ? createAtProp : 0;

        // A null relatedId becomes key 0, so the store assigns a new id, while a non-null one
        // updates that object. Null momentID or createAt get id 0 and value 0 and are skipped:
        // with momentID = 5 and createAt = null, only the moment id is written.
        long id2 = collect004000(cursor, relatedId != null ? relatedId : 0, PUT_FLAG_COMPLETE,
                __id2, momentID != null ? momentID : 0, __id10, createAt != null ? createAt : 0, 0, 0, 0, 0);

        // Stores the returned id so a second put of the same entity updates rather than inserts.
        entity.setRelatedId(id2);

        return id2;
    }

    @Internal
    final static class Factory implements CursorFactory<DynamicRelated> {
        @Override
        public Cursor<DynamicRelated> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DynamicRelatedCursor(tx, cursor, boxStore);
        }
    }
}
