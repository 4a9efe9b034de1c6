/*
 * Describes the SFDownload entity to ObjectBox, including its to-one link to ShareElementV2.
 * Besides the usual properties, id getter and cursor factory, shareElementV2IdProperty holds the
 * linked share's id, and shareElementV2Relation ties that column to the entity's ToOne so
 * ObjectBox can resolve and store the link. ShareElementV2EntityInfo declares the reverse to-many
 * relation over the same property, so the two classes read each other's static fields during
 * initialization.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

public final class SFDownloadEntityInfo implements EntityInfo<SFDownload> {

    public static final SFDownloadEntityInfo instance = new SFDownloadEntityInfo();

    public static final Property<SFDownload> idColumn = new Property<>(instance, 0, 1, long.class, "id", true, "id");

    /**
     * userId has ordinal 1 but model id 8; model ids come from the stored model, not from field
     * order.
     */
    public static final Property<SFDownload> userIdProperty = new Property<>(instance, 1, 8, String.class, "userId");

    public static final Property<SFDownload> tokenProperty = new Property<>(instance, 2, 2, String.class, "token");

    public static final Property<SFDownload> toDevIdProperty = new Property<>(instance, 3, 3, String.class, "toDevId");

    public static final Property<SFDownload> toPathProperty = new Property<>(instance, 4, 4, String.class, "toPath");

    public static final Property<SFDownload> timestampProperty = new Property<>(instance, 5, 5, long.class, "timestamp");

    /**
     * Ordinals follow allProperties while model ids do not: desPathType has ordinal 6 and id 9,
     * and state has ordinal 7 and id 6.
     */
    public static final Property<SFDownload> desPathTypeProperty = new Property<>(instance, 6, 9, int.class, "desPathType");

    /**
     * TransferState is kept in a String column, and TransferState.TransferStateConverter converts
     * it each way on read and write.
     */
    public static final Property<SFDownload> stateProperty = new Property<>(instance, 7, 6, String.class, "state", false, "state", TransferState.TransferStateConverter.class, TransferState.class);

    /**
     * Long column holding the id of the linked ShareElementV2. Both the relation at the end of
     * this class and the backlink in ShareElementV2EntityInfo name this property.
     */
    public static final Property<SFDownload> shareElementV2IdProperty = new Property<>(instance, 8, 7, long.class, "shareElementV2Id", true);

    /**
     * Entry n must be the property with ordinal n, from id at 0 to shareElementV2Id at 8.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SFDownload>[] allProperties = new Property[] {
            idColumn,
            userIdProperty,
            tokenProperty,
            toDevIdProperty,
            toPathProperty,
            timestampProperty,
            desPathTypeProperty,
            stateProperty,
            shareElementV2IdProperty
    };

    public static final Property<SFDownload> idProperty = idColumn;

    @Override
    public Property<SFDownload>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<SFDownload> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<SFDownload> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<SFDownload> getCursorFactory() {
        return cursorFactory;
    }


    /**
     * Supplies the SFDownloadCursor instances that ObjectBox uses to read and write SFDownload
     * objects.
     */
    public static final CursorFactory<SFDownload> cursorFactory = new SFDownloadCursor.SFDownloadCursorFactory();

    @Internal
    static final class SFDownloadIdGetter implements IdGetter<SFDownload> {
        @Override
        public long getId(SFDownload object) {
            // Returns the long id field, the same field that idColumn describes.
            return object.getId();
        }
    }

    @Internal
    static final SFDownloadIdGetter idGetter = new SFDownloadIdGetter();

    public static final Class<SFDownload> entityClass = SFDownload.class;

    public static final String __DB_NAME = "SFDownload";

    /**
     * Model entity id 5 identifies SFDownload in the stored model.
     */
    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "SFDownload";

    @Override
    public Class<SFDownload> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Declared last for a reason: it reads ShareElementV2EntityInfo.instance, and that class's own
     * relation reads this class's instance and shareElementV2IdProperty. Whichever class starts
     * initializing first, the fields the other one reads are already assigned by the time its
     * relation line runs.
     */
    public static final RelationInfo<SFDownload, ShareElementV2> shareElementV2Relation = new RelationInfo<>(instance, net.valnerel.nascommon.db.objecbox.ShareElementV2EntityInfo.instance,
            shareElementV2IdProperty,
            new ToOneGetter<SFDownload>() {
                @Override
                public ToOne<ShareElementV2> getToOne(SFDownload entity) {
                    // Hands ObjectBox the entity's ToOne, through which ObjectBox reads and sets
                    // the linked ShareElementV2.
                    return entity.getShareElementV2();
                }
            });

}
