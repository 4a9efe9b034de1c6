/*
 * Describes the DeviceInfo entity to the ObjectBox store: eighteen properties holding addresses,
 * ports, names, marks, a cache key and a converted introduction field, under entity id 3. Unlike
 * the two backup entities, the id is declared as a primitive long, so the id getter returns it
 * without a null mapping. The devIntroduction property is stored as a String and mapped to
 * DataDevIntroduction objects by IntroductionContentConverter whenever that field is read or
 * written.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.obnolia.repo.data.model.DataDevIntroduction;

import net.valnerel.nascommon.db.converter.IntroductionContentConverter;

/**
 * Properties for entity "DeviceInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DeviceInfoEntityInfo implements EntityInfo<DeviceInfo> {

    public static final Class<DeviceInfo> __ENTITY_CLASS = DeviceInfo.class;

    public static final CursorFactory<DeviceInfo> __CURSOR_FACTORY = new DeviceInfoCursor.DeviceInfoCursorFactory();

    @Internal
    static final DeviceInfoIdGetter __ID_GETTER = new DeviceInfoIdGetter();

    /**
     * This must be set before the Property fields below, because static fields are set in the
     * order they appear and each Property takes it as its entity.
     */
    public final static DeviceInfoEntityInfo __INSTANCE = new DeviceInfoEntityInfo();

    /**
     * The type is long.class rather than Long.class, matching a primitive id that cannot be null.
     */
    public static final Property<DeviceInfo> idProperty = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<DeviceInfo> macProperty = new Property<>(__INSTANCE, 1, 2, String.class, "mac");
    /**
     * Ordinals and property ids diverge from here on. This property has ordinal 2 but id 16,
     * iconCacheKeyProperty has ordinal 16 and id 17, and devIntroductionProperty has ordinal 17
     * and id 18.
     */
    public static final Property<DeviceInfo> deviceSNProperty = new Property<>(__INSTANCE, 2, 16, String.class, "deviceSN");
    public static final Property<DeviceInfo> nameProperty = new Property<>(__INSTANCE, 3, 3, String.class, "name");
    public static final Property<DeviceInfo> lanIpProperty = new Property<>(__INSTANCE, 4, 4, String.class, "lanIp");
    public static final Property<DeviceInfo> lanPortProperty = new Property<>(__INSTANCE, 5, 5, String.class, "lanPort");
    public static final Property<DeviceInfo> wanIpProperty = new Property<>(__INSTANCE, 6, 6, String.class, "wanIp");
    public static final Property<DeviceInfo> wanPortProperty = new Property<>(__INSTANCE, 7, 7, String.class, "wanPort");
    public static final Property<DeviceInfo> ssudpCidProperty = new Property<>(__INSTANCE, 8, 8, String.class, "ssudpCid");
    public static final Property<DeviceInfo> ssudpPwdProperty = new Property<>(__INSTANCE, 9, 9, String.class, "ssudpPwd");
    public static final Property<DeviceInfo> domainProperty = new Property<>(__INSTANCE, 10, 10, Integer.class, "domain");
    public static final Property<DeviceInfo> timeProperty = new Property<>(__INSTANCE, 11, 11, Long.class, "time");
    public static final Property<DeviceInfo> vIpProperty = new Property<>(__INSTANCE, 12, 12, String.class, "vIp");
    public static final Property<DeviceInfo> vipPortProperty = new Property<>(__INSTANCE, 13, 13, String.class, "vipPort");
    public static final Property<DeviceInfo> markNameProperty = new Property<>(__INSTANCE, 14, 14, String.class, "markName");
    public static final Property<DeviceInfo> markDescProperty = new Property<>(__INSTANCE, 15, 15, String.class, "markDesc");
    public static final Property<DeviceInfo> iconCacheKeyProperty = new Property<>(__INSTANCE, 16, 17, String.class, "iconCacheKey");
    /**
     * The last two arguments name the converter class and the Java-side type. The database type
     * passed as the fourth argument stays String.
     */
    public static final Property<DeviceInfo> devIntroductionProperty = new Property<>(__INSTANCE, 17, 18, String.class, "devIntroduction", false, "devIntroduction", IntroductionContentConverter.class, DataDevIntroduction.class);

    /**
     * The eighteen entries are ordered by ordinal, 0 through 17. A new property must be appended
     * with the next ordinal so that indexes keep matching.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DeviceInfo>[] __ALL_PROPERTIES = new Property[]{
            idProperty,
            macProperty,
            deviceSNProperty,
            nameProperty,
            lanIpProperty,
            lanPortProperty,
            wanIpProperty,
            wanPortProperty,
            ssudpCidProperty,
            ssudpPwdProperty,
            domainProperty,
            timeProperty,
            vIpProperty,
            vipPortProperty,
            markNameProperty,
            markDescProperty,
            iconCacheKeyProperty,
            devIntroductionProperty
    };

    public static final Property<DeviceInfo> __ID_PROPERTY = DeviceInfoEntityInfo.idProperty;

    @Override
    public String getDbName() {
        return "DeviceInfo";
    }

    @Override
    public Property<DeviceInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DeviceInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DeviceInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DeviceInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<DeviceInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "DeviceInfo";
    }

    @Override
    public int getEntityId() {
        // This is the entity id in the model, distinct from the 1 and 2 used by the backup
        // entities.
        return 3;
    }

    @Internal
    static final class DeviceInfoIdGetter implements IdGetter<DeviceInfo> {
        @Override
        public long getId(DeviceInfo object) {
            // The id is returned unchanged with no null mapping, consistent with the primitive
            // long type declared for idProperty.
            return object.getId();
        }
    }

}
