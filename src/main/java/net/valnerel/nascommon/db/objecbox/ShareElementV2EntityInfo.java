/*
 * Describes the ShareElementV2 entity to ObjectBox, together with the to-many side of its link
 * with SFDownload. The eighteen Property fields, id alias, id getter and cursor factory follow the
 * same pattern as the other entity infos. sfDownloadsRelation, at the end, pairs the entity's list
 * of downloads with SFDownload's shareElementV2Id column and ToOne, so the list covers the
 * SFDownload objects whose link points at this share. That relation reads SFDownloadEntityInfo's
 * static fields, and SFDownloadEntityInfo in turn reads this class's instance.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

import net.valnerel.nascommon.db.converter.StringListConverter;
import net.valnerel.nascommon.model.oneos.transfer.TransferState;

public final class ShareElementV2EntityInfo implements EntityInfo<ShareElementV2> {

    public static final ShareElementV2EntityInfo instance = new ShareElementV2EntityInfo();

    /**
     * The primitive long id column, reported by getIdProperty through the idProperty2 alias.
     */
    public static final Property<ShareElementV2> idProperty = new Property<>(instance, 0, 1, long.class, "id", true, "id");

    public static final Property<ShareElementV2> ticket1Property = new Property<>(instance, 1, 2, String.class, "ticket1");

    public static final Property<ShareElementV2> ticket2Property = new Property<>(instance, 2, 3, String.class, "ticket2");

    /**
     * userId is the fourth property yet has model id 18, the highest here, while sharePathType at
     * ordinal 17 has id 17. Model ids must therefore be copied from the stored model, not derived
     * from position.
     */
    public static final Property<ShareElementV2> userIdProperty = new Property<>(instance, 3, 18, String.class, "userId");

    public static final Property<ShareElementV2> srcDevIdProperty = new Property<>(instance, 4, 4, String.class, "srcDevId");

    public static final Property<ShareElementV2> toDevIdProperty = new Property<>(instance, 5, 5, String.class, "toDevId");

    /**
     * type, maxDownload, remainDownload and sharePathType are primitive int columns, so none of
     * them can be null.
     */
    public static final Property<ShareElementV2> typeProperty = new Property<>(instance, 6, 6, int.class, "type");

    public static final Property<ShareElementV2> maxDownloadProperty = new Property<>(instance, 7, 7, int.class, "maxDownload");

    /**
     * The Java field is a List stored in a String column; StringListConverter converts between the
     * two, with List.class given as the custom type.
     */
    public static final Property<ShareElementV2> pathProperty = new Property<>(instance, 8, 8, String.class, "path", false, "path", StringListConverter.class, List.class);

    public static final Property<ShareElementV2> remainDownloadProperty = new Property<>(instance, 9, 9, int.class, "remainDownload");

    /**
     * remainPeriod and timestamp are primitive long columns.
     */
    public static final Property<ShareElementV2> remainPeriodProperty = new Property<>(instance, 10, 10, long.class, "remainPeriod");

    public static final Property<ShareElementV2> timestampProperty = new Property<>(instance, 11, 11, long.class, "timestamp");

    public static final Property<ShareElementV2> downloadIdProperty = new Property<>(instance, 12, 12, String.class, "downloadId");

    public static final Property<ShareElementV2> fromOwnerProperty = new Property<>(instance, 13, 13, String.class, "fromOwner");

    public static final Property<ShareElementV2> toPathProperty = new Property<>(instance, 14, 14, String.class, "toPath");

    public static final Property<ShareElementV2> passwordProperty = new Property<>(instance, 15, 15, String.class, "password");

    /**
     * TransferState is kept in a String column, and TransferState.TransferStateConverter converts
     * it each way.
     */
    public static final Property<ShareElementV2> stateProperty = new Property<>(instance, 16, 16, String.class, "state", false, "state", TransferState.TransferStateConverter.class, TransferState.class);

    public static final Property<ShareElementV2> sharePathTypeProperty = new Property<>(instance, 17, 17, int.class, "sharePathType");

    /**
     * Entry n must be the property with ordinal n. No column for the SFDownload link appears here,
     * because that link is stored on the SFDownload side.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ShareElementV2>[] allProperties = new Property[] {
            idProperty,
            ticket1Property,
            ticket2Property,
            userIdProperty,
            srcDevIdProperty,
            toDevIdProperty,
            typeProperty,
            maxDownloadProperty,
            pathProperty,
            remainDownloadProperty,
            remainPeriodProperty,
            timestampProperty,
            downloadIdProperty,
            fromOwnerProperty,
            toPathProperty,
            passwordProperty,
            stateProperty,
            sharePathTypeProperty
    };

    /**
     * Alias of the id column used by getIdProperty; it needs a different name because idProperty
     * already names the column itself.
     */
    public static final Property<ShareElementV2> idProperty2 = idProperty;

    @Override
    public Property<ShareElementV2>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<ShareElementV2> getIdProperty() {
        return idProperty2;
    }

    @Override
    public IdGetter<ShareElementV2> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<ShareElementV2> getCursorFactory() {
        return cursorFactory;
    }


    /**
     * Supplies the ShareElementV2Cursor instances that ObjectBox uses to read and write
     * ShareElementV2 objects.
     */
    public static final CursorFactory<ShareElementV2> cursorFactory = new ShareElementV2Cursor.ShareElementV2CursorFactory();

    @Internal
    static final class ShareElementV2IdGetter implements IdGetter<ShareElementV2> {
        @Override
        public long getId(ShareElementV2 object) {
            // Returns the long id field, the same field that idProperty describes.
            return object.getId();
        }
    }

    @Internal
    static final ShareElementV2IdGetter idGetter = new ShareElementV2IdGetter();

    public static final Class<ShareElementV2> entityClass = ShareElementV2.class;

    public static final String __DB_NAME = "ShareElementV2";

    /**
     * Model entity id 6 identifies ShareElementV2 in the stored model.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "ShareElementV2";

    @Override
    public Class<ShareElementV2> getEntityClass() {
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
     * Backlink to SFDownload: the ToManyGetter supplies this entity's list, while the property and
     * the ToOneGetter name the SFDownload side that stores the link. Declared last so that the
     * static fields of both classes it reads are already assigned when the two classes initialize
     * each other.
     */
    public static final RelationInfo<ShareElementV2, SFDownload> sfDownloadsRelation = new RelationInfo<>(instance, net.valnerel.nascommon.db.objecbox.SFDownloadEntityInfo.instance,
            new ToManyGetter<ShareElementV2>() {
                @Override
                public List<SFDownload> getToMany(ShareElementV2 entity) {
                    // Supplies the entity's list of SFDownload objects for this relation.
                    return entity.getSFDownloads();
                }
            },
            net.valnerel.nascommon.db.objecbox.SFDownloadEntityInfo.shareElementV2IdProperty,
            new ToOneGetter<SFDownload>() {
                @Override
                public ToOne<ShareElementV2> getToOne(SFDownload entity) {
                    // Uses the same accessor as the relation in SFDownloadEntityInfo, so both
                    // directions work through one ToOne per download.
                    return entity.getShareElementV2();
                }
            });

}
