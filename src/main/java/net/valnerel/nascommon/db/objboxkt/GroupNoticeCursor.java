/*
 * Writes GroupNotice objects through an ObjectBox cursor in two calls: one for the four nullable
 * strings, then a completing call with three long fields and the key. The key is dbId, taken from
 * getDbId() and replaced by the store's result through setDbId. The static block copies column ids
 * once from GroupNoticeInfo.
 */
package net.valnerel.nascommon.db.objboxkt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class GroupNoticeCursor extends Cursor<GroupNotice> {
    private static final GroupNoticeInfo.GroupNoticeIdGetter idGetter;
    private static final int devIdColumn;
    private static final int dbUserIdColumn;
    private static final int groupIdColumn;
    private static final int noticeIdColumn;
    private static final int noticeColumn;
    private static final int postTimeColumn;
    private static final int postUsernameColumn;

    public final long getId(GroupNotice entity) {
        return idGetter.getId(entity);
    }

    public final long put(GroupNotice entity) {
        String devId = entity.getDevId();
        // A column id of 0 makes the native call skip a null string; the other three strings
        // follow the same rule.
        int idDevId = devId != null ? devIdColumn : 0;
        String dbUserId = entity.getDbUserId();
        int idDbUserId = dbUserId != null ? dbUserIdColumn : 0;
        String notice = entity.getNotice();
        int idNotice = notice != null ? noticeColumn : 0;
        String postUsername = entity.getPostUsername();
        int idPostUsername = postUsername != null ? postUsernameColumn : 0;
        // PUT_FLAG_FIRST opens the put, and its id slot stays 0L.
        collect400000(this.cursor, 0L, PUT_FLAG_FIRST, idDevId, devId, idDbUserId, dbUserId, idNotice, notice, idPostUsername, postUsername);
        long noticeId = entity.getNoticeId();
        long groupId = entity.getGroupId();
        long postTime = entity.getPostTime();
        // The four long slots hold groupId, noticeId, postTime and one unused slot. A dbId of 0
        // asks the store for a new key, and the key actually used comes back.
        long id = collect004000(this.cursor, entity.getDbId(), PUT_FLAG_COMPLETE, groupIdColumn, groupId, noticeIdColumn, noticeId, postTimeColumn, postTime, 0, 0L);
        // Keeping the returned key on the entity makes later puts update the record instead of
        // inserting a new one.
        entity.setDbId(id);
        return id;
    }

    static {
        idGetter = GroupNoticeInfo.__ID_GETTER;
        devIdColumn = GroupNoticeInfo.devIdProperty.id;
        dbUserIdColumn = GroupNoticeInfo.dbUserIdProperty.id;
        groupIdColumn = GroupNoticeInfo.groupIdProperty.id;
        noticeIdColumn = GroupNoticeInfo.noticeIdProperty.id;
        noticeColumn = GroupNoticeInfo.noticeProperty.id;
        postTimeColumn = GroupNoticeInfo.postTimeProperty.id;
        postUsernameColumn = GroupNoticeInfo.postUsernameProperty.id;
    }

    public GroupNoticeCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, GroupNoticeInfo.instance, boxStoreForEntities);
    }

    /**
     * Lets the store build this cursor for a transaction.
     */
    @Internal
    static final class GroupNoticeCursorFactory implements CursorFactory<GroupNotice> {
        @Override
        public Cursor<GroupNotice> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GroupNoticeCursor(tx, cursor, boxStore);
        }
    }
}
