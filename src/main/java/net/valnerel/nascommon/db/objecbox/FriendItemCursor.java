/*
 * Maps a FriendItem onto ObjectBox columns for a put. The six strings exceed the four string slots
 * of one call, so put sends four in a first call that opens the put with id 0, then the other two
 * together with iconResId and the real id in a second call that completes it and returns the
 * stored id.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes FriendItem rows through two collect calls.
 */
public final class FriendItemCursor extends Cursor<FriendItem> {
    private static final FriendItemEntityInfo.FriendItemIdGetter idGetter = FriendItemEntityInfo.idGetter;
    private static final int userIdColumn = FriendItemEntityInfo.userIdProperty.id;
    private static final int iconResIdColumn = FriendItemEntityInfo.iconResIdProperty.id;
    private static final int nicknameColumn = FriendItemEntityInfo.nicknameProperty.id;
    private static final int usernameColumn = FriendItemEntityInfo.usernameProperty.id;
    private static final int iconPathColumn = FriendItemEntityInfo.iconPathProperty.id;
    private static final int preTelColumn = FriendItemEntityInfo.preTelProperty.id;
    private static final int phoneColumn = FriendItemEntityInfo.phoneProperty.id;

    public FriendItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FriendItemEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(FriendItem entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(FriendItem entity) {
        // A null string gets column id 0 and is left unwritten.
        String userId = entity.getUserId();
        int userIdKey = userId != null ? userIdColumn : 0;
        String nickname = entity.getNickname();
        int nicknameKey = nickname != null ? nicknameColumn : 0;
        String username = entity.getUsername();
        int usernameKey = username != null ? usernameColumn : 0;
        String iconPath = entity.getIconPath();
        int iconPathKey = iconPath != null ? iconPathColumn : 0;
        // PUT_FLAG_FIRST opens the put; the id travels only with the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, userIdKey, userId, nicknameKey, nickname, usernameKey, username, iconPathKey, iconPath);
        // preTel and phone fill the second call's first two string slots; the other string slots
        // are sent as key 0.
        String preTel = entity.getPreTel();
        int preTelKey = preTel != null ? preTelColumn : 0;
        String phone = entity.getPhone();
        int phoneKey = phone != null ? phoneColumn : 0;
        // An id of 0 asks the store for a new id, which is written back.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, preTelKey, preTel, phoneKey, phone, 0, null, 0, null,
                0, 0, 0, 0, 0, 0, iconResIdColumn, entity.getIconResId(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Stores the assigned id so a later put of this object targets that id instead of asking
        // for a new one.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class FriendItemCursorFactory implements CursorFactory<FriendItem> {
        @Override
        public Cursor<FriendItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FriendItemCursor(tx, cursor, boxStore);
        }
    }
}
