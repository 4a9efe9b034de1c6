/*
 * Describes the parent Dynamic entity to ObjectBox: its class, cursor factory, eleven columns, key
 * column, and four to-many relations to its media, attachments, comments and likes. Each relation
 * is the reverse side of a child-to-parent link. A child belongs to a Dynamic when the child's
 * dynamicId column holds that Dynamic's key, and the child's own dynamic ToOne field holds the
 * link. Building the relations reads INSTANCE and dynamicIdProperty from the four child Info
 * classes, and each of those reads DynamicInfo.INSTANCE back. The cycle works because every class
 * assigns INSTANCE and its properties before its relations. The EntityInfo methods at the end only
 * return these static fields or fixed values.
 */
package net.valnerel.common.vo;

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

public final class DynamicInfo implements EntityInfo<Dynamic> {

    public static final Class<Dynamic> entityClass = Dynamic.class;

    public static final CursorFactory<Dynamic> cursorFactory = new DynamicCursor.Factory();

    /**
     * Created ahead of INSTANCE; getIdGetter returns it and it reads autoIncreaseId.
     */
    @Internal
    static final DynamicIdGetter idGetter = new DynamicIdGetter();

    // Must be initialized before the properties, which refer to it
    public static final DynamicInfo INSTANCE = new DynamicInfo();

    /**
     * Key column, ordinal 0 with a third argument of 13; the true flag and repeated name mark it
     * as the ID that primaryKeyProperty aliases.
     */
    public static final Property<Dynamic> autoIncreaseIdProperty = new Property<>(INSTANCE, 0, 13, long.class,
            "autoIncreaseId", true, "autoIncreaseId");

    /**
     * The ordinal and third argument are independent: here they are 1 and 14, while idProperty
     * below is 3 and 1.
     */
    public static final Property<Dynamic> networkIdProperty = new Property<>(INSTANCE, 1, 14, String.class, "networkId");

    public static final Property<Dynamic> deviceIdProperty = new Property<>(INSTANCE, 2, 15, String.class, "deviceId");

    /**
     * Plain column holding a separate Long, distinct from the autoIncreaseId key the store uses.
     */
    public static final Property<Dynamic> idProperty = new Property<>(INSTANCE, 3, 1, Long.class, "ID");

    public static final Property<Dynamic> uidProperty =
            new Property<>(INSTANCE, 4, 2, String.class, "UID");

    public static final Property<Dynamic> usernameProperty =
            new Property<>(INSTANCE, 5, 3, String.class, "Username");

    public static final Property<Dynamic> contentProperty =
            new Property<>(INSTANCE, 6, 4, String.class, "Content");

    public static final Property<Dynamic> locationProperty =
            new Property<>(INSTANCE, 7, 5, String.class, "Location");

    public static final Property<Dynamic> createAtProperty =
            new Property<>(INSTANCE, 8, 6, Long.class, "CreateAt");

    public static final Property<Dynamic> updateAtProperty =
            new Property<>(INSTANCE, 9, 7, Long.class, "UpdateAt");

    public static final Property<Dynamic> isDeletedProperty =
            new Property<>(INSTANCE, 10, 12, boolean.class, "isDeleted");

    @SuppressWarnings("unchecked")
    public static final Property<Dynamic>[] allProperties = new Property[]{
            autoIncreaseIdProperty,
            networkIdProperty,
            deviceIdProperty,
            idProperty,
            uidProperty,
            usernameProperty,
            contentProperty,
            locationProperty,
            createAtProperty,
            updateAtProperty,
            isDeletedProperty
    };

    public static final Property<Dynamic> primaryKeyProperty = autoIncreaseIdProperty;

