/*
 * Writes Dynamic entities to the ObjectBox store within a transaction. put buffers the entity over
 * two native collect calls: the first, flagged PUT_FLAG_FIRST, opens the record with four strings,
 * and the second, flagged PUT_FLAG_COMPLETE, adds the rest, writes the record and returns its id.
 * That id goes back onto the entity before the store handle is attached and the four to-many lists
 * are applied, so related rows can refer to it.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DynamicCursor extends Cursor<Dynamic> {
    private final static DynamicInfo.DynamicIdGetter entityInfo = DynamicInfo.idGetter;

    /**
     * Property ids resolved once from DynamicInfo; each value handed to a collect call is paired
     * with one of these to name the column it fills.
     */
    private final static int networkIdProp = DynamicInfo.networkIdProperty.id;
    private final static int deviceIdProp = DynamicInfo.deviceIdProperty.id;
    private final static int idProp = DynamicInfo.idProperty.id;
    private final static int uidProp = DynamicInfo.uidProperty.id;
    private final static int usernameProp = DynamicInfo.usernameProperty.id;
    private final static int contentProp = DynamicInfo.contentProperty.id;
    private final static int locationProp = DynamicInfo.locationProperty.id;
    private final static int createAtProp = DynamicInfo.createAtProperty.id;
    private final static int updateAtProp = DynamicInfo.updateAtProperty.id;
    private final static int isDeletedProp = DynamicInfo.isDeletedProperty.id;

    public DynamicCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DynamicInfo.INSTANCE, boxStore);
    }

    private void attachBoxStore(Dynamic entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(Dynamic entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(Dynamic entity) {
        String networkId = entity.getNetworkId();
        // A null value is paired with property id 0, which the collect call skips, so the property
        // stays unset instead of holding an empty value.
        int __id1 = networkId != null ? networkIdProp : 0;
        String deviceId = entity.getDeviceId();
        int __id2 = deviceId != null ? deviceIdProp : 0;
        String UID = entity.getUID();
        int __id6 = UID != null ? uidProp : 0;
        String Username = entity.getUsername();
        int __id7 = Username != null ? usernameProp : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, networkId, __id2, deviceId,
                __id6, UID, __id7, Username);

        String Content = entity.getContent();
        int __id4 = Content != null ? contentProp : 0;
        String location = entity.getLocation();
        int __id5 = location != null ? locationProp : 0;
        Long ID = entity.getID();
        int __id3 = ID != null ? idProp : 0;
        Long CreateAt = entity.getCreateAt();
        int __id8 = CreateAt != null ? createAtProp : 0;
        Long UpdateAt = entity.getUpdateAt();
        int __id9 = UpdateAt != null ? updateAtProp : 0;

        // On the completing call the key is the auto-increase id; 0 asks the store to assign a new
        // one, which is returned. Slots unused here carry id 0, and the deleted flag is always
        // written as 1 or 0.
        long id2 = collect313311(cursor, entity.getAutoIncreaseId(), PUT_FLAG_COMPLETE,
                __id4, Content, __id5, location, 0, null, 0, null,
                __id3, __id3 != 0 ? ID.longValue() : 0L, __id8, __id8 != 0 ? CreateAt.longValue() : 0L, __id9, __id9 != 0 ? UpdateAt.longValue() : 0L,
                isDeletedProp, entity.isDeleted() ? 1 : 0,
                0, 0, 0, 0,
                0, 0.0f, 0, 0.0);

        entity.setAutoIncreaseId(id2);

        attachBoxStore(entity);

        // Runs only after the id is set, since pending changes to each to-many list need this
        // object's id to link the related rows.
        checkApplyToManyToDb(entity.MediasPO, DynamicMedia.class);
        checkApplyToManyToDb(entity.AttachmentsPO, DynamicAttachment.class);
        checkApplyToManyToDb(entity.CommentsPO, DynamicComment.class);
        checkApplyToManyToDb(entity.LikesPO, DynamicLike.class);

        return id2;
    }

    @Internal
    final static class Factory implements CursorFactory<Dynamic> {
        @Override
        public Cursor<Dynamic> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DynamicCursor(tx, cursor, boxStore);
        }
    }
}
