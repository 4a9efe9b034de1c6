/*
 * Writes GroupUser objects in two native collect calls, using column ids copied once from
 * GroupUserInfo. The first call carries four nullable strings. The completing call carries mark,
 * the long and int fields and the dbId key, and its result replaces the entity's dbId.
 */
package net.valnerel.nascommon.db.objboxkt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class GroupUserCursor extends Cursor<GroupUser> {
    private static final GroupUserInfo.GroupUserIdGetter idGetter;
    private static final int devIdColumn;
    private static final int dbUserIdColumn;
    private static final int usernameColumn;
    private static final int uidColumn;
    private static final int userIdColumn;
    private static final int markColumn;
    private static final int groupIdColumn;
    private static final int joinTimeColumn;
    private static final int permColumn;
    private static final int adminColumn;

    public final long getId(GroupUser entity) {
        return idGetter.getId(entity);
    }

    public final long put(GroupUser entity) {
        String devId = entity.getDevId();
        // A column id of 0 tells the call to skip a null string; username, userId and mark follow
        // the same rule.
        int idDevId = devId != null ? devIdColumn : 0;
        String dbUserId = entity.getDbUserId();
        int idDbUserId = dbUserId != null ? dbUserIdColumn : 0;
        String username = entity.getUsername();
        int idUsername = username != null ? usernameColumn : 0;
        String userId = entity.getUserId();
        int idUserId = userId != null ? userIdColumn : 0;
        collect400000(this.cursor, 0L, PUT_FLAG_FIRST, idDevId, devId, idDbUserId, dbUserId, idUsername, username, idUserId, userId);
        String mark = entity.getMark();
        int idMark = mark != null ? markColumn : 0;
        long dbId = entity.getDbId();
        long groupId = entity.getGroupId();
        long joinTime = entity.getJoinTime();
        int uid = entity.getUid();
        int admin;
        // isAdmin() is stored as int 1 or 0.
        if (entity.isAdmin()) {
            admin = 1;
        } else {
            admin = 0;
        }

        // mark fills the first string slot; groupId, joinTime and uid fill the three long slots;
        // perm and admin fill the first two int slots; the byte array, float and double slots are
        // unused. A dbId of 0 asks the store to assign one, and the key actually used is returned.
        dbId = collect313311(this.cursor, dbId, PUT_FLAG_COMPLETE, idMark, mark, 0, null, 0, null, 0, null, groupIdColumn, groupId, joinTimeColumn, joinTime, uidColumn, uid, permColumn, entity.getPerm(), adminColumn, admin, 0, 0, 0, 0.0F, 0, 0.0);
        // Storing the returned key lets a repeat put update this record instead of adding one.
        entity.setDbId(dbId);
        return dbId;
    }

    static {
        idGetter = GroupUserInfo.__ID_GETTER;
        devIdColumn = GroupUserInfo.devIdProperty.id;
        dbUserIdColumn = GroupUserInfo.dbUserIdProperty.id;
        usernameColumn = GroupUserInfo.usernameProperty.id;
        uidColumn = GroupUserInfo.uidProperty.id;
        userIdColumn = GroupUserInfo.userIdProperty.id;
        markColumn = GroupUserInfo.markProperty.id;
        groupIdColumn = GroupUserInfo.groupIdProperty.id;
        joinTimeColumn = GroupUserInfo.joinTimeProperty.id;
        permColumn = GroupUserInfo.permProperty.id;
        // The admin column reads the property that GroupUserInfo names isAdminProperty.
        adminColumn = GroupUserInfo.isAdminProperty.id;
    }

    public GroupUserCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, GroupUserInfo.instance, boxStoreForEntities);
    }

    @Internal
    static final class GroupUserCursorFactory implements CursorFactory<GroupUser> {
        public Cursor<GroupUser> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new GroupUserCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