    /**
     * To-many relation found by matching: a DynamicMedia belongs to this Dynamic when its
     * DynamicMediaInfo.dynamicIdProperty holds this Dynamic's key. No column is stored on this
     * side.
     */
    public static final RelationInfo<Dynamic, DynamicMedia> mediasRelation =
            new RelationInfo<>(INSTANCE, DynamicMediaInfo.INSTANCE,
                    new ToManyGetter<Dynamic>() {
                        @Override
                        public List<DynamicMedia> getToMany(Dynamic entity) {
                            // The entity's own list field, which the store fills with the matching
                            // children.
                            return entity.MediasPO;
                        }
                    }, DynamicMediaInfo.dynamicIdProperty,
                    new ToOneGetter<DynamicMedia>() {
                        @Override
                        public ToOne<Dynamic> getToOne(DynamicMedia entity) {
                            // The child's ToOne back to its parent, which the store uses to keep
                            // both sides of the link consistent.
                            return entity.dynamic;
                        }
                    });

    /**
     * Same pattern as mediasRelation, matched on DynamicAttachmentInfo.dynamicIdProperty and
     * listed in AttachmentsPO.
     */
    public static final RelationInfo<Dynamic, DynamicAttachment> attachmentsRelation =
            new RelationInfo<>(INSTANCE, DynamicAttachmentInfo.INSTANCE,
                    new ToManyGetter<Dynamic>() {
                        @Override
                        public List<DynamicAttachment> getToMany(Dynamic entity) {
                            return entity.AttachmentsPO;
                        }
                    }, DynamicAttachmentInfo.dynamicIdProperty,
                    new ToOneGetter<DynamicAttachment>() {
                        @Override
                        public ToOne<Dynamic> getToOne(DynamicAttachment entity) {
                            return entity.dynamic;
                        }
                    });

    /**
     * Same pattern, matched on DynamicCommentInfo.dynamicIdProperty and listed in CommentsPO.
     */
    public static final RelationInfo<Dynamic, DynamicComment> commentsRelation =
            new RelationInfo<>(INSTANCE, DynamicCommentInfo.INSTANCE,
                    new ToManyGetter<Dynamic>() {
                        @Override
                        public List<DynamicComment> getToMany(Dynamic entity) {
                            return entity.CommentsPO;
                        }
                    }, DynamicCommentInfo.dynamicIdProperty,
                    new ToOneGetter<DynamicComment>() {
                        @Override
                        public ToOne<Dynamic> getToOne(DynamicComment entity) {
                            return entity.dynamic;
                        }
                    });

    /**
     * Same pattern, matched on DynamicLikeInfo.dynamicIdProperty and listed in LikesPO.
     */
    public static final RelationInfo<Dynamic, DynamicLike> likesRelation =
            new RelationInfo<>(INSTANCE, DynamicLikeInfo.INSTANCE,
                    new ToManyGetter<Dynamic>() {
                        @Override
                        public List<DynamicLike> getToMany(Dynamic entity) {
                            return entity.LikesPO;
                        }
                    }, DynamicLikeInfo.dynamicIdProperty,
                    new ToOneGetter<DynamicLike>() {
                        @Override
                        public ToOne<Dynamic> getToOne(DynamicLike entity) {
                            return entity.dynamic;
                        }
                    });

    @Override
    public Property<Dynamic>[] getAllProperties() {
        // Returns the shared static array, not a copy.
        return allProperties;
    }

    @Override
    public CursorFactory<Dynamic> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<Dynamic> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<Dynamic> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "Dynamic";
    }

    @Override
    public int getEntityId() {
        // Fixed id of this entity type; DynamicAttachment, DynamicComment, DynamicLike,
        // DynamicMedia and DynamicRelated each report a different one.
        return 13;
    }

    @Override
    public Property<Dynamic> getIdProperty() {
        return primaryKeyProperty;
    }

    @Override
    public String getDbName() {
        // Same name as getEntityName.
        return "Dynamic";
    }

    @Internal
    static final class DynamicIdGetter implements IdGetter<Dynamic> {
        @Override
        @SuppressWarnings({"ConstantConditions"})
        public long getId(Dynamic entity) {
            // Reads the autoIncreaseId column that primaryKeyProperty marks as the key.
            return entity.getAutoIncreaseId();
        }
    }
}
