/*
 * Answers Cursor's natives from StandInDb rows held in memory, where ObjectBox would call its
 * native library.
 */
package stubs.objectbox;

// Stands in for the natives of ObjectBox's Cursor: the puts of the entities' cursors (collect*), reads that make
// the entities, deletes, counts and backlinks (see StandInDb).

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.EntityInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "io.objectbox.Cursor", isInAndroidSdk = false)
public class ShadowCursor {
    @RealObject
    private Cursor<?> real;

    private static StandInDb.Cur cur(long handle) {
        return StandInDb.get(handle);
    }

    @Implementation
    protected int nativePropertyId(long handle, String dbName) {
        StandInDb.Cur cur = cur(handle);
        cur.info = real.getEntityInfo();
        for (io.objectbox.Property<?> property : cur.info.getAllProperties()) {
            if (property.dbName.equals(dbName)) return property.id;
        }
        return 0;
    }

    @Implementation
    protected void nativeSetBoxStoreForEntities(long handle, Object boxStore) {
        cur(handle).info = real.getEntityInfo();
        cur(handle).boxStore = boxStore;
    }

    /** A cursor in the same transaction for the entity whose model id is given (a relation's target). */
    @Implementation
    protected long nativeGetCursorFor(long handle, int entityId) throws ReflectiveOperationException {
        BoxStore store = real.getTx().getStore();
        Method infoOf = BoxStore.class.getDeclaredMethod("getEntityInfo", Class.class);
        infoOf.setAccessible(true);
        for (Class<?> type : store.getAllEntityClasses()) {
            if (((EntityInfo<?>) infoOf.invoke(store, type)).getEntityId() == entityId) {
                return StandInDb.register(new StandInDb.Cur(cur(handle).tx, store.getEntityTypeIdOrThrow(type)));
            }
        }
        throw new IllegalArgumentException("No entity with id " + entityId);
    }

    @Implementation
    protected void nativeDestroy(long handle) {
        StandInDb.drop(handle);
    }

    @Implementation
    protected long nativeRenew(long handle) {
        return handle;
    }

    @Implementation
    protected static Object nativeGetEntity(long handle, long key) {
        return cur(handle).entity(key);
    }

    @Implementation
    protected static Object nativeFirstEntity(long handle) {
        StandInDb.Cur cur = cur(handle);
        Long first = cur.rows().isEmpty() ? null : cur.rows().firstKey();
        if (first != null) cur.position = first;
        return cur.entity(first);
    }

    @Implementation
    protected static Object nativeNextEntity(long handle) {
        StandInDb.Cur cur = cur(handle);
        Long next = cur.rows().higherKey(cur.position);
        if (next != null) cur.position = next;
        return cur.entity(next);
    }

    @Implementation
    protected long nativeCount(long handle, long maxCount) {
        int count = cur(handle).rows().size();
        return maxCount > 0 ? Math.min(count, maxCount) : count;
    }

    @Implementation
    protected static boolean nativeDeleteEntity(long handle, long key) {
        return cur(handle).delete(key);
    }

    /** The ids of this cursor's entities whose property (a ToOne's target id) holds the key. */
    private static List<Long> backlinkIds(StandInDb.Cur cur, int propertyId, long key) {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : cur.rows().entrySet()) {
            Object value = row.getValue().get(propertyId);
            if (value instanceof Number && ((Number) value).longValue() == key) ids.add(row.getKey());
        }
        return ids;
    }

    @Implementation
    protected List<?> nativeGetBacklinkEntities(long handle, int entityId, int propertyId, long key) {
        return cur(handle).entities(backlinkIds(cur(handle), propertyId, key));
    }

    @Implementation
    protected static long collect313311(long handle, long key, int flags,
            int s1, String v1, int s2, String v2, int s3, String v3, int b1, byte[] w1,
            int l1, long x1, int l2, long x2, int l3, long x3, int i1, int y1, int i2, int y2, int i3, int y3,
            int f1, float z1, int d1, double u1) {
        return cur(handle).collect(key, flags, s1, v1, s2, v2, s3, v3, b1, w1, l1, x1, l2, x2, l3, x3,
                i1, y1, i2, y2, i3, y3, f1, z1, d1, u1);
    }

    @Implementation
    protected static long collect400000(long handle, long key, int flags,
            int s1, String v1, int s2, String v2, int s3, String v3, int s4, String v4) {
        return cur(handle).collect(key, flags, s1, v1, s2, v2, s3, v3, s4, v4);
    }

    @Implementation
    protected static long collect002033(long handle, long key, int flags, int l1, long x1, int l2, long x2,
            int f1, float z1, int f2, float z2, int f3, float z3, int d1, double u1, int d2, double u2, int d3, double u3) {
        return cur(handle).collect(key, flags, l1, x1, l2, x2, f1, z1, f2, z2, f3, z3, d1, u1, d2, u2, d3, u3);
    }

    @Implementation
    protected static long collect004000(long handle, long key, int flags,
            int l1, long x1, int l2, long x2, int l3, long x3, int l4, long x4) {
        return cur(handle).collect(key, flags, l1, x1, l2, x2, l3, x3, l4, x4);
    }
}
