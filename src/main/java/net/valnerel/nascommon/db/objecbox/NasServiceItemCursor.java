package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes NasServiceItem rows in one collect call.
 */
public final class NasServiceItemCursor extends Cursor<NasServiceItem> {
    private static final NasServiceItemEntityInfo.NasServiceItemIdGetter idGetter = NasServiceItemEntityInfo.idGetter;
    private static final int userIdColumn = NasServiceItemEntityInfo.userIdProperty.id;
    private static final int devIdColumn = NasServiceItemEntityInfo.devIdProperty.id;
    private static final int serviceIdColumn = NasServiceItemEntityInfo.serviceIdProperty.id;
    private static final int serviceNameColumn = NasServiceItemEntityInfo.serviceNameProperty.id;
    private static final int serviceTypeColumn = NasServiceItemEntityInfo.serviceTypeProperty.id;
    private static final int serviceStatusColumn = NasServiceItemEntityInfo.serviceStatusProperty.id;

    public NasServiceItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NasServiceItemEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(NasServiceItem entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(NasServiceItem entity) {
        // A null string gets column id 0 and is left unwritten.
        String userId = entity.getUserId();
        int userIdKey = userId != null ? userIdColumn : 0;
        String devId = entity.getDevId();
        int devIdKey = devId != null ? devIdColumn : 0;
        String serviceName = entity.getServiceName();
        int serviceNameKey = serviceName != null ? serviceNameColumn : 0;
        // Flag 3 opens and completes the put in one call. The three primitives take the int
        // slots, the status as 1 or 0. An id of 0 asks the store for a new id, which is written
        // back.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                userIdKey, userId, devIdKey, devId, serviceNameKey, serviceName, 0, null, 0, 0, 0, 0, 0, 0,
                serviceIdColumn, entity.getServiceId(), serviceTypeColumn, entity.getServiceType(),
                serviceStatusColumn, entity.getServiceStatus() ? 1 : 0, 0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    @Internal
    static final class NasServiceItemCursorFactory implements CursorFactory<NasServiceItem> {
        @Override
        public Cursor<NasServiceItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NasServiceItemCursor(tx, cursor, boxStore);
        }
    }
}
