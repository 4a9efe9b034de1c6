/*
 * Maps an SFDownload onto ObjectBox columns. put first settles the ShareElementV2 relation through
 * a short-lived cursor on that entity, then sends four strings in an opening collect call and the
 * state, timestamp, target id and path type in a completing one, writes the returned id into the
 * entity and attaches the store to it. The factory lets the store build this cursor.
 */
package net.valnerel.nascommon.db.objecbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

/**
 * Writes SFDownload rows. A new ShareElementV2 set on the to-one is put first, so the row can
 * hold its id.
 */
public final class SFDownloadCursor extends Cursor<SFDownload> {
    private static final SFDownloadEntityInfo.SFDownloadIdGetter idGetter = SFDownloadEntityInfo.idGetter;
    private static final int userIdColumn = SFDownloadEntityInfo.userIdProperty.id;
    private static final int tokenColumn = SFDownloadEntityInfo.tokenProperty.id;
    private static final int toDevIdColumn = SFDownloadEntityInfo.toDevIdProperty.id;
    private static final int toPathColumn = SFDownloadEntityInfo.toPathProperty.id;
    private static final int timestampColumn = SFDownloadEntityInfo.timestampProperty.id;
    private static final int desPathTypeColumn = SFDownloadEntityInfo.desPathTypeProperty.id;
    private static final int stateColumn = SFDownloadEntityInfo.stateProperty.id;
    /**
     * Holds the linked ShareElementV2's id in a long slot; a null ToOne sends 0.
     */
    private static final int shareElementV2IdColumn = SFDownloadEntityInfo.shareElementV2IdProperty.id;

    private final TransferState.TransferStateConverter transferStateConverter = new TransferState.TransferStateConverter();

    public SFDownloadCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SFDownloadEntityInfo.instance, boxStore);
    }

    /**
     * Sets the transient __boxStore of the entity to the store this cursor's objects belong to.
     */
    private void attachEntity(SFDownload entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(SFDownload entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SFDownload entity) {
        ToOne<ShareElementV2> shareElementV2 = entity.getShareElementV2();
        if (shareElementV2 != null && shareElementV2.internalRequiresPutTarget()) {
            Cursor<ShareElementV2> targetCursor = getRelationTargetCursor(ShareElementV2.class);
            try {
                // Closing in finally releases the target cursor even when the target put throws;
                // that exception still ends this put before any download column is sent.
                shareElementV2.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // A null string gets column id 0 and is left unwritten.
        String userId = entity.getUserId();
        int userIdKey = userId != null ? userIdColumn : 0;
        String token = entity.getToken();
        int tokenKey = token != null ? tokenColumn : 0;
        String toDevId = entity.getToDevId();
        int toDevIdKey = toDevId != null ? toDevIdColumn : 0;
        String toPath = entity.getToPath();
        int toPathKey = toPath != null ? toPathColumn : 0;
        // PUT_FLAG_FIRST must precede the PUT_FLAG_COMPLETE call below, which alone carries the
        // id.
        collect400000(cursor, 0, PUT_FLAG_FIRST, userIdKey, userId, tokenKey, token, toDevIdKey, toDevId, toPathKey, toPath);
        TransferState state = entity.getState();
        // The converter runs only for a non-null state; null leaves the column unwritten.
        int stateKey = state != null ? stateColumn : 0;
        // An id of 0 asks the store for a new id, which is written back.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                stateKey, stateKey != 0 ? transferStateConverter.convertToDatabaseValue(state) : null, 0, null, 0, null, 0, null,
                timestampColumn, entity.getTimestamp(), shareElementV2IdColumn, shareElementV2 != null ? shareElementV2.getTargetId() : 0, 0, 0,
                desPathTypeColumn, entity.getDesPathType(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(id);
        // Attaching runs only after the completing call returns, so a failed put leaves __boxStore
        // untouched.
        attachEntity(entity);
        return id;
    }

    @Internal
    static final class SFDownloadCursorFactory implements CursorFactory<SFDownload> {
        @Override
        public Cursor<SFDownload> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SFDownloadCursor(tx, cursor, boxStore);
        }
    }
}
