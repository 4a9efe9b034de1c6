/*
 * Serialises a MsgCommonModel into ObjectBox within one put. The first collect call opens the row
 * with msgId, title, userId and msgType. The second adds type, content, params, the time and
 * confirm values, and the expired and read flags. The last completes the row with display and the
 * key, and the key the store returns is written back with setId.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes MsgCommonModel rows through three collect calls; only the last carries the id.
 */
public final class MsgCommonModelCursor extends Cursor<MsgCommonModel> {
    /**
     * Reads the id for getId; one static instance serves every cursor.
     */
    private final static MsgCommonModelInfo.MsgCommonModelIdGetter entityInfo = MsgCommonModelInfo.idGetter;

    private final static int msgIdProp = MsgCommonModelInfo.msgId.id;
    private final static int timestampProp = MsgCommonModelInfo.timestamp.id;
    private final static int titleProp = MsgCommonModelInfo.title.id;
    private final static int userIdProp = MsgCommonModelInfo.userId.id;
    private final static int msgTypeProp = MsgCommonModelInfo.msgType.id;
    private final static int typeProp = MsgCommonModelInfo.type.id;
    private final static int expiredProp = MsgCommonModelInfo.expired.id;
    private final static int confirmProp = MsgCommonModelInfo.confirm.id;
    private final static int confirmAckProp = MsgCommonModelInfo.confirmAck.id;
    private final static int confirmTimeProp = MsgCommonModelInfo.confirmTime.id;
    private final static int wasReadProp = MsgCommonModelInfo.wasRead.id;
    private final static int displayProp = MsgCommonModelInfo.display.id;
    private final static int contentProp = MsgCommonModelInfo.content.id;
    private final static int paramsProp = MsgCommonModelInfo.params.id;

    public MsgCommonModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MsgCommonModelInfo.instance, boxStore);
    }

    @Override
    public final long getId(MsgCommonModel entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(MsgCommonModel entity) {
        String msgId = entity.getMsgId();
        // A null string gets property id 0, so no value for it is written.
        int __id2 = msgId != null ? msgIdProp : 0;
        String title = entity.getTitle();
        int __id3 = title != null ? titleProp : 0;
        String userId = entity.getUserId();
        int __id4 = userId != null ? userIdProp : 0;
        String msgType = entity.getMsgType();
        int __id5 = msgType != null ? msgTypeProp : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, msgId, __id3, title,
                __id4, userId, __id5, msgType);

        String type = entity.getType();
        int __id6 = type != null ? typeProp : 0;
        String content = entity.getContent();
        int __id7 = content != null ? contentProp : 0;
        String params = entity.getParams();
        int __id8 = params != null ? paramsProp : 0;

        // Primitive fields need no null check, so their property ids are always passed. The long
        // slots carry timestamp, confirmTime and confirm (widened from int), and the int slots
        // carry confirmAck and the two flags as 1 or 0; a read, unexpired message, for example,
        // writes expired 0 and wasRead 1.
        collect313311(cursor, 0, 0,
                __id6, type, __id7, content, __id8, params, 0, null,
                timestampProp, entity.getTimestamp(), confirmTimeProp, entity.getConfirmTime(), confirmProp, entity.getConfirm(), confirmAckProp, entity.getConfirmAck(),
                expiredProp, entity.expired ? 1 : 0, wasReadProp, entity.isWasRead() ? 1 : 0,
                0, 0.0f, 0, 0.0);

        // display goes as a long 1 or 0 in the last call, which also carries the current id: 0 for
        // a new message, its existing id otherwise.
        long id2 = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                displayProp, entity.isDisplay() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0L);

        // Written back so that a repeat put updates the same row instead of adding one.
        entity.setId(id2);

        return id2;
    }

    @Internal
    final static class MsgCommonModelCursorFactory implements CursorFactory<MsgCommonModel> {
        @Override
        public Cursor<MsgCommonModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MsgCommonModelCursor(tx, cursor, boxStore);
        }
    }
}
