/*
 * Describes the DynamicMedia entity to ObjectBox: its class, cursor factory, eleven columns, key
 * column and the to-one link from a media item to its parent Dynamic. The EntityInfo methods at
 * the end only return these static fields or fixed values. Declaration order matters because
 * static fields are set top to bottom. INSTANCE precedes the properties, and dynamicIdProperty
 * precedes dynamicRelation. DynamicInfo.mediasRelation reads dynamicIdProperty while it is being
 * built.
 */
package net.valnerel.common.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class DynamicMediaInfo implements EntityInfo<DynamicMedia> {

    public static final Class<DynamicMedia> entityClass = DynamicMedia.class;

    public static final CursorFactory<DynamicMedia> cursorFactory = new DynamicMediaCursor.Factory();

    /**
     * Created before INSTANCE; getIdGetter returns it and it reads autoIncreaseId.
     */
    @Internal
    static final MediaIdGetter idGetter = new MediaIdGetter();

    // Must be initialized before the properties, which refer to it
    public static final DynamicMediaInfo INSTANCE = new DynamicMediaInfo();

    /**
     * Key column with ordinal 0 and third argument 10; the true flag and repeated name mark it as
     * the ID, aliased by primaryKeyProperty.
     */
    public static final Property<DynamicMedia> autoIncreaseIdProperty = new Property<>(INSTANCE, 0, 10, long.class,
            "autoIncreaseId", true, "autoIncreaseId");

    public static final Property<DynamicMedia> idProperty = new Property<>(INSTANCE, 1, 1, Long.class, "id");

    public static final Property<DynamicMedia> momentIdProperty =
            new Property<>(INSTANCE, 2, 2, Long.class, "momentID");

    public static final Property<DynamicMedia> urlProperty =
            new Property<>(INSTANCE, 3, 3, String.class, "url");

    public static final Property<DynamicMedia> localPathProperty =
            new Property<>(INSTANCE, 4, 13, String.class, "localPath");

    /**
     * Boxed Integer, like width and height, so these columns can be null.
     */
    public static final Property<DynamicMedia> indexProperty =
            new Property<>(INSTANCE, 5, 4, Integer.class, "index");

    public static final Property<DynamicMedia> thumbnailProperty =
            new Property<>(INSTANCE, 6, 5, String.class, "thumbnail");

    public static final Property<DynamicMedia> widthProperty =
            new Property<>(INSTANCE, 7, 11, Integer.class, "width");

    public static final Property<DynamicMedia> heightProperty =
            new Property<>(INSTANCE, 8, 12, Integer.class, "height");

    public static final Property<DynamicMedia> typeProperty =
            new Property<>(INSTANCE, 9, 9, String.class, "type");

    /**
     * Parent Dynamic's key, shared with DynamicInfo.mediasRelation as the matching column; the
     * trailing true sets it apart from the plain columns.
     */
    public static final Property<DynamicMedia> dynamicIdProperty =
            new Property<>(INSTANCE, 10, 8, long.class, "dynamicId", true);

    @SuppressWarnings("unchecked")
    public static final Property<DynamicMedia>[] allProperties = new Property[]{
            autoIncreaseIdProperty,
            idProperty,
            momentIdProperty,
            urlProperty,
            localPathProperty,
            indexProperty,
            thumbnailProperty,
            widthProperty,
            heightProperty,
            typeProperty,
            dynamicIdProperty
    };

    public static final Property<DynamicMedia> primaryKeyProperty = autoIncreaseIdProperty;

    /**
     * Built after dynamicIdProperty so that, if DynamicInfo's initialization is started from here
     * and reads back INSTANCE and dynamicIdProperty, neither is null.
     */
    public static final RelationInfo<DynamicMedia, Dynamic> dynamicRelation =
            new RelationInfo<>(INSTANCE, DynamicInfo.INSTANCE, dynamicIdProperty,
                    new ToOneGetter<DynamicMedia>() {
                        @Override
                        public ToOne<Dynamic> getToOne(DynamicMedia entity) {
                            // The media item's own ToOne field, through which its parent is loaded
                            // and set.
                            return entity.dynamic;
                        }
                    }
            );

    @Override
    public Property<DynamicMedia>[] getAllProperties() {
        // Returns the shared static array, not a copy.
        return allProperties;
    }

    @Override
    public CursorFactory<DynamicMedia> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<DynamicMedia> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<DynamicMedia> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "DynamicMedia";
    }

    @Override
    public int getEntityId() {
        // Fixed id of this entity type; each entity class here reports its own.
        return 21;
    }

    @Override
    public Property<DynamicMedia> getIdProperty() {
        return primaryKeyProperty;
    }

    @Override
    public String getDbName() {
        // Same as getEntityName.
        return "DynamicMedia";
    }

    @Internal
    static final class MediaIdGetter implements IdGetter<DynamicMedia> {
        @Override
        @SuppressWarnings({"ConstantConditions"})
        public long getId(DynamicMedia entity) {
            // Reads autoIncreaseId, the column primaryKeyProperty marks as the key.
            return entity.getAutoIncreaseId();
        }
    }

}
