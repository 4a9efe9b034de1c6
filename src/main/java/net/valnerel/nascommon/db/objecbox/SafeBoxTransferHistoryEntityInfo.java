/*
 * Describes the SafeBoxTransferHistory entity to ObjectBox: seventeen Property fields, the id
 * property, a null-aware id getter, a cursor factory, and the entity's name and model id 15.
 * Static fields initialize in textual order, so instance precedes the properties and they precede
 * allProperties. Unlike the entity infos beside it, this one has a boxed Long id, so the id getter
 * maps a missing id to 0 before ObjectBox sees it.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

public final class SafeBoxTransferHistoryEntityInfo implements EntityInfo<SafeBoxTransferHistory> {

    public static final SafeBoxTransferHistoryEntityInfo instance = new SafeBoxTransferHistoryEntityInfo();

    /**
     * The id column is typed as a boxed Long, so an object's id can be null. Ordinals 0 to 16 map
     * to model ids 1 to 17.
     */
    public static final Property<SafeBoxTransferHistory> idProperty = new Property<>(instance, 0, 1, Long.class, "id", true, "id");

    public static final Property<SafeBoxTransferHistory> uidProperty = new Property<>(instance, 1, 2, String.class, "uid");

    public static final Property<SafeBoxTransferHistory> typeProperty = new Property<>(instance, 2, 3, Integer.class, "type");

    public static final Property<SafeBoxTransferHistory> userIdProperty = new Property<>(instance, 3, 4, String.class, "userId");

    public static final Property<SafeBoxTransferHistory> nameProperty = new Property<>(instance, 4, 5, String.class, "name");

    public static final Property<SafeBoxTransferHistory> srcPathProperty = new Property<>(instance, 5, 6, String.class, "srcPath");

    public static final Property<SafeBoxTransferHistory> srcDevIdProperty = new Property<>(instance, 6, 7, String.class, "srcDevId");

    public static final Property<SafeBoxTransferHistory> toPathProperty = new Property<>(instance, 7, 8, String.class, "toPath");

    /**
     * size, length, duration and time are boxed Long columns, so each may be null on the entity,
     * just like the id.
     */
    public static final Property<SafeBoxTransferHistory> sizeProperty = new Property<>(instance, 8, 9, Long.class, "size");

    public static final Property<SafeBoxTransferHistory> lengthProperty = new Property<>(instance, 9, 10, Long.class, "length");

    public static final Property<SafeBoxTransferHistory> durationProperty = new Property<>(instance, 10, 11, Long.class, "duration");

    public static final Property<SafeBoxTransferHistory> timeProperty = new Property<>(instance, 11, 12, Long.class, "time");

    /**
     * isComplete is a boxed Boolean, while feature and status below use primitive int.
     */
    public static final Property<SafeBoxTransferHistory> isCompleteProperty = new Property<>(instance, 12, 13, Boolean.class, "isComplete");

    public static final Property<SafeBoxTransferHistory> tmpNameProperty = new Property<>(instance, 13, 14, String.class, "tmpName");

    public static final Property<SafeBoxTransferHistory> featureProperty = new Property<>(instance, 14, 15, int.class, "feature");

    /**
     * TransferState is kept in a String column, and TransferState.TransferStateConverter converts
     * it each way; the int status column below is separate from it.
     */
    public static final Property<SafeBoxTransferHistory> stateProperty = new Property<>(instance, 15, 16, String.class, "state", false, "state", TransferState.TransferStateConverter.class, TransferState.class);

    public static final Property<SafeBoxTransferHistory> statusProperty = new Property<>(instance, 16, 17, int.class, "status");

    /**
     * Entry n must be the property with ordinal n, from id at 0 to status at 16.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SafeBoxTransferHistory>[] allProperties = new Property[] {
            idProperty,
            uidProperty,
            typeProperty,
            userIdProperty,
            nameProperty,
            srcPathProperty,
            srcDevIdProperty,
            toPathProperty,
            sizeProperty,
            lengthProperty,
            durationProperty,
            timeProperty,
            isCompleteProperty,
            tmpNameProperty,
            featureProperty,
            stateProperty,
            statusProperty
    };

    /**
     * Alias of the id column used by getIdProperty; it needs a different name because idProperty
     * already names the column itself.
     */
    public static final Property<SafeBoxTransferHistory> idProperty2 = idProperty;

    @Override
    public Property<SafeBoxTransferHistory>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<SafeBoxTransferHistory> getIdProperty() {
        return idProperty2;
    }

    @Override
    public IdGetter<SafeBoxTransferHistory> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<SafeBoxTransferHistory> getCursorFactory() {
        return cursorFactory;
    }


    /**
     * Supplies the SafeBoxTransferHistoryCursor instances that ObjectBox uses to read and write
     * these objects.
     */
    public static final CursorFactory<SafeBoxTransferHistory> cursorFactory = new SafeBoxTransferHistoryCursor.SafeBoxTransferHistoryCursorFactory();

    @Internal
    static final class SafeBoxTransferHistoryIdGetter implements IdGetter<SafeBoxTransferHistory> {
        @Override
        public long getId(SafeBoxTransferHistory object) {
            // Reads the id as a boxed Long first, because unboxing a null directly into the long
            // return value would throw NullPointerException.
            Long id = object.getId();
            // A null id is reported as 0, which ObjectBox treats as an object not yet stored. For
            // example, a new history with a null id returns 0, and one with id 42 returns 42.
            return id != null ? id : 0;
        }
    }

    @Internal
    static final SafeBoxTransferHistoryIdGetter idGetter = new SafeBoxTransferHistoryIdGetter();

    public static final Class<SafeBoxTransferHistory> entityClass = SafeBoxTransferHistory.class;

    public static final String __DB_NAME = "SafeBoxTransferHistory";

    /**
     * Model entity id 15 identifies SafeBoxTransferHistory in the stored model.
     */
    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "SafeBoxTransferHistory";

    @Override
    public Class<SafeBoxTransferHistory> getEntityClass() {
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
