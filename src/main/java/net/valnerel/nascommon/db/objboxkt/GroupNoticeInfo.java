/*
 * Describes the GroupNotice entity to ObjectBox through one shared instance. That instance holds
 * eight Property descriptors, the factory that builds GroupNoticeCursor objects for reading and
 * writing, and an id getter that reads dbId. The store asks for these through the EntityInfo
 * getters. The static fields must stay in their declared order: each Property takes instance, and
 * allProperties and __ID_PROPERTY take the Property fields, so moving instance below them would
 * hand them null.
 */
package net.valnerel.nascommon.db.objboxkt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class GroupNoticeInfo implements EntityInfo<GroupNotice> {
    public static final Class<GroupNotice> __ENTITY_CLASS = GroupNotice.class;
    public static final CursorFactory<GroupNotice> __CURSOR_FACTORY = new GroupNoticeCursor.GroupNoticeCursorFactory();
    @Internal
    static final GroupNoticeIdGetter __ID_GETTER = new GroupNoticeIdGetter();
    public static final GroupNoticeInfo instance = new GroupNoticeInfo();
    /**
     * In each Property the first number is its position in allProperties and the second is its
     * property id. The extra true and name mark dbId as the id property.
     */
    public static final Property<GroupNotice> dbIdProperty = new Property<>(instance, 0, 1, long.class, "dbId", true, "dbId");
    public static final Property<GroupNotice> devIdProperty = new Property<>(instance, 1, 2, String.class, "devId");
    public static final Property<GroupNotice> dbUserIdProperty = new Property<>(instance, 2, 3, String.class, "dbUserId");
    public static final Property<GroupNotice> groupIdProperty = new Property<>(instance, 3, 4, long.class, "groupId");
    public static final Property<GroupNotice> noticeIdProperty = new Property<>(instance, 4, 5, long.class, "noticeId");
    public static final Property<GroupNotice> noticeProperty = new Property<>(instance, 5, 6, String.class, "notice");
    public static final Property<GroupNotice> postTimeProperty = new Property<>(instance, 6, 7, long.class, "postTime");
    public static final Property<GroupNotice> postUsernameProperty = new Property<>(instance, 7, 8, String.class, "postUsername");
    @SuppressWarnings("unchecked")
    public static final Property<GroupNotice>[] allProperties = new Property[]{
            dbIdProperty,
            devIdProperty,
            dbUserIdProperty,
            groupIdProperty,
            noticeIdProperty,
            noticeProperty,
            postTimeProperty,
            postUsernameProperty
    };
    public static final Property<GroupNotice> __ID_PROPERTY = dbIdProperty;

    @Override
    public String getDbName() {
        return "GroupNotice";
    }

    @Override
    public Property<GroupNotice>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<GroupNotice> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<GroupNotice> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<GroupNotice> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        // A fixed entity id; GroupUserInfo reports 17 for its entity.
        return 18;
    }

    @Override
    public String getEntityName() {
        return "GroupNotice";
    }

    @Override
    public Class<GroupNotice> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    static final class GroupNoticeIdGetter implements IdGetter<GroupNotice> {
        @Override
        public long getId(GroupNotice entity) {
            // The id the store sees is whatever getDbId returns at the time of the call.
            return entity.getDbId();
        }
    }
}
