/*
 * Describes the DynamicAttachment entity to ObjectBox: its class, cursor factory, nine column
 * properties, which column is the key and how to read it, and the to-one link from an attachment
 * to its parent Dynamic. The store reaches all of this through the EntityInfo methods at the end,
 * which only hand back the static fields. Static fields are set in declaration order. Each
 * property therefore sees INSTANCE already built, and dynamicRelation sees dynamicIdProperty
 * already built. DynamicInfo reads that same dynamicIdProperty when it builds its attachments
 * relation.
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

public final class DynamicAttachmentInfo implements EntityInfo<DynamicAttachment> {

    public static final Class<DynamicAttachment> entityClass = DynamicAttachment.class;

    public static final CursorFactory<DynamicAttachment> cursorFactory =
            new DynamicAttachmentCursor.Factory();

    /**
     * Built ahead of INSTANCE and handed out by getIdGetter; it reads the key through
     * getAutoIncreaseId.
     */
    @Internal
    static final AttachmentIdGetter idGetter = new AttachmentIdGetter();

    // Must be initialized before the properties, which refer to it
    public static final DynamicAttachmentInfo INSTANCE = new DynamicAttachmentInfo();

    /**
     * The second argument is the position in allProperties and the third is a separate number that
     * does not follow it, e.g. localPath is 4 and 11. The true flag with the repeated name marks
     * this column as the key, which primaryKeyProperty aliases.
     */
    public static final Property<DynamicAttachment> autoIncreaseIdProperty = new Property<>(INSTANCE, 0, 9, long.class,
            "autoIncreaseId", true, "autoIncreaseId");

    public static final Property<DynamicAttachment> idProperty = new Property<>(INSTANCE, 1, 1, Long.class, "id");

    public static final Property<DynamicAttachment> momentIdProperty =
            new Property<>(INSTANCE, 2, 2, Long.class, "momentID");

    public static final Property<DynamicAttachment> urlProperty =
            new Property<>(INSTANCE, 3, 3, String.class, "url");

    public static final Property<DynamicAttachment> localPathProperty =
            new Property<>(INSTANCE, 4, 11, String.class, "localPath");

    public static final Property<DynamicAttachment> sizeProperty =
            new Property<>(INSTANCE, 5, 4, Long.class, "size");

    public static final Property<DynamicAttachment> nameProperty =
            new Property<>(INSTANCE, 6, 10, String.class, "name");

    public static final Property<DynamicAttachment> costProperty =
            new Property<>(INSTANCE, 7, 5, String.class, "cost");

    /**
     * Holds the parent Dynamic's key for dynamicRelation here and for
     * DynamicInfo.attachmentsRelation. The trailing true sets it apart from the plain columns
     * above it.
     */
    public static final Property<DynamicAttachment> dynamicIdProperty =
            new Property<>(INSTANCE, 8, 8, long.class, "dynamicId", true);

    @SuppressWarnings("unchecked")
    public static final Property<DynamicAttachment>[] allProperties = new Property[]{
            autoIncreaseIdProperty,
            idProperty,
            momentIdProperty,
            urlProperty,
            localPathProperty,
            sizeProperty,
            nameProperty,
            costProperty,
            dynamicIdProperty
    };

    public static final Property<DynamicAttachment> primaryKeyProperty = autoIncreaseIdProperty;

    /**
     * Declared after dynamicIdProperty. If initializing this class starts DynamicInfo, that class
     * reads INSTANCE and dynamicIdProperty back from here while this class is still initializing,
     * and both are already set.
     */
    public static final RelationInfo<DynamicAttachment, Dynamic> dynamicRelation =
            new RelationInfo<>(INSTANCE, DynamicInfo.INSTANCE, dynamicIdProperty,
                    new ToOneGetter<DynamicAttachment>() {
                        @Override
                        public ToOne<Dynamic> getToOne(DynamicAttachment entity) {
                            // Hands the store the entity's own ToOne field, through which the
                            // parent Dynamic is loaded and set.
                            return entity.dynamic;
                        }
                    }
            );

    @Override
    public Property<DynamicAttachment>[] getAllProperties() {
        // Returns the shared static array itself, not a copy, so writing into it changes it for
        // every caller.
        return allProperties;
    }

    @Override
    public CursorFactory<DynamicAttachment> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<DynamicAttachment> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<DynamicAttachment> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "DynamicAttachment";
    }

    @Override
    public int getEntityId() {
        // Fixed id of this entity type as reported to the store; each entity class here returns
        // its own value.
        return 18;
    }

    @Override
    public Property<DynamicAttachment> getIdProperty() {
        return primaryKeyProperty;
    }

    @Override
    public String getDbName() {
        // Same string as getEntityName.
        return "DynamicAttachment";
    }

    @Internal
    static final class AttachmentIdGetter implements IdGetter<DynamicAttachment> {
        @Override
        @SuppressWarnings({"ConstantConditions"})
        public long getId(DynamicAttachment entity) {
            // Reads the same autoIncreaseId column that primaryKeyProperty names as the key.
            return entity.getAutoIncreaseId();
        }
    }

}
