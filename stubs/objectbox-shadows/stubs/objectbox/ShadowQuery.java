/*
 * Answers Query's natives by filtering and ordering StandInDb rows in memory, rather than through
 * ObjectBox's native query engine.
 */
package stubs.objectbox;

// Stands in for the natives of ObjectBox's Query: find, find first, ids, count and remove of the rows
// that hold its conditions, in its order (see StandInDb).

import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "io.objectbox.query.Query", isInAndroidSdk = false)
public class ShadowQuery {
    private static List<Long> ids(long query, long cursor, long offset, long limit) {
        return StandInDb.<StandInDb.Query>get(query).ids(StandInDb.get(cursor), offset, limit);
    }

    @Implementation
    protected void nativeDestroy(long query) {
        StandInDb.drop(query);
    }

    @Implementation
    protected List<?> nativeFind(long query, long cursor, long offset, long limit) {
        return StandInDb.<StandInDb.Cur>get(cursor).entities(ids(query, cursor, offset, limit));
    }

    @Implementation
    protected Object nativeFindFirst(long query, long cursor) {
        List<Long> ids = ids(query, cursor, 0, 1);
        return ids.isEmpty() ? null : StandInDb.<StandInDb.Cur>get(cursor).entity(ids.get(0));
    }

    @Implementation
    protected long[] nativeFindIds(long query, long cursor, long offset, long limit) {
        return ids(query, cursor, offset, limit).stream().mapToLong(Long::longValue).toArray();
    }

    @Implementation
    protected long nativeCount(long query, long cursor) {
        return ids(query, cursor, 0, 0).size();
    }

    @Implementation
    protected long nativeRemove(long query, long cursor) {
        List<Long> ids = ids(query, cursor, 0, 0);
        ids.forEach(StandInDb.<StandInDb.Cur>get(cursor)::delete);
        return ids.size();
    }
}
