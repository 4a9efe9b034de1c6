/*
 * Describes the DynamicRelated entity to ObjectBox: its class, cursor factory, eleven columns and
 * key column, with no relations to other entities. Unlike the other entity classes here, its key
 * column relatedId is a boxed Long. The ID getter therefore turns a missing key into 0 before the
 * store sees it. INSTANCE is declared before the properties because each property refers to it.
 * The EntityInfo methods only return the static fields or fixed values.
 */
package net.valnerel.common.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DynamicRelatedInfo implements EntityInfo<DynamicRelated> {

    public static final Class<DynamicRelated> entityClass = DynamicRelated.class;

    public static final CursorFactory<DynamicRelated> cursorFactory = new DynamicRelatedCursor.Factory();

    /**
     * Built before INSTANCE and returned by getIdGetter; it maps a null relatedId to 0.
     */
    @Internal
    static final RelatedIdGetter idGetter = new RelatedIdGetter();

    // Must be initialized before the properties, which refer to it
    public static final DynamicRelatedInfo INSTANCE = new DynamicRelatedInfo();

    /**
     * Key column, ordinal 0 and third argument 6. It is a boxed Long, and the true flag with the
     * repeated name marks it as the ID that primaryKeyProperty aliases.
     */
    public static final Property<DynamicRelated> relatedIdProperty = new Property<>(INSTANCE, 0, 6, Long.class,
            "relatedId", true, "relatedId");

    public static final Property<DynamicRelated> momentIdProperty =
            new Property<>(INSTANCE, 1, 2, Long.class, "momentID");

    public static final Property<DynamicRelated> typeProperty =
            new Property<>(INSTANCE, 2, 3, String.class, "type");

    public static final Property<DynamicRelated> createAtProperty =
            new Property<>(INSTANCE, 3, 7, Long.class, "createAt");

    public static final Property<DynamicRelated> uidProperty =
            new Property<>(INSTANCE, 4, 8, String.class, "uid");

    public static final Property<DynamicRelated> usernameProperty =
            new Property<>(INSTANCE, 5, 9, String.class, "username");

    public static final Property<DynamicRelated> targetUidProperty =
            new Property<>(INSTANCE, 6, 10, String.class, "targetUID");

    public static final Property<DynamicRelated> targetUserNameProperty =
            new Property<>(INSTANCE, 7, 11, String.class, "targetUserName");

    public static final Property<DynamicRelated> contentProperty =
            new Property<>(INSTANCE, 8, 12, String.class, "content");

    public static final Property<DynamicRelated> networkIdProperty =
            new Property<>(INSTANCE, 9, 13, String.class, "networkId");

    public static final Property<DynamicRelated> deviceIdProperty =
            new Property<>(INSTANCE, 10, 14, String.class, "deviceId");

    @SuppressWarnings("unchecked")
    public static final Property<DynamicRelated>[] allProperties = new Property[]{
            relatedIdProperty,
            momentIdProperty,
            typeProperty,
            createAtProperty,
            uidProperty,
            usernameProperty,
            targetUidProperty,
            targetUserNameProperty,
            contentProperty,
            networkIdProperty,
            deviceIdProperty
    };

    public static final Property<DynamicRelated> primaryKeyProperty = relatedIdProperty;

    @Override
    public Property<DynamicRelated>[] getAllProperties() {
        // Shared static array, not a copy.
        return allProperties;
    }

    @Override
    public CursorFactory<DynamicRelated> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<DynamicRelated> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<DynamicRelated> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "DynamicRelated";
    }

    @Override
    public int getEntityId() {
        // Fixed id of this entity type, different from the other entity classes here.
        return 22;
    }

    @Override
    public Property<DynamicRelated> getIdProperty() {
        return primaryKeyProperty;
    }

    @Override
    public String getDbName() {
        // Same as getEntityName.
        return "DynamicRelated";
    }

    @Internal
    static final class RelatedIdGetter implements IdGetter<DynamicRelated> {
        @Override
        @SuppressWarnings({"ConstantConditions"})
        public long getId(DynamicRelated entity) {
            Long id = entity.getRelatedId();
            // A null key becomes 0, which ObjectBox reads as an object not yet stored; e.g. null
            // gives 0 and 42 gives 42.
            return id != null ? id : 0;
        }
    }

}
