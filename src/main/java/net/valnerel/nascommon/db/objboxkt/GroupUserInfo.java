/*
 * Describes the GroupUser entity to ObjectBox in the same way as GroupNoticeInfo. A single shared
 * instance exposes eleven Property descriptors, a factory for GroupUserCursor and an id getter
 * reading dbId, all handed out by the EntityInfo getters. Column types are fixed here: uid and
 * perm are int, groupId and joinTime are long, isAdmin is boolean, and the rest besides dbId are
 * String. The static initialisers depend on declaration order, since the properties capture
 * instance and the array and __ID_PROPERTY capture the properties.
 */
package net.valnerel.nascommon.db.objboxkt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class GroupUserInfo implements EntityInfo<GroupUser> {
    public static final Class<GroupUser> __ENTITY_CLASS = GroupUser.class;
    public static final CursorFactory<GroupUser> __CURSOR_FACTORY = new GroupUserCursor.GroupUserCursorFactory();
    @Internal
    static final GroupUserIdGetter __ID_GETTER = new GroupUserIdGetter();
    public static final GroupUserInfo instance = new GroupUserInfo();
    /**
     * The first number is the position of the property in allProperties, from 0 to 10, and the
     * second is its property id; only dbId carries the id flag.
     */
    public static final Property<GroupUser> dbIdProperty = new Property<>(instance, 0, 1, long.class, "dbId", true, "dbId");
    public static final Property<GroupUser> devIdProperty = new Property<>(instance, 1, 2, String.class, "devId");
    public static final Property<GroupUser> dbUserIdProperty = new Property<>(instance, 2, 3, String.class, "dbUserId");
    public static final Property<GroupUser> usernameProperty = new Property<>(instance, 3, 4, String.class, "username");
    public static final Property<GroupUser> uidProperty = new Property<>(instance, 4, 5, int.class, "uid");
    public static final Property<GroupUser> userIdProperty = new Property<>(instance, 5, 6, String.class, "userId");
    public static final Property<GroupUser> markProperty = new Property<>(instance, 6, 7, String.class, "mark");
    public static final Property<GroupUser> groupIdProperty = new Property<>(instance, 7, 8, long.class, "groupId");
    public static final Property<GroupUser> joinTimeProperty = new Property<>(instance, 8, 9, long.class, "joinTime");
    public static final Property<GroupUser> permProperty = new Property<>(instance, 9, 10, int.class, "perm");
    public static final Property<GroupUser> isAdminProperty = new Property<>(instance, 10, 11, boolean.class, "isAdmin");
    /**
     * Listed in the same order as the ordinals, so allProperties[i] has ordinal i.
     */
    @SuppressWarnings("unchecked")
    public static final Property<GroupUser>[] allProperties = new Property[]{
            dbIdProperty,
            devIdProperty,
            dbUserIdProperty,
            usernameProperty,
            uidProperty,
            userIdProperty,
            markProperty,
            groupIdProperty,
            joinTimeProperty,
            permProperty,
            isAdminProperty
    };
    public static final Property<GroupUser> __ID_PROPERTY = dbIdProperty;

    @Override
    public String getDbName() {
        return "GroupUser";
    }

    @Override
    public Property<GroupUser>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<GroupUser> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<GroupUser> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<GroupUser> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        // Fixed entity id for GroupUser; GroupNoticeInfo uses 18.
        return 17;
    }

    @Override
    public String getEntityName() {
        return "GroupUser";
    }

    @Override
    public Class<GroupUser> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    static final class GroupUserIdGetter implements IdGetter<GroupUser> {
        @Override
        public long getId(GroupUser entity) {
            // getId reads the id through the entity's own getter, so whatever dbId holds at that
            // moment is the object's id to the store.
            return entity.getDbId();
        }
    }
}
