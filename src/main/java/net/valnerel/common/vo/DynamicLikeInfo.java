/*
 * Describes the DynamicLike entity to ObjectBox: its class, cursor factory, eight columns, key
 * column and the to-one link from a like to its parent Dynamic. The store calls the EntityInfo
 * methods below, each of which returns a static field or a fixed value. The static fields must
 * stay in their current order, with INSTANCE before the properties and dynamicIdProperty before
 * dynamicRelation. DynamicInfo.likesRelation reads dynamicIdProperty from this class.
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

public final class DynamicLikeInfo implements EntityInfo<DynamicLike> {

    public static final Class<DynamicLike> entityClass = DynamicLike.class;

    public static final CursorFactory<DynamicLike> cursorFactory = new DynamicLikeCursor.Factory();

    /**
     * Built before INSTANCE and returned by getIdGetter.
     */
    @Internal
    static final LikeIdGetter idGetter = new LikeIdGetter();

    // Must be initialized before the properties, which refer to it
    public static final DynamicLikeInfo INSTANCE = new DynamicLikeInfo();

    /**
     * Key column, ordinal 0 and third argument 9; the true flag with the repeated name marks it as
     * the ID.
     */
    public static final Property<DynamicLike> autoIncreaseIdProperty = new Property<>(INSTANCE, 0, 9, long.class,
            "autoIncreaseId", true, "autoIncreaseId");

    public static final Property<DynamicLike> idProperty = new Property<>(INSTANCE, 1, 1, Long.class, "id");

    public static final Property<DynamicLike> momentIdProperty =
            new Property<>(INSTANCE, 2, 2, Long.class, "momentID");

    public static final Property<DynamicLike> uidProperty =
            new Property<>(INSTANCE, 3, 3, String.class, "uid");

    public static final Property<DynamicLike> usernameProperty =
            new Property<>(INSTANCE, 4, 4, String.class, "username");

    public static final Property<DynamicLike> updateAtProperty =
            new Property<>(INSTANCE, 5, 5, Long.class, "updateAt");

    /**
     * Primitive boolean, unlike the boxed columns before it.
     */
    public static final Property<DynamicLike> isDeletedProperty =
            new Property<>(INSTANCE, 6, 10, boolean.class, "isDeleted");

    /**
     * Parent Dynamic's key, also used by DynamicInfo.likesRelation to collect a Dynamic's likes;
     * the trailing true sets it apart from the plain columns.
     */
    public static final Property<DynamicLike> dynamicIdProperty =
            new Property<>(INSTANCE, 7, 8, long.class, "dynamicId", true);

    @SuppressWarnings("unchecked")
    public static final Property<DynamicLike>[] allProperties = new Property[]{
            autoIncreaseIdProperty,
            idProperty,
            momentIdProperty,
            uidProperty,
            usernameProperty,
            updateAtProperty,
            isDeletedProperty,
            dynamicIdProperty
    };

    public static final Property<DynamicLike> primaryKeyProperty = autoIncreaseIdProperty;

    /**
     * Declared after dynamicIdProperty so that DynamicInfo, if its initialization is started from
     * here, reads this class's INSTANCE and dynamicIdProperty already set.
     */
    public static final RelationInfo<DynamicLike, Dynamic> dynamicRelation =
            new RelationInfo<>(INSTANCE, DynamicInfo.INSTANCE, dynamicIdProperty,
                    new ToOneGetter<DynamicLike>() {
                        @Override
                        public ToOne<Dynamic> getToOne(DynamicLike entity) {
                            // The like's own ToOne field, through which its parent is read and
                            // set.
                            return entity.dynamic;
                        }
                    }
            );

    @Override
    public Property<DynamicLike>[] getAllProperties() {
        // Shared static array, not a copy.
        return allProperties;
    }

    @Override
    public CursorFactory<DynamicLike> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<DynamicLike> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<DynamicLike> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "DynamicLike";
    }

    @Override
    public int getEntityId() {
        // Fixed id of this entity type, different from the other entity classes here.
        return 20;
    }

    @Override
    public Property<DynamicLike> getIdProperty() {
        return primaryKeyProperty;
    }

    @Override
    public String getDbName() {
        // Same as getEntityName.
        return "DynamicLike";
    }

    @Internal
    static final class LikeIdGetter implements IdGetter<DynamicLike> {
        @Override
        @SuppressWarnings({"ConstantConditions"})
        public long getId(DynamicLike entity) {
            // Key taken from autoIncreaseId, the column primaryKeyProperty names.
            return entity.getAutoIncreaseId();
        }
    }

}
