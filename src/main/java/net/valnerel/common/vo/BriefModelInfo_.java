/*
 * Describes to the object store how BriefModel is kept: nine Property constants, the id getter,
 * the cursor factory and the names. Each Property gets this INSTANCE, its position in the
 * properties array, its property id, its type and its name, and BriefModelCursor reads the ids to
 * tag values. The array and primaryKey come after the constants they hold, as static fields are
 * set in declaration order.
 */
package net.valnerel.common.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes how BriefModel is stored. Property names are the field names.
 */
public final class BriefModelInfo_ implements EntityInfo<BriefModel> {

    public static final Class<BriefModel> entityClass = BriefModel.class;
    public static final CursorFactory<BriefModel> cursorFactory = new BriefModelCursor.Factory();
    @Internal
    static final BriefModelIdGetter idGetter = new BriefModelIdGetter();
    // Created before the properties, which refer to it.
    public static final BriefModelInfo_ INSTANCE = new BriefModelInfo_();
    /**
     * The key: position 0 but property id 10, type long, flagged by true as the id and stored as
     * autoIncreaseId.
     */
    public static final Property<BriefModel> autoIncreaseId = new Property<>(INSTANCE, 0, 10, long.class, "autoIncreaseId", true, "autoIncreaseId");
    /**
     * Ids are neither in position order nor starting at 1: deviceId at position 1 has 22 while For
     * has 14; each id appears once among the nine.
     */
    public static final Property<BriefModel> deviceId = new Property<>(INSTANCE, 1, 22, String.class, "deviceId");
    public static final Property<BriefModel> For = new Property<>(INSTANCE, 2, 14, String.class, "For");
    public static final Property<BriefModel> brief = new Property<>(INSTANCE, 3, 15, String.class, "brief");
    public static final Property<BriefModel> portraitPath = new Property<>(INSTANCE, 4, 16, String.class, "portraitPath");
    public static final Property<BriefModel> backgroudPath = new Property<>(INSTANCE, 5, 17, String.class, "backgroudPath");
    /**
     * The timestamps are declared Long.class, the boxed type, matching fields that may be null.
     */
    public static final Property<BriefModel> briefTimeStamp = new Property<>(INSTANCE, 6, 19, Long.class, "briefTimeStamp");
    public static final Property<BriefModel> portraitTimeStamp = new Property<>(INSTANCE, 7, 20, Long.class, "portraitTimeStamp");
    public static final Property<BriefModel> backgroudTimeStamp = new Property<>(INSTANCE, 8, 21, Long.class, "backgroudTimeStamp");
    /**
     * Order matches each Property's position argument; getAllProperties returns this same array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BriefModel>[] properties = new Property[]{
            autoIncreaseId,
            deviceId,
            For,
            brief,
            portraitPath,
            backgroudPath,
            briefTimeStamp,
            portraitTimeStamp,
            backgroudTimeStamp
    };
    public static final Property<BriefModel> primaryKey = autoIncreaseId;

    @Override
    public Property<BriefModel>[] getAllProperties() {
        return properties;
    }

    @Override
    public Property<BriefModel> getIdProperty() {
        return primaryKey;
    }

    @Override
    public IdGetter<BriefModel> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<BriefModel> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "BriefModel";
    }

    @Override
    public Class<BriefModel> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "BriefModel";
    }

    @Override
    public int getEntityId() {
        // Returns the fixed entity id 25, distinct from the 4 that BindDeviceProps returns.
        return 25;
    }

    @Internal
    static final class BriefModelIdGetter implements IdGetter<BriefModel> {
        @Override
        public long getId(BriefModel object) {
            return object.getAutoIncreaseId();
        }
    }
}
