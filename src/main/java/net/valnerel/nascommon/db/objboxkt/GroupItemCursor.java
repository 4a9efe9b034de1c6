/*
 * Writes GroupItem objects through an ObjectBox cursor in two collect calls, using column ids
 * copied from GroupItemInfo. The object key is dbid: put submits getDbid() and stores the returned
 * key with setDbid, while id is an ordinary long column.
 */
package net.valnerel.nascommon.db.objboxkt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class GroupItemCursor extends Cursor<GroupItem> {
    private static final GroupItemInfo.GroupItemIdGetter idGetter;
    private static final int devIdColumn;
    private static final int dbUserIdColumn;
    private static final int mgrLevelColumn;
    private static final int idColumn;
    private static final int nameColumn;
    private static final int ownerUserIdColumn;
    private static final int adminColumn;
    private static final int textColumn;
    private static final int uidColumn;
    private static final int permColumn;

    public final long getId(GroupItem entity) {
        return idGetter.getId(entity);
    }

    public final long put(GroupItem entity) {
        String devId = entity.getDevId();
        // A column id of 0 makes the collect call skip a null string, and each nullable field here
        // follows that rule.
        int idDevId = devId != null ? devIdColumn : 0;
        String dbUserId = entity.getDbUserId();
        int idDbUserId = dbUserId != null ? dbUserIdColumn : 0;
        String name = entity.getName();
        int idName = name != null ? nameColumn : 0;
        String admin = entity.getAdmin();
        int idAdmin = admin != null ? adminColumn : 0;
        // Opens the put with four string slots and no key yet.
        collect400000(this.cursor, 0L, PUT_FLAG_FIRST, idDevId, devId, idDbUserId, dbUserId, idName, name, idAdmin, admin);
        String ownerUserId = entity.getOwnerUserId();
        int idOwnerUserId = ownerUserId != null ? ownerUserIdColumn : 0;
        String text = entity.getText();
        int idText = text != null ? textColumn : 0;
        // This completing call takes the key from getDbid(), where 0 asks the store for a new one.
        // ownerUserId and text fill two of the three string slots; id, mgrLevel and uid fill the
        // three long slots; perm takes the first int slot; the byte array, float and double slots
        // are unused.
        long id = collect313311(this.cursor, entity.getDbid(), PUT_FLAG_COMPLETE, idOwnerUserId, ownerUserId, idText, text, 0, null, 0, null, idColumn, entity.getId(), mgrLevelColumn, entity.getMgrLevel(), uidColumn, entity.getUid(), permColumn, entity.getPerm(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the key back means a repeat put updates the same record instead of adding
        // another.
        entity.setDbid(id);
        return id;
    }

    static {
        // Column ids are GroupItemInfo property ids: idColumn is 5 although the ordinal of id is
        // 4.
        idGetter = GroupItemInfo.idGetter;
        devIdColumn = GroupItemInfo.devIdProperty.id;
        dbUserIdColumn = GroupItemInfo.dbUserIdProperty.id;
        mgrLevelColumn = GroupItemInfo.mgrLevelProperty.id;
        idColumn = GroupItemInfo.idProperty.id;
        nameColumn = GroupItemInfo.nameProperty.id;
        adminColumn = GroupItemInfo.adminProperty.id;
        uidColumn = GroupItemInfo.uidProperty.id;
        ownerUserIdColumn = GroupItemInfo.ownerUserIdProperty.id;
        textColumn = GroupItemInfo.textProperty.id;
        permColumn = GroupItemInfo.permProperty.id;
    }

    public GroupItemCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, GroupItemInfo.instance, boxStoreForEntities);
    }

    /**
     * GroupItemInfo.cursorFactory hands this out so the store can build this cursor.
     */
    @Internal
    static final class GroupItemCursorFactory implements CursorFactory<GroupItem> {
        public Cursor<GroupItem> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new GroupItemCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
