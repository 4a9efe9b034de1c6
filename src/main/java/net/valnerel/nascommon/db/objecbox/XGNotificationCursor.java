/*
 * Writes XGNotification objects into the ObjectBox store in two native collect steps: the four
 * string fields first, then two numeric values together with the object id. The id returned by the
 * final step is written back into the entity, and the nested factory lets the store create this
 * cursor per transaction.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class XGNotificationCursor extends Cursor<XGNotification> {
    private static final XGNotificationEntityInfo.XGNotificationIdGetter entityInfo = XGNotificationEntityInfo.__ID_GETTER;
    private static final int idPropertyId = XGNotificationEntityInfo.msgId.id;
    private static final int titlePropertyId = XGNotificationEntityInfo.title.id;
    private static final int contentPropertyId = XGNotificationEntityInfo.content.id;
    private static final int activityPropertyId = XGNotificationEntityInfo.activity.id;
    private static final int msgIdPropertyId = XGNotificationEntityInfo.notificationActionType.id;
    private static final int updateTimePropertyId = XGNotificationEntityInfo.updateTime.id;

    public XGNotificationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, XGNotificationEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(XGNotification entity) {
        // The result comes from XGNotificationEntityInfo's id getter rather than from reading the
        // field here.
        return entityInfo.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills the ID property if it is unset.
     */
    @Override
    public final long put(XGNotification entity) {
        // A null string gets property id 0, so that column is skipped. For example, a null
        // update_time leaves the updateTime property absent.
        String title = entity.getTitle();
        int __id1 = title != null ? titlePropertyId : 0;
        String content = entity.getContent();
        int __id2 = content != null ? contentPropertyId : 0;
        String activity = entity.getActivity();
        int __id3 = activity != null ? activityPropertyId : 0;
        String update_time = entity.getUpdate_time();
        int __id6 = update_time != null ? updateTimePropertyId : 0;
        // PUT_FLAG_FIRST starts the write. The object id is supplied only in the closing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, title, __id2, content, __id3, activity, __id6, update_time);
        Long id = entity.getId();
        // A null id becomes 0, which makes the store assign a new id. A non-null id writes to the
        // row with that id.
        long __assignedId = collect004000(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE,
                idPropertyId, entity.getMsg_id(),
                msgIdPropertyId, entity.getNotificationActionType(),
                0, 0, 0, 0);
        // Storing the assigned id lets a later put of the same object update its row instead of
        // adding another one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class XGNotificationCursorFactory implements CursorFactory<XGNotification> {
        @Override
        public Cursor<XGNotification> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new XGNotificationCursor(tx, cursor, boxStore);
        }
    }
}
