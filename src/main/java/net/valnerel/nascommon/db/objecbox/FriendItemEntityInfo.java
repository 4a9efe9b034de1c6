/*
 * Describes the FriendItem entity to ObjectBox: eight Property fields in ordinal order, the id
 * property, an id getter, a cursor factory, and the entity's name and model id 4. Static fields
 * initialize top to bottom, so instance comes before the properties that take it, and the
 * properties come before allProperties.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FriendItemEntityInfo implements EntityInfo<FriendItem> {

    public static final FriendItemEntityInfo instance = new FriendItemEntityInfo();

    /**
     * userId has ordinal 0 but model id 8; the model id follows the stored model, not the field
     * order.
     */
    public static final Property<FriendItem> userIdProperty = new Property<>(instance, 0, 8, String.class, "userId");

    /**
     * iconResId is a primitive int, so unlike the String fields it can never be null.
     */
    public static final Property<FriendItem> iconResIdProperty = new Property<>(instance, 1, 1, int.class, "iconResId");

    public static final Property<FriendItem> nicknameProperty = new Property<>(instance, 2, 2, String.class, "nickname");

    /**
     * The id column sits at ordinal 3 rather than first. Its id flag and column name mark it as
     * the id, and getIdProperty reaches it through idProperty.
     */
    public static final Property<FriendItem> idColumn = new Property<>(instance, 3, 3, long.class, "id", true, "id");

    public static final Property<FriendItem> usernameProperty = new Property<>(instance, 4, 4, String.class, "username");

    public static final Property<FriendItem> iconPathProperty = new Property<>(instance, 5, 5, String.class, "iconPath");

    public static final Property<FriendItem> preTelProperty = new Property<>(instance, 6, 6, String.class, "preTel");

    public static final Property<FriendItem> phoneProperty = new Property<>(instance, 7, 7, String.class, "phone");

    /**
     * Index equals ordinal, so the id column is the fourth entry here and not the first.
     */
    @SuppressWarnings("unchecked")
    public static final Property<FriendItem>[] allProperties = new Property[] {
            userIdProperty,
            iconResIdProperty,
            nicknameProperty,
            idColumn,
            usernameProperty,
            iconPathProperty,
            preTelProperty,
            phoneProperty
    };

    public static final Property<FriendItem> idProperty = idColumn;

    @Override
    public Property<FriendItem>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<FriendItem> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<FriendItem> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<FriendItem> getCursorFactory() {
        return cursorFactory;
    }


    /**
     * Supplies the FriendItemCursor instances that ObjectBox uses to read and write FriendItem
     * objects.
     */
    public static final CursorFactory<FriendItem> cursorFactory = new FriendItemCursor.FriendItemCursorFactory();

    @Internal
    static final class FriendItemIdGetter implements IdGetter<FriendItem> {
        @Override
        public long getId(FriendItem object) {
            // Returns the long id field, the same field that idColumn describes.
            return object.getId();
        }
    }

    @Internal
    static final FriendItemIdGetter idGetter = new FriendItemIdGetter();

    public static final Class<FriendItem> entityClass = FriendItem.class;

    public static final String __DB_NAME = "FriendItem";

    /**
     * Model entity id 4 identifies FriendItem in the stored model.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "FriendItem";

    @Override
    public Class<FriendItem> getEntityClass() {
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
}
