/*
 * Builds the QueryBuilder's conditions and orders as in-memory StandInDb objects, instead of
 * handing them to ObjectBox's native query engine.
 */
package stubs.objectbox;

// Stands in for the natives of ObjectBox's QueryBuilder that the app's queries call: its conditions (all must
// hold unless two are combined with or), orders and build (see StandInDb).

import java.util.Arrays;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "io.objectbox.query.QueryBuilder", isInAndroidSdk = false)
public class ShadowQueryBuilder {
    private static long add(long builder, int property, java.util.function.Predicate<Object> test) {
        StandInDb.Condition condition = (cursor, id, row) -> test.test(cursor.value(row, id, property));
        return StandInDb.<StandInDb.Builder>get(builder).add(condition);
    }

    private static int compare(Object value, Object with, boolean caseSensitive) {
        return StandInDb.compare(value, with, caseSensitive);
    }

    @Implementation
    protected long nativeCreate(long store, String entityName) {
        return StandInDb.register(new StandInDb.Builder(StandInDb.<StandInDb.Store>get(store).typeIds.get(entityName)));
    }

    @Implementation
    protected void nativeDestroy(long builder) {
        StandInDb.drop(builder);
    }

    @Implementation
    protected long nativeBuild(long builder) {
        return StandInDb.register(new StandInDb.Query(StandInDb.get(builder)));
    }

    @Implementation
    protected void nativeOrder(long builder, int property, int flags) {
        StandInDb.<StandInDb.Builder>get(builder).orders.add(new int[] {property, flags});
    }

    @Implementation
    protected long nativeCombine(long builder, long first, long second, boolean or) {
        Map<Long, StandInDb.Condition> conditions = StandInDb.<StandInDb.Builder>get(builder).conditions;
        StandInDb.Condition a = conditions.remove(first), b = conditions.remove(second);
        return StandInDb.<StandInDb.Builder>get(builder).add((cursor, id, row) -> or
                ? a.test(cursor, id, row) || b.test(cursor, id, row)
                : a.test(cursor, id, row) && b.test(cursor, id, row));
    }

    @Implementation
    protected long nativeNull(long builder, int property) {
        return add(builder, property, value -> value == null);
    }

    @Implementation
    protected long nativeEqual(long builder, int property, long with) {
        return add(builder, property, value -> value != null && compare(value, with, true) == 0);
    }

    @Implementation
    protected long nativeLess(long builder, int property, long with, boolean orEqual) {
        return add(builder, property, value -> value != null && compare(value, with, true) < (orEqual ? 1 : 0));
    }

    @Implementation
    protected long nativeBetween(long builder, int property, long from, long to) {
        return add(builder, property, value -> value != null && compare(value, from, true) >= 0
                && compare(value, to, true) <= 0);
    }

    @Implementation
    protected long nativeIn(long builder, int property, long[] values, boolean negate) {
        return add(builder, property, value -> value != null
                && Arrays.stream(values).anyMatch(v -> compare(value, v, true) == 0) != negate);
    }

    @Implementation
    protected long nativeIn(long builder, int property, int[] values, boolean negate) {
        return add(builder, property, value -> value != null
                && Arrays.stream(values).anyMatch(v -> compare(value, (long) v, true) == 0) != negate);
    }

    @Implementation
    protected long nativeEqual(long builder, int property, String with, boolean caseSensitive) {
        return add(builder, property, value -> value != null && compare(value, with, caseSensitive) == 0);
    }

    @Implementation
    protected long nativeNotEqual(long builder, int property, String with, boolean caseSensitive) {
        return add(builder, property, value -> value != null && compare(value, with, caseSensitive) != 0);
    }

    @Implementation
    protected long nativeIn(long builder, int property, String[] values, boolean caseSensitive) {
        return add(builder, property, value -> value != null
                && Arrays.stream(values).anyMatch(v -> compare(value, v, caseSensitive) == 0));
    }
}
