/*
 * Describes the SdvnMessageModel entity to ObjectBox: its sixteen properties, which of them is the
 * id, its entity id and names, and how to read ids and create cursors. All metadata lives in
 * static fields that the static initializer fills once, and the instance methods only hand those
 * fields back. The shared instance is created first so that each Property can point back to it as
 * its owner.
 */
package net.valnerel.common.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SdvnMessageModelInfo implements EntityInfo<SdvnMessageModel> {
    public static final Property<SdvnMessageModel> __ID_PROPERTY;
    public static final SdvnMessageModelInfo __INSTANCE;
    public static final Property<SdvnMessageModel> confirm;
    public static final Property<SdvnMessageModel> confirmAck;
    public static final Property<SdvnMessageModel> confirmTime;
    public static final Property<SdvnMessageModel> display;
    public static final Property<SdvnMessageModel> expired;
    public static final Property<SdvnMessageModel> id;
    public static final Property<SdvnMessageModel>[] __ALL_PROPERTIES;
    public static final Property<SdvnMessageModel> message;
    public static final Property<SdvnMessageModel> msgId;
    public static final Property<SdvnMessageModel> msgType;
    public static final Property<SdvnMessageModel> status;
    public static final Property<SdvnMessageModel> timestamp;
    public static final Property<SdvnMessageModel> title;
    public static final Class<SdvnMessageModel> __ENTITY_CLASS;
    public static final Property<SdvnMessageModel> type;
    public static final Property<SdvnMessageModel> userId;
    public static final Property<SdvnMessageModel> username;
    public static final Property<SdvnMessageModel> wasRead;
    @Internal
    static final SdvnMessageModelIdGetter __ID_GETTER;
    public static final CursorFactory<SdvnMessageModel> __CURSOR_FACTORY;

    static {
        // Must run before the Property constructors below, which take this instance as their
        // owning entity; placed later, they would receive the default null.
        __INSTANCE = new SdvnMessageModelInfo();

        // Each Property takes its owner, ordinal, property id, Java type and name. The ordinal is
        // its index in __ALL_PROPERTIES and the id is what the store knows, and the two differ:
        // title has ordinal 3 but id 19. Only id passes the id flag as true and a database name.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        msgId = new Property(__INSTANCE, 1, 11, String.class, "msgId");
        timestamp = new Property(__INSTANCE, 2, 9, Long.TYPE, "timestamp");
        title = new Property(__INSTANCE, 3, 19, String.class, "title");
        userId = new Property(__INSTANCE, 4, 2, String.class, "userId");

        msgType = new Property(__INSTANCE, 5, 15, String.class, "msgType");
        type = new Property(__INSTANCE, 6, 12, String.class, "type");
        expired = new Property(__INSTANCE, 7, 20, Boolean.TYPE, "expired");
        confirm = new Property(__INSTANCE, 8, 16, Integer.TYPE, "confirm");
        confirmAck = new Property(__INSTANCE, 9, 17, Integer.TYPE, "confirmAck");
        confirmTime = new Property(__INSTANCE, 10, 18, Long.TYPE, "confirmTime");
        wasRead = new Property(__INSTANCE, 11, 13, Boolean.TYPE, "wasRead");
        display = new Property(__INSTANCE, 12, 14, Boolean.TYPE, "display");
        username = new Property(__INSTANCE, 13, 3, String.class, "username");
        message = new Property(__INSTANCE, 14, 5, String.class, "message");
        status = new Property(__INSTANCE, 15, 6, String.class, "status");

        // Listed in ordinal order, 0 to 15, so each property's position in the array equals its
        // ordinal.
        __ALL_PROPERTIES = new Property[]{id, msgId, timestamp, title, userId,
                msgType, type, expired, confirm, confirmAck, confirmTime, wasRead, display,
                username, message, status};
        // The store calls this getter when it needs an object's id, and it reads the entity's
        // getId().
        __ID_GETTER = new SdvnMessageModelIdGetter();
        __ID_PROPERTY = id;
        __ENTITY_CLASS = SdvnMessageModel.class;
        // Comes from the companion cursor class and is used when the store opens a typed cursor
        // for this entity.
        __CURSOR_FACTORY = new SdvnMessageModelCursor.SdvnMessageModelCursorFactory();

    }

    /**
     * Stateless; getId only forwards to the entity's own getter.
     */
    @Internal
    static final class SdvnMessageModelIdGetter implements IdGetter<SdvnMessageModel> {
        SdvnMessageModelIdGetter() {
        }

        public long getId(SdvnMessageModel object) {
            return object.getId();
        }
    }

    public Property<SdvnMessageModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<SdvnMessageModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // The entity name and the database name are the same string here.
        return "SdvnMessageModel";
    }

    @Override
    public String getDbName() {
        return "SdvnMessageModel";
    }

    @Override
    public IdGetter<SdvnMessageModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<SdvnMessageModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Fixed entity id of this type in the store model; BTItem uses 13 and GroupItem 16.
     */
    public int getEntityId() {
        return 2;
    }

    @Override
    public CursorFactory<SdvnMessageModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
