/*
 * Describes to the object store how BindDeviceModel is kept: 38 Property constants, one per stored
 * field, plus the id getter, the cursor factory and the entity names. Each Property gets this
 * INSTANCE, its position in the properties array, its property id, its Java type and its name, and
 * BindDeviceModelCursor reads the property ids to tag values on put. The array and primaryKey are
 * declared after the constants they hold, as static fields are set in declaration order.
 */
package net.valnerel.common.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes how BindDeviceModel is stored. Property names are the field names.
 */
public final class BindDeviceProps implements EntityInfo<BindDeviceModel> {

    public static final Class<BindDeviceModel> entityClass = BindDeviceModel.class;
    /**
     * Shared factory the store uses to create BindDeviceModelCursor instances; getCursorFactory
     * returns it.
     */
    public static final CursorFactory<BindDeviceModel> cursorFactory = new BindDeviceModelCursor.Factory();
    /**
     * Reads keys for the store; the cursor's getId delegates here as well.
     */
    @Internal
    static final BindDeviceModelIdGetter idGetter = new BindDeviceModelIdGetter();
    // Created before the properties, which refer to it.
    public static final BindDeviceProps INSTANCE = new BindDeviceProps();
    /**
     * The key property: position 0, property id 1, type long, and the extra true marks it as the
     * id, stored under the name id; primaryKey points at it.
     */
    public static final Property<BindDeviceModel> id = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<BindDeviceModel> userId = new Property<>(INSTANCE, 1, 2, String.class, "userId");
    public static final Property<BindDeviceModel> devId = new Property<>(INSTANCE, 2, 3, String.class, "devId");
    public static final Property<BindDeviceModel> devDomain = new Property<>(INSTANCE, 3, 4, String.class, "devDomain");
    public static final Property<BindDeviceModel> devSN = new Property<>(INSTANCE, 4, 5, String.class, "devSN");
    public static final Property<BindDeviceModel> devClass = new Property<>(INSTANCE, 5, 6, int.class, "devClass");
    /**
     * Property ids do not follow array order: devType sits at position 6 but has id 25, and
     * enTimestamp at position 20 has id 9. Across the 38 properties the ids 1 to 38 each appear
     * once, so a new property needs an unused id and an existing one must not move, since the
     * cursor writes each value under its id.
     */
    public static final Property<BindDeviceModel> devType = new Property<>(INSTANCE, 6, 25, int.class, "devType");
    public static final Property<BindDeviceModel> devName = new Property<>(INSTANCE, 7, 7, String.class, "devName");
    public static final Property<BindDeviceModel> devMarkName = new Property<>(INSTANCE, 8, 8, String.class, "devMarkName");
    public static final Property<BindDeviceModel> mgrLevel = new Property<>(INSTANCE, 9, 10, String.class, "mgrLevel");
    public static final Property<BindDeviceModel> ownerUserId = new Property<>(INSTANCE, 10, 11, String.class, "ownerUserId");
    public static final Property<BindDeviceModel> firstName = new Property<>(INSTANCE, 11, 12, String.class, "firstName");
    public static final Property<BindDeviceModel> lastName = new Property<>(INSTANCE, 12, 13, String.class, "lastName");
    public static final Property<BindDeviceModel> nickname = new Property<>(INSTANCE, 13, 36, String.class, "nickname");
    /**
     * Booleans are declared boolean.class here; the cursor stores scanConfirm through an int slot
     * and the other booleans through long slots, as 1 or 0.
     */
    public static final Property<BindDeviceModel> scanConfirm = new Property<>(INSTANCE, 14, 26, boolean.class, "scanConfirm");
    public static final Property<BindDeviceModel> enableShare = new Property<>(INSTANCE, 15, 27, boolean.class, "enableShare");
    public static final Property<BindDeviceModel> location = new Property<>(INSTANCE, 16, 28, String.class, "location");
    public static final Property<BindDeviceModel> comment = new Property<>(INSTANCE, 17, 29, String.class, "comment");
    public static final Property<BindDeviceModel> networks = new Property<>(INSTANCE, 18, 30, String.class, "networks");
    public static final Property<BindDeviceModel> gainMBPUrl = new Property<>(INSTANCE, 19, 31, String.class, "gainMBPUrl");
    public static final Property<BindDeviceModel> enTimestamp = new Property<>(INSTANCE, 20, 9, long.class, "enTimestamp");
    public static final Property<BindDeviceModel> isEN = new Property<>(INSTANCE, 21, 14, boolean.class, "isEN");
    public static final Property<BindDeviceModel> mbpRatio = new Property<>(INSTANCE, 22, 15, String.class, "mbpRatio");
    public static final Property<BindDeviceModel> maxMbpRatio = new Property<>(INSTANCE, 23, 16, String.class, "maxMbpRatio");
    public static final Property<BindDeviceModel> chRatioAble = new Property<>(INSTANCE, 24, 17, boolean.class, "chRatioAble");
    public static final Property<BindDeviceModel> minMbpRatio = new Property<>(INSTANCE, 25, 18, String.class, "minMbpRatio");
    public static final Property<BindDeviceModel> mbpChValue = new Property<>(INSTANCE, 26, 19, String.class, "mbpChValue");
    public static final Property<BindDeviceModel> mbpChTime = new Property<>(INSTANCE, 27, 20, long.class, "mbpChTime");
    /**
     * The four gb2c values are floats and go through the cursor's float slots.
     */
    public static final Property<BindDeviceModel> gb2cRatio = new Property<>(INSTANCE, 28, 21, float.class, "gb2cRatio");
    public static final Property<BindDeviceModel> gb2cChValue = new Property<>(INSTANCE, 29, 24, float.class, "gb2cChValue");
    public static final Property<BindDeviceModel> maxGb2cRatio = new Property<>(INSTANCE, 30, 22, float.class, "maxGb2cRatio");
    public static final Property<BindDeviceModel> minGb2cRatio = new Property<>(INSTANCE, 31, 23, float.class, "minGb2cRatio");
    public static final Property<BindDeviceModel> networkId = new Property<>(INSTANCE, 32, 33, String.class, "networkId");
    public static final Property<BindDeviceModel> dateTime = new Property<>(INSTANCE, 33, 32, String.class, "dateTime");
    public static final Property<BindDeviceModel> isSrcProvide = new Property<>(INSTANCE, 34, 34, boolean.class, "isSrcProvide");
    public static final Property<BindDeviceModel> status = new Property<>(INSTANCE, 35, 35, String.class, "status");
    public static final Property<BindDeviceModel> chargetype = new Property<>(INSTANCE, 36, 37, int.class, "chargetype");
    public static final Property<BindDeviceModel> enabled = new Property<>(INSTANCE, 37, 38, boolean.class, "enabled");
    /**
     * Positions in this array must match each Property's second constructor argument, from id at 0
     * to enabled at 37; getAllProperties hands out this same array, so a change made to it by a
     * caller is seen by every later call.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BindDeviceModel>[] properties = new Property[]{
            id,
            userId,
            devId,
            devDomain,
            devSN,
            devClass,
            devType,
            devName,
            devMarkName,
            mgrLevel,
            ownerUserId,
            firstName,
            lastName,
            nickname,
            scanConfirm,
            enableShare,
            location,
            comment,
            networks,
            gainMBPUrl,
            enTimestamp,
            isEN,
            mbpRatio,
            maxMbpRatio,
            chRatioAble,
            minMbpRatio,
            mbpChValue,
            mbpChTime,
            gb2cRatio,
            gb2cChValue,
            maxGb2cRatio,
            minGb2cRatio,
            networkId,
            dateTime,
            isSrcProvide,
            status,
            chargetype,
            enabled
    };
    /**
     * getIdProperty returns this, the same object as id.
     */
    public static final Property<BindDeviceModel> primaryKey = id;

    @Override
    public Property<BindDeviceModel>[] getAllProperties() {
        return properties;
    }

    @Override
    public Property<BindDeviceModel> getIdProperty() {
        return primaryKey;
    }

    @Override
    public IdGetter<BindDeviceModel> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<BindDeviceModel> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        // The stored name and the entity name are the same string, BindDeviceModel.
        return "BindDeviceModel";
    }

    @Override
    public Class<BindDeviceModel> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "BindDeviceModel";
    }

    @Override
    public int getEntityId() {
        // Returns the fixed entity id 4, distinct from the 25 that BriefModelInfo_ returns.
        return 4;
    }

    /**
     * Reads the key through getId(), the value the cursor's put writes back through setId.
     */
    @Internal
    static final class BindDeviceModelIdGetter implements IdGetter<BindDeviceModel> {
        @Override
        public long getId(BindDeviceModel object) {
            return object.getId();
        }
    }
}
