/*
 * Describes the DeviceSettings entity to ObjectBox: one static Property per stored field, the id
 * property, an id getter, a cursor factory, and the entity's name and model id. ObjectBox reads
 * this metadata through the EntityInfo getters, and queries can use the public Property fields
 * directly as conditions. Java runs static initializers in textual order, so instance must be
 * assigned before any Property that takes it, and every Property must exist before allProperties
 * collects them.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

import net.valnerel.nascommon.db.converter.StringListConverter;

public final class DeviceSettingsEntityInfo implements EntityInfo<DeviceSettings> {

    /**
     * Shared instance, declared first because each Property below receives it as its owner; if it
     * were declared later, those constructors would receive null.
     */
    public static final DeviceSettingsEntityInfo instance = new DeviceSettingsEntityInfo();

    /**
     * The arguments are owner, ordinal, model property id, Java type, name, the id flag and the
     * column name; the primitive long uid is the column that getIdProperty reports.
     */
    public static final Property<DeviceSettings> idColumn = new Property<>(instance, 0, 1, long.class, "uid", true, "uid");

    /**
     * Ordinal 1 is this property's position in allProperties, while 11 is its model property id.
     * The two need not agree, and the id must keep matching the stored model rather than follow
     * the ordinal.
     */
    public static final Property<DeviceSettings> userIdProperty = new Property<>(instance, 1, 11, String.class, "userId");

    public static final Property<DeviceSettings> devUUIDProperty = new Property<>(instance, 2, 2, String.class, "devId");

    /**
     * These settings use boxed Boolean, Integer and Long types, while the id uses primitive long.
     */
    public static final Property<DeviceSettings> isAutoBackupFileProperty = new Property<>(instance, 3, 3, Boolean.class, "isAutoBackupFile");

    public static final Property<DeviceSettings> isAutoBackupAlbumProperty = new Property<>(instance, 4, 4, Boolean.class, "isAutoBackupAlbum");

    public static final Property<DeviceSettings> isBackupFileOnlyWifiProperty = new Property<>(instance, 5, 5, Boolean.class, "isBackupFileOnlyWifi");

    public static final Property<DeviceSettings> isBackupAlbumOnlyWifiProperty = new Property<>(instance, 6, 6, Boolean.class, "isBackupAlbumOnlyWifi");

    public static final Property<DeviceSettings> fileOrderTypeProperty = new Property<>(instance, 7, 7, Integer.class, "fileOrderType");

    public static final Property<DeviceSettings> fileViewerTypeProperty = new Property<>(instance, 8, 8, Integer.class, "fileViewerType");

    public static final Property<DeviceSettings> timeProperty = new Property<>(instance, 9, 9, Long.class, "time");

    /**
     * The Java field is a List but the column type is String; StringListConverter converts between
     * them on each read and write, with List.class given as the custom type.
     */
    public static final Property<DeviceSettings> backupAlbumPathsProperty = new Property<>(instance, 10, 10, String.class, "backupAlbumPaths", false, "backupAlbumPaths", StringListConverter.class, List.class);

    /**
     * Entry n must be the property with ordinal n, running from uid at 0 to backupAlbumPaths at
     * 10.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DeviceSettings>[] allProperties = new Property[] {
            idColumn,
            userIdProperty,
            devUUIDProperty,
            isAutoBackupFileProperty,
            isAutoBackupAlbumProperty,
            isBackupFileOnlyWifiProperty,
            isBackupAlbumOnlyWifiProperty,
            fileOrderTypeProperty,
            fileViewerTypeProperty,
            timeProperty,
            backupAlbumPathsProperty
    };

    /**
     * Alias returned by getIdProperty; it refers to the same object as idColumn.
     */
    public static final Property<DeviceSettings> idProperty = idColumn;

    @Override
    public Property<DeviceSettings>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<DeviceSettings> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<DeviceSettings> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<DeviceSettings> getCursorFactory() {
        return cursorFactory;
    }


    /**
     * Supplies the DeviceSettingsCursor instances that ObjectBox uses to read and write
     * DeviceSettings objects.
     */
    public static final CursorFactory<DeviceSettings> cursorFactory = new DeviceSettingsCursor.DeviceSettingsCursorFactory();

    @Internal
    static final class DeviceSettingsIdGetter implements IdGetter<DeviceSettings> {
        @Override
        public long getId(DeviceSettings object) {
            // Reads the id from the uid field, the same field that idColumn describes.
            return object.getUid();
        }
    }

    @Internal
    static final DeviceSettingsIdGetter idGetter = new DeviceSettingsIdGetter();

    public static final Class<DeviceSettings> entityClass = DeviceSettings.class;

    public static final String __DB_NAME = "DeviceSettings";

    /**
     * Model entity id 12 identifies this entity in the stored model; each entity info uses its own
     * value, for example 4 for FriendItem.
     */
    public static final int __ENTITY_ID = 12;

    /**
     * The database name and the entity name are both "DeviceSettings".
     */
    public static final String __ENTITY_NAME = "DeviceSettings";

    @Override
    public Class<DeviceSettings> getEntityClass() {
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
