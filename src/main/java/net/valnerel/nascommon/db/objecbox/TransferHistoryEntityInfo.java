/*
 * Describes the TransferHistory entity to ObjectBox. Each static Property pairs an ordinal (its
 * slot in __ALL_PROPERTIES) with a model property id, a Java type and a name. The getters hand the
 * store this property list, the id property, a cursor factory and an id getter. Every member is
 * static and hangs off the one __INSTANCE, which each Property names as its owning entity. Query
 * code can build conditions straight from these Property fields.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

public final class TransferHistoryEntityInfo implements EntityInfo<TransferHistory> {

    // Created first so the properties below can reference it.
    public static final TransferHistoryEntityInfo __INSTANCE = new TransferHistoryEntityInfo();
    /**
     * The true flag marks this boxed Long as the entity's id, stored under "id". The id getter
     * below reads a null value here as 0.
     */
    public static final Property<TransferHistory> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public static final Property<TransferHistory> uid = new Property<>(__INSTANCE, 1, 2, String.class, "uid");
    public static final Property<TransferHistory> type = new Property<>(__INSTANCE, 2, 3, Integer.class, "type");
    /**
     * The first int is the ordinal and the second the model property id. They differ here (ordinal
     * 3, id 16), so a property's place in __ALL_PROPERTIES does not give its stored id.
     */
    public static final Property<TransferHistory> userId = new Property<>(__INSTANCE, 3, 16, String.class, "userId");
    public static final Property<TransferHistory> name = new Property<>(__INSTANCE, 4, 4, String.class, "name");
    public static final Property<TransferHistory> srcPath = new Property<>(__INSTANCE, 5, 5, String.class, "srcPath");
    public static final Property<TransferHistory> srcDevId = new Property<>(__INSTANCE, 6, 6, String.class, "srcDevId");
    public static final Property<TransferHistory> toPath = new Property<>(__INSTANCE, 7, 7, String.class, "toPath");
    public static final Property<TransferHistory> size = new Property<>(__INSTANCE, 8, 8, Long.class, "size");
    public static final Property<TransferHistory> length = new Property<>(__INSTANCE, 9, 9, Long.class, "length");
    public static final Property<TransferHistory> duration = new Property<>(__INSTANCE, 10, 10, Long.class, "duration");
    public static final Property<TransferHistory> time = new Property<>(__INSTANCE, 11, 11, Long.class, "time");
    /**
     * Boxed types such as Boolean.class here can hold null. The Integer.TYPE and Boolean.TYPE
     * properties below are primitive, so they always carry a value.
     */
    public static final Property<TransferHistory> isComplete = new Property<>(__INSTANCE, 12, 12, Boolean.class, "isComplete");
    public static final Property<TransferHistory> tmpName = new Property<>(__INSTANCE, 13, 13, String.class, "tmpName");
    public static final Property<TransferHistory> feature = new Property<>(__INSTANCE, 14, 15, Integer.TYPE, "feature");
    public static final Property<TransferHistory> check = new Property<>(__INSTANCE, 15, 19, Boolean.TYPE, "check");
    public static final Property<TransferHistory> groupId = new Property<>(__INSTANCE, 16, 20, Long.class, "groupId");
    /**
     * state is stored as a String, and TransferStateConverter turns it into a TransferState and
     * back. The false flag marks it as not the id.
     */
    public static final Property<TransferHistory> state = new Property<>(__INSTANCE, 17, 14, String.class, "state", false, "state", TransferState.TransferStateConverter.class, TransferState.class);
    public static final Property<TransferHistory> status = new Property<>(__INSTANCE, 18, 17, Integer.TYPE, "status");
    public static final Class<TransferHistory> entityClass = TransferHistory.class;
    /**
     * Entries follow ordinals 0 through 18, so getAllProperties()[i] has ordinal i. A new property
     * would take ordinal 19 and go at the end.
     */
    public static final Property<TransferHistory>[] __ALL_PROPERTIES = new Property[]{id, uid, type, userId, name, srcPath, srcDevId, toPath, size, length, duration, time, isComplete, tmpName, feature, check, groupId, state, status};
    public static final Property<TransferHistory> __ID_PROPERTY = id;
    public static final CursorFactory<TransferHistory> __CURSOR_FACTORY = new TransferHistoryCursor.TransferHistoryCursorFactory();
    @Internal
    static final TransferHistoryEntityInfo.TransferHistoryIdGetter __ID_GETTER = new TransferHistoryEntityInfo.TransferHistoryIdGetter();

    public TransferHistoryEntityInfo() {
    }

    @Override
    public Property<TransferHistory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TransferHistory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TransferHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TransferHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "TransferHistory";
    }

    @Override
    public Class<TransferHistory> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Model entity id for TransferHistory, which its property ids belong to. The other entity
        // infos here return 8, 9 and 10, so each value is distinct.
        return 7;
    }

    @Override
    public String getEntityName() {
        return "TransferHistory";
    }

    @Internal
    static final class TransferHistoryIdGetter implements IdGetter<TransferHistory> {
        TransferHistoryIdGetter() {
        }

        /**
         * Maps a null id to 0, which ObjectBox treats as an object not yet stored, so a put gives
         * it a fresh id. For example, a new TransferHistory whose getId() is null yields 0.
         */
        @Override
        public long getId(TransferHistory object) {
            Long id = object.getId();
            return id != null ? id : 0L;
        }
    }
}
