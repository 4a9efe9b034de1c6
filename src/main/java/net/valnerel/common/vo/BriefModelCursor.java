/*
 * Saves one BriefModel in two native collect calls on the same cursor handle. The first opens the
 * record with four strings; the second adds the background path and the three timestamps, passes
 * the key with PUT_FLAG_COMPLETE and returns the stored key, which put writes back onto the
 * object.
 */
package net.valnerel.common.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes BriefModel rows through two collect calls; only the last carries the id.
 */
public final class BriefModelCursor extends Cursor<BriefModel> {
    /**
     * Holds the id getter, which reads getAutoIncreaseId; getId delegates to it.
     */
    private final static BriefModelInfo_.BriefModelIdGetter entityInfo = BriefModelInfo_.idGetter;

    /**
     * Property ids from BriefModelInfo_, such as 22 for deviceId and 14 for For; 0 in place of one
     * tells the store to skip that value.
     */
    private final static int deviceIdProp = BriefModelInfo_.deviceId.id;
    private final static int forProp = BriefModelInfo_.For.id;
    private final static int briefProp = BriefModelInfo_.brief.id;
    private final static int portraitPathProp = BriefModelInfo_.portraitPath.id;
    private final static int backgroudPathProp = BriefModelInfo_.backgroudPath.id;
    private final static int briefTimeStampProp = BriefModelInfo_.briefTimeStamp.id;
    private final static int portraitTimeStampProp = BriefModelInfo_.portraitTimeStamp.id;
    private final static int backgroudTimeStampProp = BriefModelInfo_.backgroudTimeStamp.id;

    public BriefModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BriefModelInfo_.INSTANCE, boxStore);
    }

    @Override
    public final long getId(BriefModel entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(BriefModel entity) {
        String deviceId = entity.getDeviceId();
        // A null string gets id 0 so it is not written; with brief null and For set, the call
        // below passes 14 with For and 0,null for brief.
        int __id1 = deviceId != null ? deviceIdProp : 0;
        String For = entity.getFor();
        int __id2 = For != null ? forProp : 0;
        String brief = entity.getBrief();
        int __id3 = brief != null ? briefProp : 0;
        String portraitPath = entity.getPortraitPath();
        int __id4 = portraitPath != null ? portraitPathProp : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, deviceId, __id2, For,
                __id3, brief, __id4, portraitPath);

        String backgroudPath = entity.getBackgroudPath();
        int __id5 = backgroudPath != null ? backgroudPathProp : 0;
        Long briefTimeStamp = entity.getBriefTimeStamp();
        // Nullable timestamps are treated the same way, and below the value is taken only when the
        // id is non-zero, so a null Long is never unboxed and 0L goes in its place.
        int __id6 = briefTimeStamp != null ? briefTimeStampProp : 0;
        Long portraitTimeStamp = entity.getPortraitTimeStamp();
        int __id7 = portraitTimeStamp != null ? portraitTimeStampProp : 0;
        Long backgroudTimeStamp = entity.getBackgroudTimeStamp();
        int __id8 = backgroudTimeStamp != null ? backgroudTimeStampProp : 0;

        // An id of 0 asks the store for a new id, which is written back.
        long id2 = collect313311(cursor, entity.getAutoIncreaseId(), PUT_FLAG_COMPLETE,
                __id5, backgroudPath, 0, null, 0, null, 0, null,
                __id6, __id6 != 0 ? briefTimeStamp : 0L, __id7, __id7 != 0 ? portraitTimeStamp : 0L,
                __id8, __id8 != 0 ? backgroudTimeStamp : 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0f, 0, 0.0);

        // With the key now on the object, putting it again updates this row rather than adding
        // one.
        entity.setAutoIncreaseId(id2);

        return id2;
    }

    /**
     * Builds a BriefModelCursor around a native handle; BriefModelInfo_.cursorFactory holds the
     * instance.
     */
    @Internal
    final static class Factory implements CursorFactory<BriefModel> {
        @Override
        public Cursor<BriefModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BriefModelCursor(tx, cursor, boxStore);
        }
    }
}
