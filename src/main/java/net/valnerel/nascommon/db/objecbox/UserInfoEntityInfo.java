/*
 * Describes the UserInfo entity to ObjectBox: 31 properties, each built from an ordinal, a model
 * property id, a Java type and a name, plus the id property, cursor factory and id getter that the
 * store asks for through the interface methods. Every member is static and shared through
 * __INSTANCE, which the Property constructors take as their owning entity. One property goes
 * through ListConverter, so the stored type and the Java type differ for it.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

import net.valnerel.nascommon.db.converter.ListConverter;

public final class UserInfoEntityInfo implements EntityInfo<UserInfo> {

    // Created first so the properties below can reference it.
    public static final UserInfoEntityInfo __INSTANCE = new UserInfoEntityInfo();
    /**
     * Boxed Long id, flagged as the id (true) and stored as "id". A null value reaches the store
     * as 0 through UserInfoIdGetter.
     */
    public static final Property<UserInfo> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public static final Property<UserInfo> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public static final Property<UserInfo> mac = new Property<>(__INSTANCE, 2, 3, String.class, "mac");
    /**
     * Ordinal 3 but model property id 29. The ordinal follows the array position, while the id
     * need not follow it.
     */
    public static final Property<UserInfo> userId = new Property<>(__INSTANCE, 3, 29, String.class, "userId");
    public static final Property<UserInfo> pwd = new Property<>(__INSTANCE, 4, 4, String.class, "pwd");
    public static final Property<UserInfo> admin = new Property<>(__INSTANCE, 5, 5, Integer.class, "admin");
    public static final Property<UserInfo> uid = new Property<>(__INSTANCE, 6, 6, Integer.class, "uid");
    public static final Property<UserInfo> gid = new Property<>(__INSTANCE, 7, 7, Integer.class, "gid");
    public static final Property<UserInfo> domain = new Property<>(__INSTANCE, 8, 8, Integer.class, "domain");
    public static final Property<UserInfo> time = new Property<>(__INSTANCE, 9, 9, Long.class, "time");
    /**
     * Boolean.TYPE makes isLogout, isActive and devInfoChanged primitive, so they read as false
     * rather than null when unset.
     */
    public static final Property<UserInfo> isLogout = new Property<>(__INSTANCE, 10, 10, Boolean.TYPE, "isLogout");
    public static final Property<UserInfo> isActive = new Property<>(__INSTANCE, 11, 11, Boolean.TYPE, "isActive");
    public static final Property<UserInfo> devInfoChanged = new Property<>(__INSTANCE, 12, 12, Boolean.TYPE, "devInfoChanged");
    public static final Property<UserInfo> username = new Property<>(__INSTANCE, 13, 13, String.class, "username");
    public static final Property<UserInfo> nickname = new Property<>(__INSTANCE, 14, 14, String.class, "nickname");
    public static final Property<UserInfo> email = new Property<>(__INSTANCE, 15, 15, String.class, "email");
    public static final Property<UserInfo> phone = new Property<>(__INSTANCE, 16, 16, String.class, "phone");
    public static final Property<UserInfo> role = new Property<>(__INSTANCE, 17, 17, Integer.TYPE, "role");
    public static final Property<UserInfo> avatar = new Property<>(__INSTANCE, 18, 18, String.class, "avatar");
    public static final Property<UserInfo> remark = new Property<>(__INSTANCE, 19, 19, String.class, "remark");
    public static final Property<UserInfo> gender = new Property<>(__INSTANCE, 20, 20, Integer.TYPE, "gender");
    /**
     * space and used are primitive long (Long.TYPE), so they hold 0 rather than null when unset.
     */
    public static final Property<UserInfo> space = new Property<>(__INSTANCE, 21, 21, Long.TYPE, "space");
    public static final Property<UserInfo> used = new Property<>(__INSTANCE, 22, 22, Long.TYPE, "used");
    public static final Property<UserInfo> encrypt = new Property<>(__INSTANCE, 23, 23, String.class, "encrypt");
    public static final Property<UserInfo> isdelete = new Property<>(__INSTANCE, 24, 24, Integer.TYPE, "isdelete");
    /**
     * The underscored names are used as given for both the property name and the stored name.
     */
    public static final Property<UserInfo> login_time = new Property<>(__INSTANCE, 25, 25, Long.TYPE, "login_time");
    public static final Property<UserInfo> create_at = new Property<>(__INSTANCE, 26, 26, Long.TYPE, "create_at");
    public static final Property<UserInfo> devMarkName = new Property<>(__INSTANCE, 27, 27, String.class, "devMarkName");
    public static final Property<UserInfo> devMarkDesc = new Property<>(__INSTANCE, 28, 28, String.class, "devMarkDesc");
    /**
     * permissions is stored as a String, and ListConverter turns it into a List and back. The raw
     * (Class) cast drops generics so that ListConverter.class is accepted as the converter
     * argument.
     */
    public static final Property<UserInfo> permissions = new Property<>(__INSTANCE, 29, 30, String.class, "permissions", false, "permissions", (Class) ListConverter.class, List.class);
    /**
     * Last entry: ordinal 30 and model property id 31.
     */
    public static final Property<UserInfo> favoriteId = new Property<>(__INSTANCE, 30, 31, Integer.TYPE, "favoriteId");
    public static final Class<UserInfo> entityClass = UserInfo.class;
    /**
     * Listed in ordinal order 0 through 30. getAllProperties()[i] therefore has ordinal i, and a
     * new property would take ordinal 31 at the end.
     */
    public static final Property<UserInfo>[] __ALL_PROPERTIES = new Property[]{id, name, mac, userId, pwd, admin, uid, gid, domain, time, isLogout, isActive, devInfoChanged, username, nickname, email, phone, role, avatar, remark, gender, space, used, encrypt, isdelete, login_time, create_at, devMarkName, devMarkDesc, permissions, favoriteId};
    public static final Property<UserInfo> __ID_PROPERTY = id;
    public static final CursorFactory<UserInfo> __CURSOR_FACTORY = new UserInfoCursor.UserInfoCursorFactory();
    @Internal
    static final UserInfoEntityInfo.UserInfoIdGetter __ID_GETTER = new UserInfoEntityInfo.UserInfoIdGetter();

    public UserInfoEntityInfo() {
    }

    @Override
    public Property<UserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "UserInfo";
    }

    @Override
    public Class<UserInfo> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Model entity id 8. It differs from TransferHistory's 7, UserSettings' 9 and
        // XGNotification's 10.
        return 8;
    }

    @Override
    public String getEntityName() {
        return "UserInfo";
    }

    @Internal
    static final class UserInfoIdGetter implements IdGetter<UserInfo> {
        UserInfoIdGetter() {
        }

        /**
         * A null id becomes 0, the value ObjectBox reads as not yet stored, so a put gives it a
         * new id.
         */
        @Override
        public long getId(UserInfo object) {
            Long id = object.getId();
            return id != null ? id : 0L;
        }
    }
}
