/*
 * Describes the BackupFile entity to the ObjectBox store: its name, entity id, nine stored
 * properties, and the helpers that read ids and create cursors. The store and query builders read
 * these static descriptors. BackupFileIdGetter gives the id of an object, and the cursor factory
 * builds the BackupFileCursor that writes rows. Every Property points back at __INSTANCE, so all
 * descriptors share that single instance.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BackupFile". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BackupFileEntityInfo implements EntityInfo<BackupFile> {

    public static final Class<BackupFile> __ENTITY_CLASS = BackupFile.class;

    public static final CursorFactory<BackupFile> __CURSOR_FACTORY = new BackupFileCursor.BackupFileCursorFactory();

    @Internal
    static final BackupFileIdGetter __ID_GETTER = new BackupFileIdGetter();

    /**
     * This must stay above the property fields. Static fields are set in the order they appear, so
     * moving it below them would give each Property a null entity.
     */
    public final static BackupFileEntityInfo __INSTANCE = new BackupFileEntityInfo();

    /**
     * After the entity come the ordinal (the position in __ALL_PROPERTIES) and the model property
     * id, and true marks the id property. The two numbers can differ: userIdProperty has ordinal 1
     * but id 9, so code that writes by id must use the third argument.
     */
    public static final Property<BackupFile> idProperty = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public static final Property<BackupFile> userIdProperty = new Property<>(__INSTANCE, 1, 9, String.class, "userId");
    public static final Property<BackupFile> devUUIDProperty = new Property<>(__INSTANCE, 2, 2, String.class, "devUUID");
    public static final Property<BackupFile> pathProperty = new Property<>(__INSTANCE, 3, 3, String.class, "path");
    public static final Property<BackupFile> autoProperty = new Property<>(__INSTANCE, 4, 4, Boolean.class, "auto");
    public static final Property<BackupFile> typeProperty = new Property<>(__INSTANCE, 5, 5, Integer.class, "type");
    public static final Property<BackupFile> priorityProperty = new Property<>(__INSTANCE, 6, 6, Integer.class, "priority");
    public static final Property<BackupFile> timeProperty = new Property<>(__INSTANCE, 7, 7, Long.class, "time");
    public static final Property<BackupFile> countProperty = new Property<>(__INSTANCE, 8, 8, Long.class, "count");

    /**
     * Entries must sit at the index equal to each property's ordinal, 0 through 8, so a new
     * property goes at the end with the next ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BackupFile>[] __ALL_PROPERTIES = new Property[]{
            idProperty,
            userIdProperty,
            devUUIDProperty,
            pathProperty,
            autoProperty,
            typeProperty,
            priorityProperty,
            timeProperty,
            countProperty
    };

    public static final Property<BackupFile> __ID_PROPERTY = BackupFileEntityInfo.idProperty;

    @Override
    public String getDbName() {
        // This is the same string as getEntityName, so the table name and the entity name do not
        // diverge.
        return "BackupFile";
    }

    @Override
    public Property<BackupFile>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BackupFile> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BackupFile> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BackupFile> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<BackupFile> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "BackupFile";
    }

    @Override
    public int getEntityId() {
        // This is the entity id in the model. BackupInfo uses 2 and DeviceInfo uses 3, so each
        // descriptor here has a distinct value.
        return 1;
    }

    @Internal
    static final class BackupFileIdGetter implements IdGetter<BackupFile> {
        @Override
        public long getId(BackupFile object) {
            Long id = object.getId();
            // A null id becomes 0, the value a put uses for an object that has no id yet. For
            // example, an unsaved BackupFile with id null reports 0.
            return id != null ? id : 0;
        }
    }

}
