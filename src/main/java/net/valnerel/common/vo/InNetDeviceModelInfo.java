/*
 * Gives ObjectBox the mapping for InNetDeviceModel: the store reads twenty-two Property constants,
 * the properties array, the primary key, the id getter and the cursor factory from the single
 * instance. Apart from the long id, every property uses a String or wrapper type, so each stored
 * value admits null. Static initialization runs in textual order. This lets instance exist before
 * the constants refer to it, and lets the array see every constant once they are all assigned.
 */
package net.valnerel.common.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class InNetDeviceModelInfo implements EntityInfo<InNetDeviceModel> {

    public static final Class<InNetDeviceModel> entityClass = InNetDeviceModel.class;
    public static final CursorFactory<InNetDeviceModel> cursorFactory = new InNetDeviceModelCursor.Factory();
    @Internal
    static final InNetDeviceModelIdGetter idGetter = new InNetDeviceModelIdGetter();
    /**
     * Must precede the Property fields, which pass it as their entity. Placed below them, they
     * would receive null, because static fields initialize in the order written.
     */
    public static final InNetDeviceModelInfo instance = new InNetDeviceModelInfo();
    /**
     * Ordinal 0, model id 1. The true flag marks the primary key, and primaryKey below points back
     * to this constant.
     */
    public static final Property<InNetDeviceModel> id = new Property<>(instance, 0, 1, long.class, "id", true, "id");
    /**
     * Model ids do not follow ordinals: userId is ordinal 1 but id 17, and nickname at ordinal 12
     * has id 21, so neither number can be worked out from the other.
     */
    public static final Property<InNetDeviceModel> userId = new Property<>(instance, 1, 17, String.class, "userId");
    public static final Property<InNetDeviceModel> netId = new Property<>(instance, 2, 18, String.class, "netId");
    public static final Property<InNetDeviceModel> deviceId = new Property<>(instance, 3, 2, String.class, "deviceId");
    public static final Property<InNetDeviceModel> deviceName = new Property<>(instance, 4, 3, String.class, "deviceName");
    public static final Property<InNetDeviceModel> deviceSn = new Property<>(instance, 5, 4, String.class, "deviceSn");
    /**
     * Declared as Integer rather than the int used for the message entities' numeric flags, so
     * this property can hold null as well as a number.
     */
    public static final Property<InNetDeviceModel> status = new Property<>(instance, 6, 5, Integer.class, "status");
    public static final Property<InNetDeviceModel> addTime = new Property<>(instance, 7, 6, Long.class, "addTime");
    public static final Property<InNetDeviceModel> ownerId = new Property<>(instance, 8, 7, String.class, "ownerId");
    public static final Property<InNetDeviceModel> firstName = new Property<>(instance, 9, 8, String.class, "firstName");
    public static final Property<InNetDeviceModel> lastName = new Property<>(instance, 10, 9, String.class, "lastName");
    public static final Property<InNetDeviceModel> loginName = new Property<>(instance, 11, 10, String.class, "loginName");
    public static final Property<InNetDeviceModel> nickname = new Property<>(instance, 12, 21, String.class, "nickname");
    public static final Property<InNetDeviceModel> deviceType = new Property<>(instance, 13, 11, Integer.class, "deviceType");
    public static final Property<InNetDeviceModel> deviceClass = new Property<>(instance, 14, 12, Integer.class, "deviceClass");
    public static final Property<InNetDeviceModel> joinStatus = new Property<>(instance, 15, 19, Integer.class, "joinStatus");
    public static final Property<InNetDeviceModel> flowStatus = new Property<>(instance, 16, 20, Integer.class, "flowStatus");
    /**
     * These four flags, isEn through srvProvide, are Boolean wrappers, so each can be true, false
     * or null.
     */
    public static final Property<InNetDeviceModel> isEn = new Property<>(instance, 17, 13, Boolean.class, "isEn");
    public static final Property<InNetDeviceModel> srvMain = new Property<>(instance, 18, 14, Boolean.class, "srvMain");
    public static final Property<InNetDeviceModel> enable = new Property<>(instance, 19, 15, Boolean.class, "enable");
    public static final Property<InNetDeviceModel> srvProvide = new Property<>(instance, 20, 16, Boolean.class, "srvProvide");
    public static final Property<InNetDeviceModel> mbpointratio = new Property<>(instance, 21, 22, String.class, "mbpointratio");
    /**
     * Indexed by ordinal, from id at 0 through mbpointratio at 21. A property's ordinal has to
     * equal its position here, and any new property goes in at the index matching its ordinal.
     */
    public static final Property<InNetDeviceModel>[] properties = new Property[]{
            id,
            userId,
            netId,
            deviceId,
            deviceName,
            deviceSn,
            status,
            addTime,
            ownerId,
            firstName,
            lastName,
            loginName,
            nickname,
            deviceType,
            deviceClass,
            joinStatus,
            flowStatus,
            isEn,
            srvMain,
            enable,
            srvProvide,
            mbpointratio
    };
    /**
     * Handed out by getIdProperty; it is the very same object as id.
     */
    public static final Property<InNetDeviceModel> primaryKey = id;

    @Override
    public Property<InNetDeviceModel>[] getAllProperties() {
        return properties;
    }

    @Override
    public Property<InNetDeviceModel> getIdProperty() {
        return primaryKey;
    }

    @Override
    public IdGetter<InNetDeviceModel> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<InNetDeviceModel> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "InNetDeviceModel";
    }

    @Override
    public Class<InNetDeviceModel> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "InNetDeviceModel";
    }

    @Override
    public int getEntityId() {
        // Entity id 7 in the store model, distinct from the 1 and 6 used by the two message
        // entities.
        return 7;
    }

    @Internal
    static final class InNetDeviceModelIdGetter implements IdGetter<InNetDeviceModel> {
        @Override
        public long getId(InNetDeviceModel object) {
            // Dereferences the argument directly, so passing null throws NullPointerException.
            return object.getId();
        }
    }
}
