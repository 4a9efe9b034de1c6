/*
 * Describes the DynamicComment entity to ObjectBox: its class, cursor factory, eleven columns, its
 * key column and the to-one link from a comment back to its parent Dynamic. Every EntityInfo
 * method below just returns a static field or a fixed value. The static fields depend on
 * declaration order: INSTANCE comes before the properties that refer to it, and dynamicIdProperty
 * comes before dynamicRelation. DynamicInfo.commentsRelation uses dynamicIdProperty and the
 * dynamic ToOne field to find a Dynamic's comments.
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

public final class DynamicCommentInfo implements EntityInfo<DynamicComment> {

    public static final Class<DynamicComment> entityClass = DynamicComment.class;

    public static final CursorFactory<DynamicComment> cursorFactory = new DynamicCommentCursor.Factory();

    /**
     * Created before INSTANCE and returned by getIdGetter; it reads the key from autoIncreaseId.
     */
    @Internal
    static final CommentIdGetter idGetter = new CommentIdGetter();

    // Must be initialized before the properties, which refer to it
    public static final DynamicCommentInfo INSTANCE = new DynamicCommentInfo();

    /**
     * Key column. Its ordinal is 0 and its third argument is a separate number, 12. The true flag
     * with the repeated name marks it as the ID, and primaryKeyProperty points at this same
     * object.
     */
    public static final Property<DynamicComment> autoIncreaseIdProperty = new Property<>(INSTANCE, 0, 12, long.class,
            "autoIncreaseId", true, "autoIncreaseId");

    public static final Property<DynamicComment> idProperty = new Property<>(INSTANCE, 1, 1, Long.class, "id");

    public static final Property<DynamicComment> momentIdProperty =
            new Property<>(INSTANCE, 2, 2, Long.class, "momentID");

    public static final Property<DynamicComment> uidProperty =
            new Property<>(INSTANCE, 3, 3, String.class, "uid");

    public static final Property<DynamicComment> usernameProperty =
            new Property<>(INSTANCE, 4, 4, String.class, "username");

    public static final Property<DynamicComment> targetUidProperty =
            new Property<>(INSTANCE, 5, 5, String.class, "targetUID");

    public static final Property<DynamicComment> targetUserNameProperty =
            new Property<>(INSTANCE, 6, 6, String.class, "targetUserName");

    public static final Property<DynamicComment> contentProperty =
            new Property<>(INSTANCE, 7, 7, String.class, "content");

    public static final Property<DynamicComment> createAtProperty =
            new Property<>(INSTANCE, 8, 8, Long.class, "createAt");

    /**
     * Primitive boolean, unlike the boxed Long and String columns around it.
     */
    public static final Property<DynamicComment> isDeletedProperty =
            new Property<>(INSTANCE, 9, 13, boolean.class, "isDeleted");

    /**
     * Parent Dynamic's key, shared with DynamicInfo.commentsRelation as the column that links each
     * comment back. The trailing true flag sets it apart from the plain columns.
     */
    public static final Property<DynamicComment> dynamicIdProperty =
            new Property<>(INSTANCE, 10, 11, long.class, "dynamicId", true);

    @SuppressWarnings("unchecked")
    public static final Property<DynamicComment>[] allProperties = new Property[]{
            autoIncreaseIdProperty,
            idProperty,
            momentIdProperty,
            uidProperty,
            usernameProperty,
            targetUidProperty,
            targetUserNameProperty,
            contentProperty,
            createAtProperty,
            isDeletedProperty,
            dynamicIdProperty
    };

    public static final Property<DynamicComment> primaryKeyProperty = autoIncreaseIdProperty;

    /**
     * Placed after dynamicIdProperty so that, when DynamicInfo's initialization is started from
     * here and reads this class's INSTANCE and dynamicIdProperty back, neither is null.
     */
    public static final RelationInfo<DynamicComment, Dynamic> dynamicRelation =
            new RelationInfo<>(INSTANCE, DynamicInfo.INSTANCE, dynamicIdProperty,
                    new ToOneGetter<DynamicComment>() {
                        @Override
                        public ToOne<Dynamic> getToOne(DynamicComment entity) {
                            // Exposes the comment's own ToOne field so the store can load or set
                            // its parent.
                            return entity.dynamic;
                        }
                    }
            );

    @Override
    public Property<DynamicComment>[] getAllProperties() {
        // Hands out the shared static array, not a copy.
        return allProperties;
    }

    @Override
    public CursorFactory<DynamicComment> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<DynamicComment> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<DynamicComment> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "DynamicComment";
    }

    @Override
    public int getEntityId() {
        // Fixed id of this entity type; the other entity classes here each return a different one.
        return 19;
    }

    @Override
    public Property<DynamicComment> getIdProperty() {
        return primaryKeyProperty;
    }

    @Override
    public String getDbName() {
        // Returns the same name as getEntityName.
        return "DynamicComment";
    }

    @Internal
    static final class CommentIdGetter implements IdGetter<DynamicComment> {
        @Override
        @SuppressWarnings({"ConstantConditions"})
        public long getId(DynamicComment entity) {
            // Key value comes from autoIncreaseId, the same column primaryKeyProperty names.
            return entity.getAutoIncreaseId();
        }
    }

}
