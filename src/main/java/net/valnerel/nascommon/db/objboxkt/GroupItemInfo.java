/*
 * ObjectBox metadata for GroupItem: eleven properties, entity id 16, the names, the id getter and
 * the cursor factory, all held in statics. The primary key is dbid, not the property named id, and
 * both the id getter and GroupItemCursor.put rely on that. Field initializers run before the
 * static block, so instance already exists when properties are built against it.
 */
package net.valnerel.nascommon.db.objboxkt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class GroupItemInfo implements EntityInfo<GroupItem> {
    public static final Class<GroupItem> entityClass = GroupItem.class;
    @Internal
    static final GroupItemInfo.GroupItemIdGetter idGetter = new GroupItemInfo.GroupItemIdGetter();
    public static final GroupItemInfo instance = new GroupItemInfo();
    public static final CursorFactory<GroupItem> cursorFactory = new GroupItemCursor.GroupItemCursorFactory();
    public static final Property<GroupItem> adminProperty;
    public static final Property<GroupItem> dbidProperty;
    public static final Property<GroupItem> dbUserIdProperty;
    public static final Property<GroupItem> devIdProperty;
    public static final Property<GroupItem> idProperty;
    public static final Property<GroupItem>[] allProperties;
    public static final Property<GroupItem> mgrLevelProperty;
    public static final Property<GroupItem> nameProperty;
    public static final Property<GroupItem> ownerUserIdProperty;
    public static final Property<GroupItem> permProperty;
    public static final Property<GroupItem> primaryKeyProperty;
    public static final Property<GroupItem> textProperty;
    public static final Property<GroupItem> uidProperty;

    public Property<GroupItem>[] getAllProperties() {
        return allProperties;
    }

    public java.lang.Class<GroupItem> getEntityClass() {
        return entityClass;
    }

    public CursorFactory<GroupItem> getCursorFactory() {
        return cursorFactory;
    }

    public IdGetter<GroupItem> getIdGetter() {
        return idGetter;
    }

    public Property<GroupItem> getIdProperty() {
        return primaryKeyProperty;
    }

    static {
        // Arguments are owner, ordinal, property id, type, name, id flag and database name. Here
        // every property id is its ordinal plus one: admin has ordinal 6 and id 7.
        adminProperty = new Property(instance, 6, 7, String.class, "admin", false, "admin");
        // Only dbid carries the id flag set to true.
        dbidProperty = new Property(instance, 0, 1, Long.TYPE, "dbid", true, "dbid");
        dbUserIdProperty = new Property(instance, 2, 3, String.class, "dbUserId", false, "dbUserId");
        devIdProperty = new Property(instance, 1, 2, String.class, "devId", false, "devId");
        // A plain long column despite its name; its id flag is false.
        idProperty = new Property(instance, 4, 5, Long.TYPE, "id", false, "id");
        mgrLevelProperty = new Property(instance, 3, 4, Integer.TYPE, "mgrLevel", false, "mgrLevel");
        nameProperty = new Property(instance, 5, 6, String.class, "name", false, "name");
        ownerUserIdProperty = new Property(instance, 8, 9, String.class, "ownerUserId", false, "ownerUserId");
        permProperty = new Property(instance, 10, 11, Integer.TYPE, "perm", false, "perm");
        textProperty = new Property(instance, 9, 10, String.class, "text", false, "text");
        uidProperty = new Property(instance, 7, 8, Integer.TYPE, "uid", false, "uid");

        // The array follows ordinals 0 to 10, not the declaration order.
        allProperties = new Property[]{dbidProperty, devIdProperty, dbUserIdProperty, mgrLevelProperty,
                idProperty, nameProperty, adminProperty, uidProperty, ownerUserIdProperty, textProperty, permProperty};
        primaryKeyProperty = dbidProperty;
    }

    public String getDbName() {
        return "GroupItem";
    }

    public String getEntityName() {
        return "GroupItem";
    }

    public GroupItemInfo() {
    }

    /**
     * Fixed entity id of GroupItem in the store model.
     */
    public int getEntityId() {
        return 16;
    }

    @Internal
    static final class GroupItemIdGetter implements IdGetter<GroupItem> {
        public long getId(GroupItem entity) {
            // Returns dbid, which matches the key that GroupItemCursor.put writes back.
            return entity.getDbid();
        }

        GroupItemIdGetter() {
        }
    }
}
