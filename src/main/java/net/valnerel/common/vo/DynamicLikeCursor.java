/*
 * Writes DynamicLike entities, each tied to one Dynamic through a to-one relation. put first
 * stores the related Dynamic when the relation says it still needs storing, so that its id exists.
 * It then buffers the like's strings, numbers and deleted flag, and finally completes the record
 * with the relation's target id. The returned id is set on the entity and the store handle
 * attached.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class DynamicLikeCursor extends Cursor<DynamicLike> {
    private final static DynamicLikeInfo.LikeIdGetter entityInfo = DynamicLikeInfo.idGetter;

    private final static int idProp = DynamicLikeInfo.idProperty.id;
    private final static int momentIdProp = DynamicLikeInfo.momentIdProperty.id;
    private final static int uidProp = DynamicLikeInfo.uidProperty.id;
    private final static int usernameProp = DynamicLikeInfo.usernameProperty.id;
    private final static int updateAtProp = DynamicLikeInfo.updateAtProperty.id;
    private final static int isDeletedProp = DynamicLikeInfo.isDeletedProperty.id;
    private final static int targetIdProp = DynamicLikeInfo.dynamicIdProperty.id;

    public DynamicLikeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DynamicLikeInfo.INSTANCE, boxStore);
    }

    private void attachBoxStore(DynamicLike entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(DynamicLike entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(DynamicLike entity) {
        ToOne<Dynamic> dynamic = entity.dynamic;
        // When the target Dynamic has not been stored yet, it is put through a cursor for Dynamic
        // in the same transaction; the finally block closes that cursor even if the put throws.
        if (dynamic != null && dynamic.internalRequiresPutTarget()) {
            @SuppressWarnings("unchecked")
            Cursor target = getRelationTargetCursor(Dynamic.class);
            try {
                dynamic.internalPutTarget(target);
            } finally {
                target.close();
            }
        }

        String uid = entity.getUid();
        int __id2 = uid != null ? uidProp : 0;
        String username = entity.getUsername();
        int __id3 = username != null ? usernameProp : 0;
        Long id = entity.getId();
        int __id1 = id != null ? idProp : 0;
        Long momentID = entity.getMomentID();
        int __id4 = momentID != null ? momentIdProp : 0;
        Long updateAt = entity.getUpdateAt();
        int __id5 = updateAt != null ? updateAtProp : 0;

        // Opens the buffered record; the key is ignored here and only the completing call's key
        // decides the object's id. Null strings and numbers get property id 0 and are skipped.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id2, uid, __id3, username, 0, null, 0, null,
                __id1, __id1 != 0 ? id.longValue() : 0L, __id4, __id4 != 0 ? momentID.longValue() : 0L, __id5, __id5 != 0 ? updateAt.longValue() : 0L,
                isDeletedProp, entity.isDeleted() ? 1 : 0,
                0, 0, 0, 0,
                0, 0.0f, 0, 0.0);

        // The relation target id is written with the completing put.
        long id2 = collect313311(cursor, entity.getAutoIncreaseId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                targetIdProp, entity.dynamic.getTargetId(), 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0f, 0, 0.0);

        // A key of 0 makes the store assign a new id; either way the id written is copied back so
        // later puts update the same row.
        entity.setAutoIncreaseId(id2);

        // Gives the entity the store handle its relations use to load related objects.
        attachBoxStore(entity);

        return id2;
    }

    @Internal
    final static class Factory implements CursorFactory<DynamicLike> {
        @Override
        public Cursor<DynamicLike> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DynamicLikeCursor(tx, cursor, boxStore);
        }
    }
}
