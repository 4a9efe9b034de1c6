/*
 * Stores SdvnMessageModel objects in ObjectBox in four steps. Eight strings go over two
 * collect400000 calls, the times, confirm values and two flags go in collect313311, then display
 * and the id go in the completing collect004000. The returned id is written back into the object.
 * Property ids come once from SdvnMessageModelInfo.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes SdvnMessageModel rows through four collect calls; only the last carries the id.
 */
public final class SdvnMessageModelCursor extends Cursor<SdvnMessageModel> {
    private final static SdvnMessageModelInfo.SdvnMessageModelIdGetter entityInfo = SdvnMessageModelInfo.__ID_GETTER;

    private final static int msgIdProp = SdvnMessageModelInfo.msgId.id;
    private final static int timestampProp = SdvnMessageModelInfo.timestamp.id;
    private final static int titleProp = SdvnMessageModelInfo.title.id;
    private final static int userIdProp = SdvnMessageModelInfo.userId.id;
    private final static int msgTypeProp = SdvnMessageModelInfo.msgType.id;
    private final static int typeProp = SdvnMessageModelInfo.type.id;
    private final static int expiredProp = SdvnMessageModelInfo.expired.id;
    private final static int confirmProp = SdvnMessageModelInfo.confirm.id;
    private final static int confirmAckProp = SdvnMessageModelInfo.confirmAck.id;
    private final static int confirmTimeProp = SdvnMessageModelInfo.confirmTime.id;
    private final static int wasReadProp = SdvnMessageModelInfo.wasRead.id;
    private final static int displayProp = SdvnMessageModelInfo.display.id;
    private final static int usernameProp = SdvnMessageModelInfo.username.id;
    private final static int messageProp = SdvnMessageModelInfo.message.id;
    private final static int statusProp = SdvnMessageModelInfo.status.id;

    public SdvnMessageModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SdvnMessageModelInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SdvnMessageModel entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(SdvnMessageModel entity) {
        String msgId = entity.getMsgId();
        // Null strings pass id 0, so they are left out of the row.
        int __id2 = msgId != null ? msgIdProp : 0;
        String title = entity.getTitle();
        int __id3 = title != null ? titleProp : 0;
        String userId = entity.getUserId();
        int __id4 = userId != null ? userIdProp : 0;
        String msgType = entity.getMsgType();
        int __id5 = msgType != null ? msgTypeProp : 0;

        // PUT_FLAG_FIRST with key 0 starts the write; no other collect call may come before it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, msgId, __id3, title,
                __id4, userId, __id5, msgType);

        String type = entity.getType();
        int __id6 = type != null ? typeProp : 0;
        String username = entity.getUsername();
        int __id7 = username != null ? usernameProp : 0;
        String message = entity.getMessage();
        int __id8 = message != null ? messageProp : 0;
        String status = entity.getStatus();
        int __id9 = status != null ? statusProp : 0;

        // username, message and status are the subclass's own fields; message is the same value
        // getContent returns.
        collect400000(cursor, 0, 0,
                __id6, type, __id7, username,
                __id8, message, __id9, status);

        // No strings here, so all four object slots pass id 0. expired and wasRead go as int 1 or
        // 0; timestamp, confirmTime, confirm and confirmAck always carry their ids, so they are
        // written even when zero.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                timestampProp, entity.getTimestamp(), confirmTimeProp, entity.getConfirmTime(), confirmProp, entity.getConfirm(), confirmAckProp, entity.getConfirmAck(),
                expiredProp, entity.expired ? 1 : 0, wasReadProp, entity.isWasRead() ? 1 : 0,
                0, 0.0f, 0, 0.0);

        // Only display fills a slot. PUT_FLAG_COMPLETE ends the row and returns its id, a new one
        // when getId() is 0.
        long id2 = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                displayProp, entity.isDisplay() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0L);

        // The stored id goes back into the object so later puts update this row.
        entity.setId(id2);

        return id2;
    }

    @Internal
    final static class SdvnMessageModelCursorFactory implements CursorFactory<SdvnMessageModel> {
        @Override
        public Cursor<SdvnMessageModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SdvnMessageModelCursor(tx, cursor, boxStore);
        }
    }
}
