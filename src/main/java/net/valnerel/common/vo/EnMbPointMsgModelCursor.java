/*
 * Writes EnMbPointMsgModel entities in three buffered collect calls: four strings first, then
 * type, the converted content and six numeric values, and last the display flag, which completes
 * the record and returns its id. Content passes through a ContentModelConverter held by each
 * cursor instance. The entity's own id is the key, and the returned id is set back on it.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import net.valnerel.common.doconverter.ContentModelConverter;
import net.valnerel.common.internet.protocol.entity.MsgContent;

public final class EnMbPointMsgModelCursor extends Cursor<EnMbPointMsgModel> {
    private final static EnMbPointMsgModelInfo.EnMbPointMsgModelIdGetter entityInfo = EnMbPointMsgModelInfo.idGetter;

    private final static int msgIdProp = EnMbPointMsgModelInfo.msgId.id;
    private final static int timestampProp = EnMbPointMsgModelInfo.timestamp.id;
    private final static int titleProp = EnMbPointMsgModelInfo.title.id;
    private final static int userIdProp = EnMbPointMsgModelInfo.userId.id;
    private final static int msgTypeProp = EnMbPointMsgModelInfo.msgType.id;
    private final static int typeProp = EnMbPointMsgModelInfo.type.id;
    private final static int expiredProp = EnMbPointMsgModelInfo.expired.id;
    private final static int confirmProp = EnMbPointMsgModelInfo.confirm.id;
    private final static int confirmAckProp = EnMbPointMsgModelInfo.confirmAck.id;
    private final static int confirmTimeProp = EnMbPointMsgModelInfo.confirmTime.id;
    private final static int wasReadProp = EnMbPointMsgModelInfo.wasRead.id;
    private final static int displayProp = EnMbPointMsgModelInfo.display.id;
    private final static int contentProp = EnMbPointMsgModelInfo.content.id;

    public EnMbPointMsgModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EnMbPointMsgModelInfo.instance, boxStore);
    }

    @Override
    public final long getId(EnMbPointMsgModel entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(EnMbPointMsgModel entity) {
        String msgId = entity.getMsgId();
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
        MsgContent content = entity.getContent();
        int __id7 = content != null ? contentProp : 0;

        // Content is converted only when non-null; otherwise its property id 0 makes the call skip
        // it. timestamp, confirmTime and confirm fill the three long slots and confirmAck, expired
        // and wasRead the three int slots; these six are written with their property ids on every
        // put, booleans as 1 or 0.
        collect313311(cursor, 0, 0,
                __id6, type, __id7, __id7 != 0 ? contentConverter.convertToDatabaseValue(content) : null, 0, null, 0, null,
                timestampProp, entity.getTimestamp(), confirmTimeProp, entity.getConfirmTime(), confirmProp, entity.getConfirm(), confirmAckProp, entity.getConfirmAck(),
                expiredProp, entity.expired ? 1 : 0, wasReadProp, entity.isWasRead() ? 1 : 0,
                0, 0.0f, 0, 0.0);

        // The display flag travels as a long in the completing call; a key of 0 makes the store
        // assign a new id.
        long id2 = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                displayProp, entity.isDisplay() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0L);

        entity.setId(id2);

        return id2;
    }

    /**
     * One converter per cursor, created with it; as an instance field it is initialized before put
     * can run even though it is declared after it.
     */
    private final ContentModelConverter contentConverter = new ContentModelConverter();

    @Internal
    final static class Factory implements CursorFactory<EnMbPointMsgModel> {
        @Override
        public Cursor<EnMbPointMsgModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EnMbPointMsgModelCursor(tx, cursor, boxStore);
        }
    }
}
