/*
 * Holds ObjectBox metadata for BTItem: fifteen properties with their ordinals and property ids,
 * the id property, entity id 13, the names, the id getter and the cursor factory. Static fields
 * initialize in textual order, so instance exists before the static block builds properties that
 * point back to it. BTItemCursor later reads its column ids from these properties, and the
 * instance methods only return the shared statics.
 */
package net.valnerel.nascommon.db.objboxkt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BTItemInfo implements EntityInfo<BTItem> {
    public static final Class<BTItem> entityClass = BTItem.class;
    @Internal
    static final BTItemInfo.BTItemIdGetter idGetter = new BTItemInfo.BTItemIdGetter();
    /**
     * Created before the static block runs, so each Property built there receives a non-null
     * owner.
     */
    public static final BTItemInfo instance = new BTItemInfo();
    public static final CursorFactory<BTItem> cursorFactory = new BTItemCursor.BTItemCursorFactory();
    public static final Property<BTItem> userIdProperty;
    public static final Property<BTItem> devIdProperty;
    public static final Property<BTItem> btTicketProperty;
    public static final Property<BTItem> downloadLenProperty;
    public static final Property<BTItem> idProperty;
    public static final Property<BTItem> netIdProperty;
    public static final Property<BTItem> dlTicketProperty;
    public static final Property<BTItem> seedingProperty;
    public static final Property<BTItem> statusProperty;
    public static final Property<BTItem>[] allProperties;
    public static final Property<BTItem> nameProperty;
    public static final Property<BTItem> primaryKeyProperty;
    public static final Property<BTItem> remoteServerProperty;
    public static final Property<BTItem> speedProperty;
    public static final Property<BTItem> timestampProperty;

    public static final Property<BTItem> userProperty;
    public static final Property<BTItem> totalLenProperty;

    public Property<BTItem>[] getAllProperties() {
        return allProperties;
    }

    public java.lang.Class<BTItem> getEntityClass() {
        return entityClass;
    }

    public CursorFactory<BTItem> getCursorFactory() {
        return cursorFactory;
    }

    public IdGetter<BTItem> getIdGetter() {
        return idGetter;
    }

    public Property<BTItem> getIdProperty() {
        return primaryKeyProperty;
    }

    static {
        // Arguments are owner, ordinal, property id, Java type, name, id flag and database name.
        // Ordinal and id differ for some properties: netId has ordinal 3 and id 15, speed has
        // ordinal 8 and id 16. Code that addresses columns must use the id.
        userIdProperty = new Property(instance, 1, 2, String.class, "userId", false, "userId");
        devIdProperty = new Property(instance, 2, 3, String.class, "devId", false, "devId");
        btTicketProperty = new Property(instance, 5, 5, String.class, "btTicket", false, "btTicket");
        downloadLenProperty = new Property(instance, 6, 6, Long.TYPE, "downloadLen", false, "downloadLen");
        // The only property flagged as the id; it becomes primaryKeyProperty below.
        idProperty = new Property(instance, 0, 1, Long.TYPE, "id", true, "id");
        netIdProperty = new Property(instance, 3, 15, String.class, "netId", false, "netId");
        dlTicketProperty = new Property(instance, 4, 4, String.class, "dlTicket", false, "dlTicket");
        seedingProperty = new Property(instance, 12, 12, Boolean.TYPE, "seeding", false, "seeding");
        statusProperty = new Property(instance, 9, 9, Integer.TYPE, "status", false, "status");
        nameProperty = new Property(instance, 7, 7, String.class, "name", false, "name");
        remoteServerProperty = new Property(instance, 13, 13, String.class, "remoteServer", false, "remoteServer");
        speedProperty = new Property(instance, 8, 16, Long.TYPE, "speed", false, "speed");
        timestampProperty = new Property(instance, 14, 14, Long.TYPE, "timestamp", false, "timestamp");
        userProperty = new Property(instance, 11, 11, String.class, "user", false, "user");
        totalLenProperty = new Property(instance, 10, 10, Long.TYPE, "totalLen", false, "totalLen");

        // Ordered by ordinal, 0 to 14, rather than in the declaration order above, so each
        // property sits at its own ordinal.
        allProperties = new Property[]{idProperty, userIdProperty, devIdProperty, netIdProperty, dlTicketProperty,
                btTicketProperty, downloadLenProperty, nameProperty, speedProperty, statusProperty,
                totalLenProperty, userProperty, seedingProperty, remoteServerProperty, timestampProperty};
        primaryKeyProperty = idProperty;
    }

    public String getDbName() {
        return "BTItem";
    }

    public String getEntityName() {
        return "BTItem";
    }

    public BTItemInfo() {
    }

    /**
     * Fixed entity id of BTItem in the store model.
     */
    public int getEntityId() {
        return 13;
    }

    @Internal
    static final class BTItemIdGetter implements IdGetter<BTItem> {
        /**
         * Reads the id that BTItemCursor.put writes back after each put.
         */
        public long getId(BTItem entity) {
            return entity.getId();
        }

        BTItemIdGetter() {
        }
    }
}
