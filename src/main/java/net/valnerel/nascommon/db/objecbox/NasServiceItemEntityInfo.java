/*
 * Describes the NasServiceItem entity to ObjectBox: seven Property fields, the id property, an id
 * getter, a cursor factory, and the entity's name and model id 14. ObjectBox reads this metadata
 * through the EntityInfo getters. Static fields initialize in textual order, so instance is
 * assigned before the properties that take it, and they exist before allProperties lists them.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class NasServiceItemEntityInfo implements EntityInfo<NasServiceItem> {

    public static final NasServiceItemEntityInfo instance = new NasServiceItemEntityInfo();

    /**
     * Ordinals run from 0 to 6 and model ids from 1 to 7, each id one above its ordinal. The ids
     * come from the stored model and must not be renumbered to match the ordinals.
     */
    public static final Property<NasServiceItem> idColumn = new Property<>(instance, 0, 1, long.class, "id", true, "id");

    public static final Property<NasServiceItem> userIdProperty = new Property<>(instance, 1, 2, String.class, "userId");

    public static final Property<NasServiceItem> devIdProperty = new Property<>(instance, 2, 3, String.class, "devId");

    /**
     * serviceId, serviceType and serviceStatus use primitive int and boolean types, so they can
     * never be null, unlike the String columns.
     */
    public static final Property<NasServiceItem> serviceIdProperty = new Property<>(instance, 3, 4, int.class, "serviceId");

    public static final Property<NasServiceItem> serviceNameProperty = new Property<>(instance, 4, 5, String.class, "serviceName");

    public static final Property<NasServiceItem> serviceTypeProperty = new Property<>(instance, 5, 6, int.class, "serviceType");

    public static final Property<NasServiceItem> serviceStatusProperty = new Property<>(instance, 6, 7, boolean.class, "serviceStatus");

    /**
     * Entry n must be the property with ordinal n; the id column is first here.
     */
    @SuppressWarnings("unchecked")
    public static final Property<NasServiceItem>[] allProperties = new Property[] {
            idColumn,
            userIdProperty,
            devIdProperty,
            serviceIdProperty,
            serviceNameProperty,
            serviceTypeProperty,
            serviceStatusProperty
    };

    public static final Property<NasServiceItem> idProperty = idColumn;

    @Override
    public Property<NasServiceItem>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<NasServiceItem> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<NasServiceItem> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<NasServiceItem> getCursorFactory() {
        return cursorFactory;
    }


    /**
     * Supplies the NasServiceItemCursor instances that ObjectBox uses to read and write
     * NasServiceItem objects.
     */
    public static final CursorFactory<NasServiceItem> cursorFactory = new NasServiceItemCursor.NasServiceItemCursorFactory();

    @Internal
    static final class NasServiceItemIdGetter implements IdGetter<NasServiceItem> {
        @Override
        public long getId(NasServiceItem object) {
            // Returns the long id field, the same field that idColumn describes.
            return object.getId();
        }
    }

    @Internal
    static final NasServiceItemIdGetter idGetter = new NasServiceItemIdGetter();

    public static final Class<NasServiceItem> entityClass = NasServiceItem.class;

    public static final String __DB_NAME = "NasServiceItem";

    /**
     * Model entity id 14 identifies NasServiceItem in the stored model.
     */
    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "NasServiceItem";

    @Override
    public Class<NasServiceItem> getEntityClass() {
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
