/*
 * Writes DynamicMedia entities, each linked to one Dynamic through a to-one relation. put first
 * stores the related Dynamic if the relation still needs it put, then buffers the four text fields
 * in a first collect call. A second call completes the record with the ids, the relation's target
 * id and the integer sizes. The returned id is set on the entity and the store handle attached.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class DynamicMediaCursor extends Cursor<DynamicMedia> {
    private final static DynamicMediaInfo.MediaIdGetter entityInfo = DynamicMediaInfo.idGetter;

    private final static int idProp = DynamicMediaInfo.idProperty.id;
    private final static int momentIdProp = DynamicMediaInfo.momentIdProperty.id;
    private final static int urlProp = DynamicMediaInfo.urlProperty.id;
    private final static int localPathProp = DynamicMediaInfo.localPathProperty.id;
    private final static int indexProp = DynamicMediaInfo.indexProperty.id;
    private final static int thumbnailProp = DynamicMediaInfo.thumbnailProperty.id;
    private final static int widthProp = DynamicMediaInfo.widthProperty.id;
    private final static int heightProp = DynamicMediaInfo.heightProperty.id;
    private final static int typeProp = DynamicMediaInfo.typeProperty.id;
    private final static int targetIdProp = DynamicMediaInfo.dynamicIdProperty.id;

    public DynamicMediaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DynamicMediaInfo.INSTANCE, boxStore);
    }

    private void attachBoxStore(DynamicMedia entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(DynamicMedia entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(DynamicMedia entity) {
        ToOne<Dynamic> dynamic = entity.dynamic;
        // A Dynamic not yet stored is put first through its own cursor, so the target id read in
        // the completing call refers to a stored object; the cursor is closed in finally.
        if (dynamic != null && dynamic.internalRequiresPutTarget()) {
            @SuppressWarnings("unchecked")
            Cursor target = getRelationTargetCursor(Dynamic.class);
            try {
                dynamic.internalPutTarget(target);
            } finally {
                target.close();
            }
        }

        String Url = entity.getUrl();
        int __id2 = Url != null ? urlProp : 0;
        String LocalPath = entity.getLocalPath();
        int __id3 = LocalPath != null ? localPathProp : 0;
        String Thumbnail = entity.getThumbnail();
        int __id4 = Thumbnail != null ? thumbnailProp : 0;
        String Type = entity.getType();
        int __id5 = Type != null ? typeProp : 0;

        // Starts the buffered record; null strings carry property id 0 and are skipped, leaving
        // those properties unset.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, Url, __id3, LocalPath,
                __id4, Thumbnail, __id5, Type);

        Long id = entity.getId();
        int __id1 = id != null ? idProp : 0;
        Long momentID = entity.getMomentID();
        int __id6 = momentID != null ? momentIdProp : 0;
        Integer index = entity.getIndex();
        int __id7 = index != null ? indexProp : 0;
        Integer width = entity.getWidth();
        int __id8 = width != null ? widthProp : 0;
        Integer height = entity.getHeight();
        int __id9 = height != null ? heightProp : 0;

        // Fills the three long slots with id, momentID and the relation's target id, and the three
        // int slots with index, width and height. Unlike the other values, the target id is
        // written with its property id every time. For example, width = null and height = 480
        // writes height only.
        long id2 = collect313311(cursor, entity.getAutoIncreaseId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __id1, __id1 != 0 ? id.longValue() : 0L, __id6, __id6 != 0 ? momentID.longValue() : 0L, targetIdProp, entity.dynamic.getTargetId(),
                __id7, __id7 != 0 ? index.intValue() : 0, __id8, __id8 != 0 ? width.intValue() : 0,
                __id9, __id9 != 0 ? height.intValue() : 0,
                0, 0.0f, 0, 0.0);

        // Copies back the id the store used, which is newly assigned when the key was 0.
        entity.setAutoIncreaseId(id2);

        attachBoxStore(entity);

        return id2;
    }

    @Internal
    final static class Factory implements CursorFactory<DynamicMedia> {
        @Override
        public Cursor<DynamicMedia> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DynamicMediaCursor(tx, cursor, boxStore);
        }
    }
}
