/*
 * Describes the EnMbPointMsgModel entity to ObjectBox, which reads the Property constants, id
 * getter and cursor factory from the single instance to map objects to stored data. Static fields
 * initialize top to bottom. That is why instance exists before the constants that take it, and why
 * the properties array is filled only after every constant it lists exists. The content property
 * alone passes through ContentModelConverter, between a stored String and a MsgContent object.
 */
package net.valnerel.common.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import net.valnerel.common.doconverter.ContentModelConverter;
import net.valnerel.common.internet.protocol.entity.MsgContent;

public final class EnMbPointMsgModelInfo implements EntityInfo<EnMbPointMsgModel> {

    public static final Class<EnMbPointMsgModel> entityClass = EnMbPointMsgModel.class;
    public static final CursorFactory<EnMbPointMsgModel> cursorFactory = new EnMbPointMsgModelCursor.Factory();
    @Internal
    static final EnMbPointMsgModelIdGetter idGetter = new EnMbPointMsgModelIdGetter();
    /**
     * Must come before the Property fields, which pass it as their owning entity. It holds no
     * state of its own, so the one shared object serves every caller.
     */
    public static final EnMbPointMsgModelInfo instance = new EnMbPointMsgModelInfo();
    /**
     * In each Property the first number is the ordinal, its index in properties, and the second is
     * its model property id. For id these are 0 and 1, and the true flag with the repeated name
     * marks it as the primary key.
     */
    public static final Property<EnMbPointMsgModel> id = new Property<>(instance, 0, 1, long.class, "id", true, "id");
    public static final Property<EnMbPointMsgModel> msgId = new Property<>(instance, 1, 4, String.class, "msgId");
    public static final Property<EnMbPointMsgModel> timestamp = new Property<>(instance, 2, 8, long.class, "timestamp");
    public static final Property<EnMbPointMsgModel> title = new Property<>(instance, 3, 16, String.class, "title");
    /**
     * Ordinal and model id do not track each other: userId is ordinal 4 but has model id 6, and
     * title is ordinal 3 with id 16, so neither can be derived from field order.
     */
    public static final Property<EnMbPointMsgModel> userId = new Property<>(instance, 4, 6, String.class, "userId");
    public static final Property<EnMbPointMsgModel> msgType = new Property<>(instance, 5, 12, String.class, "msgType");
    public static final Property<EnMbPointMsgModel> type = new Property<>(instance, 6, 9, String.class, "type");
    public static final Property<EnMbPointMsgModel> expired = new Property<>(instance, 7, 17, boolean.class, "expired");
    public static final Property<EnMbPointMsgModel> confirm = new Property<>(instance, 8, 13, int.class, "confirm");
    public static final Property<EnMbPointMsgModel> confirmAck = new Property<>(instance, 9, 14, int.class, "confirmAck");
    public static final Property<EnMbPointMsgModel> confirmTime = new Property<>(instance, 10, 15, long.class, "confirmTime");
    public static final Property<EnMbPointMsgModel> wasRead = new Property<>(instance, 11, 10, boolean.class, "wasRead");
    public static final Property<EnMbPointMsgModel> display = new Property<>(instance, 12, 11, boolean.class, "display");
    /**
     * The entity field holds a MsgContent, and ContentModelConverter turns it into the stored
     * String and back. The false flag says this is not the key.
     */
    public static final Property<EnMbPointMsgModel> content = new Property<>(instance, 13, 2, String.class, "content", false, "content", ContentModelConverter.class, MsgContent.class);
    /**
     * Listed in ordinal order, 0 to 13, so each constant sits at the index of its ordinal. It is
     * declared after every constant so that no entry is still null when the array is built.
     */
    public static final Property<EnMbPointMsgModel>[] properties = new Property[]{
            id,
            msgId,
            timestamp,
            title,
            userId,
            msgType,
            type,
            expired,
            confirm,
            confirmAck,
            confirmTime,
            wasRead,
            display,
            content
    };
    /**
     * Same object as id. getIdProperty returns it, so the key property and the IdGetter refer to
     * the same field.
     */
    public static final Property<EnMbPointMsgModel> primaryKey = id;

    @Override
    public Property<EnMbPointMsgModel>[] getAllProperties() {
        return properties;
    }

    @Override
    public Property<EnMbPointMsgModel> getIdProperty() {
        return primaryKey;
    }

    @Override
    public IdGetter<EnMbPointMsgModel> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<EnMbPointMsgModel> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "EnMbPointMsgModel";
    }

    @Override
    public Class<EnMbPointMsgModel> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "EnMbPointMsgModel";
    }

    @Override
    public int getEntityId() {
        // Entity id in the store model. The other info classes here use 7 and 6.
        return 1;
    }

    @Internal
    static final class EnMbPointMsgModelIdGetter implements IdGetter<EnMbPointMsgModel> {
        @Override
        public long getId(EnMbPointMsgModel object) {
            // Reads the key straight from the object, so a null argument throws
            // NullPointerException.
            return object.getId();
        }
    }
}
