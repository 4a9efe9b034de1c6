/*
 * Describes the UserSettings entity to ObjectBox, with static Property fields for each setting and
 * the interface getters returning these shared statics. Unlike the other entity infos here, its id
 * property is uid, a primitive long, so the id getter needs no null handling. One property goes
 * through StringListConverter, so it is kept as a String but seen in Java as a List.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

import net.valnerel.nascommon.db.converter.StringListConverter;

public final class UserSettingsEntityInfo implements EntityInfo<UserSettings> {

    // Created first so the properties below can reference it.
    public static final UserSettingsEntityInfo __INSTANCE = new UserSettingsEntityInfo();
    /**
     * Primitive long (Long.TYPE) id stored as "uid". It can never be null, only 0.
     */
    public static final Property<UserSettings> uid = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "uid", true, "uid");
    /**
     * Ordinal 1 with model property id 15, so the array slot and the stored id differ.
     */
    public static final Property<UserSettings> userId = new Property<>(__INSTANCE, 1, 15, String.class, "userId");
    public static final Property<UserSettings> devId = new Property<>(__INSTANCE, 2, 2, String.class, "devId");
    public static final Property<UserSettings> downloadPath = new Property<>(__INSTANCE, 3, 3, String.class, "downloadPath");
    public static final Property<UserSettings> shareDownloadPath = new Property<>(__INSTANCE, 4, 4, String.class, "shareDownloadPath");
    /**
     * These flags are boxed Boolean and can be null, unlike primitive flags that always read true
     * or false.
     */
    public static final Property<UserSettings> isAutoBackupFile = new Property<>(__INSTANCE, 5, 5, Boolean.class, "isAutoBackupFile");
    public static final Property<UserSettings> isAutoBackupAlbum = new Property<>(__INSTANCE, 6, 6, Boolean.class, "isAutoBackupAlbum");
    public static final Property<UserSettings> isPreviewPicOnlyWifi = new Property<>(__INSTANCE, 7, 7, Boolean.class, "isPreviewPicOnlyWifi");
    public static final Property<UserSettings> isTipTransferNotWifi = new Property<>(__INSTANCE, 8, 8, Boolean.class, "isTipTransferNotWifi");
    public static final Property<UserSettings> isBackupFileOnlyWifi = new Property<>(__INSTANCE, 9, 9, Boolean.class, "isBackupFileOnlyWifi");
    public static final Property<UserSettings> isBackupAlbumOnlyWifi = new Property<>(__INSTANCE, 10, 10, Boolean.class, "isBackupAlbumOnlyWifi");
    public static final Property<UserSettings> fileOrderType = new Property<>(__INSTANCE, 11, 11, Integer.class, "fileOrderType");
    public static final Property<UserSettings> fileViewerType = new Property<>(__INSTANCE, 12, 12, Integer.class, "fileViewerType");
    public static final Property<UserSettings> time = new Property<>(__INSTANCE, 13, 13, Long.class, "time");
    /**
     * backupAlbumPaths is stored as a String, and StringListConverter turns it into a List and
     * back. The false flag marks it as not the id.
     */
    public static final Property<UserSettings> backupAlbumPaths = new Property<>(__INSTANCE, 14, 14, String.class, "backupAlbumPaths", false, "backupAlbumPaths", StringListConverter.class, List.class);
    public static final Class<UserSettings> entityClass = UserSettings.class;
    /**
     * Ordinal order 0 through 14, so getAllProperties()[i] has ordinal i.
     */
    public static final Property<UserSettings>[] __ALL_PROPERTIES = new Property[]{uid, userId, devId, downloadPath, shareDownloadPath, isAutoBackupFile, isAutoBackupAlbum, isPreviewPicOnlyWifi, isTipTransferNotWifi, isBackupFileOnlyWifi, isBackupAlbumOnlyWifi, fileOrderType, fileViewerType, time, backupAlbumPaths};
    /**
     * The id property is uid, so queries on the id go through this field rather than one named id.
     */
    public static final Property<UserSettings> __ID_PROPERTY = uid;
    public static final CursorFactory<UserSettings> __CURSOR_FACTORY = new UserSettingsCursor.UserSettingsCursorFactory();
    @Internal
    static final UserSettingsEntityInfo.UserSettingsIdGetter __ID_GETTER = new UserSettingsEntityInfo.UserSettingsIdGetter();

    public UserSettingsEntityInfo() {
    }

    @Override
    public Property<UserSettings>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserSettings> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserSettings> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserSettings> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "UserSettings";
    }

    @Override
    public Class<UserSettings> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Model entity id 9, distinct from the other entity infos' 7, 8 and 10.
        return 9;
    }

    @Override
    public String getEntityName() {
        return "UserSettings";
    }

    @Internal
    static final class UserSettingsIdGetter implements IdGetter<UserSettings> {
        UserSettingsIdGetter() {
        }

        /**
         * Returns uid as it is, since a primitive long cannot be null. A uid of 0 still reads as
         * an object not yet stored.
         */
        @Override
        public long getId(UserSettings object) {
            return object.getUid();
        }
    }
}
