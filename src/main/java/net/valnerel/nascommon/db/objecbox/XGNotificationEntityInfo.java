/*
 * Describes the XGNotification entity to ObjectBox: seven properties, a boxed Long id, and the
 * static cursor factory and id getter returned through the interface methods. All members are
 * static and tied to __INSTANCE. Two Java field names differ from the names passed to their
 * Property.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class XGNotificationEntityInfo implements EntityInfo<XGNotification> {

    // Created first so the properties below can reference it.
    public static final XGNotificationEntityInfo __INSTANCE = new XGNotificationEntityInfo();
    /**
     * Boxed Long id flagged as the id (true). UserNotification of a null value becomes 0 in the id
     * getter below.
     */
    public static final Property<XGNotification> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    /**
     * The Java field is msgId but the property name, which is also its stored name, is "msg_id".
     */
    public static final Property<XGNotification> msgId = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "msg_id");
    public static final Property<XGNotification> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");
    public static final Property<XGNotification> content = new Property<>(__INSTANCE, 3, 4, String.class, "content");
    public static final Property<XGNotification> activity = new Property<>(__INSTANCE, 4, 5, String.class, "activity");
    public static final Property<XGNotification> notificationActionType = new Property<>(__INSTANCE, 5, 6, Integer.TYPE, "notificationActionType");
    /**
     * updateTime is a String named "update_time", so it is stored as text, not as a number.
     */
    public static final Property<XGNotification> updateTime = new Property<>(__INSTANCE, 6, 7, String.class, "update_time");
    public static final Class<XGNotification> entityClass = XGNotification.class;
    /**
     * Ordinal order 0 through 6, so getAllProperties()[i] has ordinal i.
     */
    public static final Property<XGNotification>[] __ALL_PROPERTIES = new Property[]{id, msgId, title, content, activity, notificationActionType, updateTime};
    public static final Property<XGNotification> __ID_PROPERTY = id;
    public static final CursorFactory<XGNotification> __CURSOR_FACTORY = new XGNotificationCursor.XGNotificationCursorFactory();
    @Internal
    static final XGNotificationEntityInfo.XGNotificationIdGetter __ID_GETTER = new XGNotificationEntityInfo.XGNotificationIdGetter();

    public XGNotificationEntityInfo() {
    }

    @Override
    public Property<XGNotification>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<XGNotification> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<XGNotification> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<XGNotification> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "XGNotification";
    }

    @Override
    public Class<XGNotification> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Model entity id 10, distinct from the 7, 8 and 9 of the other entity infos.
        return 10;
    }

    @Override
    public String getEntityName() {
        return "XGNotification";
    }

    @Internal
    static final class XGNotificationIdGetter implements IdGetter<XGNotification> {
        XGNotificationIdGetter() {
        }

        /**
         * A null id maps to 0, so an unsaved XGNotification gets a fresh id on put.
         */
        @Override
        public long getId(XGNotification object) {
            Long id = object.getId();
            return id != null ? id : 0L;
        }
    }
}
