/*
 * Describes the BackupInfo entity to the ObjectBox store, with the same layout as the BackupFile
 * descriptor: seven properties, a boxed Long id and a factory for BackupInfoCursor. Queries
 * reference the static Property fields, while the store reads the name, entity id 2, the property
 * list and the id getter through the EntityInfo methods.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BackupInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BackupInfoEntityInfo implements EntityInfo<BackupInfo> {

    public static final Class<BackupInfo> __ENTITY_CLASS = BackupInfo.class;

    public static final CursorFactory<BackupInfo> __CURSOR_FACTORY = new BackupInfoCursor.BackupInfoCursorFactory();

    @Internal
    static final BackupInfoIdGetter __ID_GETTER = new BackupInfoIdGetter();

    /**
     * Static fields are set in the order they appear, so this must come before the Property fields
     * that pass it as their entity.
     */
    public final static BackupInfoEntityInfo __INSTANCE = new BackupInfoEntityInfo();

    public static final Property<BackupInfo> idProperty = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    /**
     * This has ordinal 1 but property id 7. Its position in the array and its id in the model are
     * separate numbers, and code that writes by id must use the third argument.
     */
    public static final Property<BackupInfo> userIdProperty = new Property<>(__INSTANCE, 1, 7, String.class, "userId");
    public static final Property<BackupInfo> uidProperty = new Property<>(__INSTANCE, 2, 2, Long.class, "uid");
    public static final Property<BackupInfo> typeProperty = new Property<>(__INSTANCE, 3, 3, Integer.class, "type");
    public static final Property<BackupInfo> countProperty = new Property<>(__INSTANCE, 4, 4, Long.class, "count");
    public static final Property<BackupInfo> timeProperty = new Property<>(__INSTANCE, 5, 5, Long.class, "time");
    public static final Property<BackupInfo> devUUIDProperty = new Property<>(__INSTANCE, 6, 6, String.class, "devUUID");

    /**
     * The order must match the ordinals 0 through 6 given in the Property constructors above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BackupInfo>[] __ALL_PROPERTIES = new Property[]{
            idProperty,
            userIdProperty,
            uidProperty,
            typeProperty,
            countProperty,
            timeProperty,
            devUUIDProperty
    };

    public static final Property<BackupInfo> __ID_PROPERTY = BackupInfoEntityInfo.idProperty;

    @Override
    public String getDbName() {
        return "BackupInfo";
    }

    @Override
    public Property<BackupInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BackupInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BackupInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BackupInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<BackupInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "BackupInfo";
    }

    @Override
    public int getEntityId() {
        // This is the entity id in the model. It is distinct from 1 for BackupFile and 3 for
        // DeviceInfo.
        return 2;
    }

    @Internal
    static final class BackupInfoIdGetter implements IdGetter<BackupInfo> {
        @Override
        public long getId(BackupInfo object) {
            Long id = object.getId();
            // A null id maps to 0, which put treats as an object not yet stored. A stored object
            // reports its real id.
            return id != null ? id : 0;
        }
    }

}
