/*
 * Describes the NetworkModel entity to ObjectBox: its names, entity id 5, one Property handle per
 * stored field, the key reader and the cursor factory. createBoxStoreBuilder registers INSTANCE
 * with the store builder. Each Property pairs an ordinal, its slot in __ALL_PROPERTIES, with the
 * property id from defineNetworkModel, so the two files change together.
 */
package net.valnerel.common.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class NetworkModelInfo implements EntityInfo<NetworkModel> {

    public static final Class<NetworkModel> __ENTITY_CLASS = NetworkModel.class;

    public static final CursorFactory<NetworkModel> __CURSOR_FACTORY = new NetworkModelCursor.Factory();

    @Internal
    static final NetworkModelIdGetter __ID_GETTER = new NetworkModelIdGetter();

    /**
     * Static fields initialise in textual order, so INSTANCE is already set when the Property
     * constructors below receive it; placing it after them would hand them null.
     */
    public final static NetworkModelInfo INSTANCE = new NetworkModelInfo();

    /**
     * The arguments are ordinal 0, property id 1, Java type, field name, isId true and database
     * name; only the key uses this longer form.
     */
    public static final Property<NetworkModel> id = new Property<NetworkModel>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<NetworkModel> userIdProperty = new Property<>(INSTANCE, 1, 2, String.class, "userId");

    public static final Property<NetworkModel> netIdProperty = new Property<>(INSTANCE, 2, 3, String.class, "netId");

    public static final Property<NetworkModel> netName = new Property<>(INSTANCE, 3, 4, String.class, "netName");

    public static final Property<NetworkModel> netStatusProperty = new Property<>(INSTANCE, 4, 5, int.class, "netStatus");

    public static final Property<NetworkModel> ownerId = new Property<>(INSTANCE, 5, 6, String.class, "ownerId");

    public static final Property<NetworkModel> firstName = new Property<>(INSTANCE, 6, 7, String.class, "firstName");

    public static final Property<NetworkModel> lastName = new Property<>(INSTANCE, 7, 8, String.class, "lastName");

    public static final Property<NetworkModel> loginName = new Property<>(INSTANCE, 8, 9, String.class, "loginName");

    /**
     * Ordinal 9 but id 17: the ordinal follows the position in __ALL_PROPERTIES and the call order
     * in defineNetworkModel, while the id follows the model.
     */
    public static final Property<NetworkModel> nickname = new Property<>(INSTANCE, 9, 17, String.class, "nickname");

    public static final Property<NetworkModel> userStatusProperty = new Property<>(INSTANCE, 10, 10, int.class, "userStatus");

    public static final Property<NetworkModel> userLevelProperty = new Property<>(INSTANCE, 11, 11, int.class, "userLevel");

    public static final Property<NetworkModel> addTime = new Property<>(INSTANCE, 12, 12, long.class, "addTime");

    public static final Property<NetworkModel> expireTime = new Property<>(INSTANCE, 13, 13, long.class, "expireTime");

    public static final Property<NetworkModel> srvProvide = new Property<>(INSTANCE, 14, 14, boolean.class, "srvProvide");

    /**
     * Likewise, isCharge has ordinal 15 and id 18, and the next three return to ids 15, 16 and 19.
     */
    public static final Property<NetworkModel> isCharge = new Property<>(INSTANCE, 15, 18, boolean.class, "isCharge");

    public static final Property<NetworkModel> isDevSepCharge = new Property<>(INSTANCE, 16, 15, boolean.class, "isDevSepCharge");

    public static final Property<NetworkModel> flowStatus = new Property<>(INSTANCE, 17, 16, int.class, "flowStatus");

    public static final Property<NetworkModel> mainENDeviceId = new Property<>(INSTANCE, 18, 19, String.class, "mainENDeviceId");

    /**
     * The array order must equal ordinals 0 to 18, nineteen entries, since each Property's ordinal
     * names its slot here.
     */
    @SuppressWarnings("unchecked")
    public static final Property<NetworkModel>[] __ALL_PROPERTIES = new Property[]{id, userIdProperty, netIdProperty, netName, netStatusProperty, ownerId, firstName, lastName, loginName, nickname, userStatusProperty, userLevelProperty, addTime, expireTime, srvProvide, isCharge, isDevSepCharge, flowStatus, mainENDeviceId};

    public static final Property<NetworkModel> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "NetworkModel";
    }

    @Override
    public int getEntityId() {
        // Must equal the entity id given in defineNetworkModel, id(5, ...).
        return 5;
    }

    @Override
    public Class<NetworkModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "NetworkModel";
    }

    @Override
    public Property<NetworkModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NetworkModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NetworkModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NetworkModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class NetworkModelIdGetter implements IdGetter<NetworkModel> {
        @Override
        public long getId(NetworkModel object) {
            return object.id;
        }
    }
}
