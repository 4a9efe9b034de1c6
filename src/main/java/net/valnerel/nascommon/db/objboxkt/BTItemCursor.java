/*
 * Writes BTItem objects through an ObjectBox cursor using column ids that the static block copies
 * once from BTItemInfo properties. put sends the fields to the native cursor in four collect
 * calls. The first call opens the put and only the last one completes it, returning the id the
 * store used, which is then written back onto the entity.
 */
package net.valnerel.nascommon.db.objboxkt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BTItemCursor extends Cursor<BTItem> {
    private static final BTItemInfo.BTItemIdGetter idGetter;
    private static final int btTicketColumn;
    private static final int devIdColumn;
    private static final int dlTicketColumn;
    private static final int downloadLenColumn;

    private static final int nameColumn;
    private static final int netIdColumn;
    private static final int remoteServerColumn;

    private static final int seedingColumn;
    private static final int speedColumn;
    private static final int statusColumn;
    private static final int timestampColumn;

    private static final int totalLenColumn;
    private static final int userColumn;
    private static final int userIdColumn;

    public final long getId(BTItem entity) {
        return idGetter.getId(entity);
    }

    public final long put(BTItem entity) {
        String userId = entity.getUserId();
        // A column id of 0 tells the native collect call to skip that slot, so a null string is
        // left out instead of being written. Every nullable field below follows the same rule.
        int idUserId = userId != null ? userIdColumn : 0;
        String devId = entity.getDevId();
        int idDevId = devId != null ? devIdColumn : 0;
        String netId = entity.getNetId();
        int idNetId = netId != null ? netIdColumn : 0;
        String dlTicket = entity.getDlTicket();
        int idDlTicket = dlTicket != null ? dlTicketColumn : 0;
        // Holds four string slots. PUT_FLAG_FIRST opens the put, and the id slot stays 0L on every
        // call before the last.
        collect400000(this.cursor, 0L, PUT_FLAG_FIRST, idUserId, userId, idDevId, devId, idNetId, netId, idDlTicket, dlTicket);
        String btTicket = entity.getBtTicket();
        int idBtTicket = btTicket != null ? btTicketColumn : 0;
        String name = entity.getName();
        int idName = name != null ? nameColumn : 0;
        String user = entity.getUser();
        int idUser = user != null ? userColumn : 0;
        String remoteServer = entity.getRemoteServer();
        // Second batch of strings with flag 0, which neither opens nor completes the put;
        // remoteServer does its null check inline.
        collect400000(this.cursor, 0L, 0, idBtTicket, btTicket, idName, name, idUser, user, remoteServer != null ? remoteServerColumn : 0, remoteServer);
        long downloadLen = entity.getDownloadLen();
        long speed = entity.getSpeed();
        long totalLen = entity.getTotalLen();
        int status = entity.getStatus();
        int seeding;
        // The boolean is stored as int 1 or 0 in an int slot.
        if (entity.getSeeding()) {
            seeding = 1;
        } else {
            seeding = 0;
        }

        // Slots are three strings, one byte array, three longs, three ints, a float and a double.
        // Only downloadLen, speed and totalLen fill the long slots and status and seeding the
        // first two int slots; every other slot gets 0.
        collect313311(this.cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, downloadLenColumn, downloadLen, speedColumn, speed, totalLenColumn, totalLen, statusColumn, status, seedingColumn, seeding, 0, 0, 0, 0.0F, 0, 0.0);
        // This completing call passes the entity's current id, where 0 asks the store to assign a
        // new one, and returns the id actually used. The other three long slots are unused.
        long id = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, timestampColumn, entity.getTimestamp(), 0, 0L, 0, 0L, 0, 0L);
        // Writing the id back lets a later put of the same object update it instead of inserting a
        // duplicate.
        entity.setId(id);
        return id;
    }

    static {
        // Column ids are property ids, not ordinals: netId is 15 although its ordinal is 3.
        idGetter = BTItemInfo.idGetter;
        userIdColumn = BTItemInfo.userIdProperty.id;
        devIdColumn = BTItemInfo.devIdProperty.id;
        netIdColumn = BTItemInfo.netIdProperty.id;
        dlTicketColumn = BTItemInfo.dlTicketProperty.id;
        btTicketColumn = BTItemInfo.btTicketProperty.id;
        downloadLenColumn = BTItemInfo.downloadLenProperty.id;
        nameColumn = BTItemInfo.nameProperty.id;
        speedColumn = BTItemInfo.speedProperty.id;
        statusColumn = BTItemInfo.statusProperty.id;
        totalLenColumn = BTItemInfo.totalLenProperty.id;
        userColumn = BTItemInfo.userProperty.id;
        seedingColumn = BTItemInfo.seedingProperty.id;
        remoteServerColumn = BTItemInfo.remoteServerProperty.id;
        timestampColumn = BTItemInfo.timestampProperty.id;
    }

    public BTItemCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, BTItemInfo.instance, boxStoreForEntities);
    }

    @Internal
    static final class BTItemCursorFactory implements CursorFactory<BTItem> {
        public Cursor<BTItem> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BTItemCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
