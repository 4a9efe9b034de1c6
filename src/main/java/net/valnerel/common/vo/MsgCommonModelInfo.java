/*
 * Maps MsgCommonModel for ObjectBox with fifteen properties: the message fields of
 * EnMbPointMsgModel plus params. Here content stays a plain String and no converter is involved.
 * The store takes the property list, key, id getter and cursor factory from the single instance.
 * Because static fields initialize in order, instance is created first and the array last.
 */
package net.valnerel.common.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MsgCommonModelInfo implements EntityInfo<MsgCommonModel> {

    public static final Class<MsgCommonModel> entityClass = MsgCommonModel.class;
    public static final CursorFactory<MsgCommonModel> cursorFactory = new MsgCommonModelCursor.MsgCommonModelCursorFactory();
    @Internal
    static final MsgCommonModelIdGetter idGetter = new MsgCommonModelIdGetter();
    /**
     * Built before the constants that take it as their entity, so none of them receives null.
     */
    public static final MsgCommonModelInfo instance = new MsgCommonModelInfo();
    /**
     * The true flag plus the column name marks this as the primary key, with ordinal 0 and model
     * id 1.
     */
    public static final Property<MsgCommonModel> id = new Property<>(instance, 0, 1, long.class, "id", true, "id");
    public static final Property<MsgCommonModel> msgId = new Property<>(instance, 1, 2, String.class, "msgId");
    public static final Property<MsgCommonModel> timestamp = new Property<>(instance, 2, 3, long.class, "timestamp");
    /**
     * Title breaks the run of ids: it is ordinal 3 but model id 14, while userId at ordinal 4 has
     * id 4, so ids cannot be inferred from position.
     */
    public static final Property<MsgCommonModel> title = new Property<>(instance, 3, 14, String.class, "title");
    public static final Property<MsgCommonModel> userId = new Property<>(instance, 4, 4, String.class, "userId");
    public static final Property<MsgCommonModel> msgType = new Property<>(instance, 5, 5, String.class, "msgType");
    public static final Property<MsgCommonModel> type = new Property<>(instance, 6, 6, String.class, "type");
    /**
     * Ordinal 7 with model id 15; the ids of confirm through params then resume at 7 and sit one
     * below their ordinals.
     */
    public static final Property<MsgCommonModel> expired = new Property<>(instance, 7, 15, boolean.class, "expired");
    public static final Property<MsgCommonModel> confirm = new Property<>(instance, 8, 7, int.class, "confirm");
    public static final Property<MsgCommonModel> confirmAck = new Property<>(instance, 9, 8, int.class, "confirmAck");
    public static final Property<MsgCommonModel> confirmTime = new Property<>(instance, 10, 9, long.class, "confirmTime");
    public static final Property<MsgCommonModel> wasRead = new Property<>(instance, 11, 10, boolean.class, "wasRead");
    public static final Property<MsgCommonModel> display = new Property<>(instance, 12, 11, boolean.class, "display");
    /**
     * Kept and read as a raw String, whereas EnMbPointMsgModelInfo maps its content through
     * ContentModelConverter.
     */
    public static final Property<MsgCommonModel> content = new Property<>(instance, 13, 12, String.class, "content");
    public static final Property<MsgCommonModel> params = new Property<>(instance, 14, 13, String.class, "params");
    /**
     * Position in this array equals each constant's ordinal, 0 through 14, and it is declared
     * after every entry so none is null.
     */
    public static final Property<MsgCommonModel>[] properties = new Property[]{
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
            content,
            params
    };
    public static final Property<MsgCommonModel> primaryKey = id;

    @Override
    public Property<MsgCommonModel>[] getAllProperties() {
        return properties;
    }

    @Override
    public Property<MsgCommonModel> getIdProperty() {
        return primaryKey;
    }

    @Override
    public IdGetter<MsgCommonModel> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<MsgCommonModel> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "MsgCommonModel";
    }

    @Override
    public Class<MsgCommonModel> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "MsgCommonModel";
    }

    @Override
    public int getEntityId() {
        // Entity id 6 in the store model, separate from the 1 and 7 of the other entities.
        return 6;
    }

    @Internal
    static final class MsgCommonModelIdGetter implements IdGetter<MsgCommonModel> {
        @Override
        public long getId(MsgCommonModel object) {
            // Reads the key from the argument, so a null object fails here with
            // NullPointerException.
            return object.getId();
        }
    }
}
