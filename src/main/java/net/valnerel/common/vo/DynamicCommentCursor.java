/*
 * Serialises a DynamicComment into ObjectBox through three collect calls in one put. The first
 * call opens the row with the four user strings, the second adds content, the three nullable longs
 * and the deleted flag, and the last completes it with the Dynamic link and the key. Before that,
 * a Dynamic set on the to-one but not yet saved is put through its own cursor, so its id exists
 * for the link. The key the store returns is written back to autoIncreaseId, and the entity is
 * given this cursor's store.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Writes DynamicComment rows, including the to-one link to its Dynamic.
 */
public final class DynamicCommentCursor extends Cursor<DynamicComment> {
    /**
     * Reads autoIncreaseId for getId; one static instance serves every cursor.
     */
    private final static DynamicCommentInfo.CommentIdGetter entityInfo = DynamicCommentInfo.idGetter;

    /**
     * Property ids are looked up once from DynamicCommentInfo; a 0 in an id slot below marks that
     * slot as carrying no value.
     */
    private final static int idProp = DynamicCommentInfo.idProperty.id;
    private final static int momentIdProp = DynamicCommentInfo.momentIdProperty.id;
    private final static int uidProp = DynamicCommentInfo.uidProperty.id;
    private final static int usernameProp = DynamicCommentInfo.usernameProperty.id;
    private final static int targetUidProp = DynamicCommentInfo.targetUidProperty.id;
    private final static int targetUserNameProp = DynamicCommentInfo.targetUserNameProperty.id;
    private final static int contentProp = DynamicCommentInfo.contentProperty.id;
    private final static int createAtProp = DynamicCommentInfo.createAtProperty.id;
    private final static int isDeletedProp = DynamicCommentInfo.isDeletedProperty.id;
    private final static int targetIdProp = DynamicCommentInfo.dynamicIdProperty.id;

    public DynamicCommentCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DynamicCommentInfo.INSTANCE, boxStore);
    }

    private void attachBoxStore(DynamicComment entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(DynamicComment entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(DynamicComment entity) {
        // A Dynamic set on the to-one but not yet stored is put first, so its id can be linked.
        ToOne<Dynamic> dynamic = entity.dynamic;
        if (dynamic != null && dynamic.internalRequiresPutTarget()) {
            Cursor<Dynamic> target = getRelationTargetCursor(Dynamic.class);
            // The target cursor is closed in finally even if putting the Dynamic throws.
            try {
                dynamic.internalPutTarget(target);
            } finally {
                target.close();
            }
        }

        String uid = entity.getUid();
        // Each nullable field gets its property id only when it is non-null; for example, a
        // comment with no targetUID passes 0 and null in that slot.
        int __id3 = uid != null ? uidProp : 0;
        String username = entity.getUsername();
        int __id4 = username != null ? usernameProp : 0;
        String targetUID = entity.getTargetUID();
        int __id5 = targetUID != null ? targetUidProp : 0;
        String targetUserName = entity.getTargetUserName();
        int __id6 = targetUserName != null ? targetUserNameProp : 0;

        // PUT_FLAG_FIRST with key 0 opens the row; the following calls add to it until
        // PUT_FLAG_COMPLETE closes it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, uid, __id4, username,
                __id5, targetUID, __id6, targetUserName);

        String content = entity.getContent();
        int __id7 = content != null ? contentProp : 0;
        Long id = entity.getId();
        int __id1 = id != null ? idProp : 0;
        Long momentID = entity.getMomentID();
        int __id2 = momentID != null ? momentIdProp : 0;
        Long createAt = entity.getCreateAt();
        int __id8 = createAt != null ? createAtProp : 0;

        // Slots are fixed by position: four string or byte-array pairs, three longs, three ints, a
        // float and a double, and only content, the three Longs and isDeleted (as 1 or 0) are
        // used. The ternaries such as __id8 != 0 ? createAt : 0L keep a null Long from being
        // unboxed, which would throw.
        collect313311(cursor, 0, 0,
                __id7, content, 0, null, 0, null, 0, null,
                __id1, __id1 != 0 ? id : 0L, __id2, __id2 != 0 ? momentID : 0L, __id8, __id8 != 0 ? createAt : 0L,
                isDeletedProp, entity.isDeleted() ? 1 : 0,
                0, 0, 0, 0,
                0, 0.0f, 0, 0.0);

        // The last call carries the key and the Dynamic's target id. The key is 0 for a new
        // comment and the existing key otherwise, and the put above has already made the target's
        // id available.
        long id2 = collect004000(cursor, entity.getAutoIncreaseId(), PUT_FLAG_COMPLETE,
                targetIdProp, entity.dynamic.getTargetId(), 0, 0L, 0, 0L, 0, 0L);

        // Writing the returned key back makes a repeat put of this object update the same row.
        entity.setAutoIncreaseId(id2);

        attachBoxStore(entity);

        return id2;
    }

    @Internal
    final static class Factory implements CursorFactory<DynamicComment> {
        @Override
        public Cursor<DynamicComment> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DynamicCommentCursor(tx, cursor, boxStore);
        }
    }
}
