/*
 * Saves one DynamicAttachment. When its Dynamic link points at a moment that still needs storing,
 * that moment is put first; then four strings open the record, and the three nullable Longs plus
 * the link's target id finish it with PUT_FLAG_COMPLETE. The returned key is written back and the
 * object is given the cursor's store.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Writes DynamicAttachment rows, including the to-one link to its Dynamic.
 */
public final class DynamicAttachmentCursor extends Cursor<DynamicAttachment> {
    /**
     * Id getter reading getAutoIncreaseId; getId delegates to it.
     */
    private final static DynamicAttachmentInfo.AttachmentIdGetter entityInfo = DynamicAttachmentInfo.idGetter;

    private final static int idProp = DynamicAttachmentInfo.idProperty.id;
    private final static int momentIdProp = DynamicAttachmentInfo.momentIdProperty.id;
    private final static int urlProp = DynamicAttachmentInfo.urlProperty.id;
    private final static int localPathProp = DynamicAttachmentInfo.localPathProperty.id;
    private final static int sizeProp = DynamicAttachmentInfo.sizeProperty.id;
    private final static int nameProp = DynamicAttachmentInfo.nameProperty.id;
    private final static int costProp = DynamicAttachmentInfo.costProperty.id;
    /**
     * Property id for the stored link to the moment; put passes it every time, along with the
     * target id.
     */
    private final static int targetIdProp = DynamicAttachmentInfo.dynamicIdProperty.id;

    public DynamicAttachmentCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DynamicAttachmentInfo.INSTANCE, boxStore);
    }

    /**
     * Gives the object the store handle after put, so its to-one can load the linked Dynamic
     * later.
     */
    private void attachBoxStore(DynamicAttachment entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(DynamicAttachment entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(DynamicAttachment entity) {
        // A Dynamic set on the to-one but not yet stored is put first, so its id can be linked.
        ToOne<Dynamic> dynamic = entity.dynamic;
        if (dynamic != null && dynamic.internalRequiresPutTarget()) {
            Cursor<Dynamic> target = getRelationTargetCursor(Dynamic.class);
            // The Dynamic cursor is closed in finally, so it is released even when putting the
            // target throws.
            try {
                dynamic.internalPutTarget(target);
            } finally {
                target.close();
            }
        }

        String url = entity.getUrl();
        // Null strings get id 0 and are not written.
        int __id3 = url != null ? urlProp : 0;
        String localPath = entity.getLocalPath();
        int __id4 = localPath != null ? localPathProp : 0;
        String name = entity.getName();
        int __id6 = name != null ? nameProp : 0;
        String cost = entity.getCost();
        int __id7 = cost != null ? costProp : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, url, __id4, localPath,
                __id6, name, __id7, cost);

        Long id = entity.getId();
        // The value below is taken only for a non-zero id, so a null Long is not unboxed and 0L
        // goes in its place.
        int __id1 = id != null ? idProp : 0;
        Long momentID = entity.getMomentID();
        int __id2 = momentID != null ? momentIdProp : 0;
        Long size = entity.getSize();
        int __id5 = size != null ? sizeProp : 0;

        // An autoIncreaseId of 0 makes the store assign a new key, which is then written back; any
        // other value updates that row.
        long id2 = collect004000(cursor, entity.getAutoIncreaseId(), PUT_FLAG_COMPLETE,
                __id1, __id1 != 0 ? id : 0L, __id2, __id2 != 0 ? momentID : 0L, __id5, __id5 != 0 ? size : 0L,
                targetIdProp, entity.dynamic.getTargetId());

        entity.setAutoIncreaseId(id2);

        attachBoxStore(entity);

        return id2;
    }

    /**
     * Builds a DynamicAttachmentCursor around a native handle when the store asks for one.
     */
    @Internal
    final static class Factory implements CursorFactory<DynamicAttachment> {
        @Override
        public Cursor<DynamicAttachment> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DynamicAttachmentCursor(tx, cursor, boxStore);
        }
    }
}
