/*
 * Answers BoxStore's natives from in-memory StandInDb objects instead of ObjectBox's native
 * library, and ignores the options and model bytes it is given.
 */
package stubs.objectbox;

// Stands in for the natives of ObjectBox's BoxStore that the app reaches: open, register entities, begin
// transactions, close (see StandInDb).

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "io.objectbox.BoxStore", isInAndroidSdk = false)
public class ShadowBoxStore {
    @Implementation
    protected static long nativeCreateWithFlatOptions(byte[] options, byte[] model) {
        return StandInDb.register(new StandInDb.Store());
    }

    @Implementation
    protected static int nativeRegisterEntityClass(long store, String entityName, Class<?> entityClass) {
        StandInDb.Store s = StandInDb.get(store);
        synchronized (s) {
            return s.typeIds.computeIfAbsent(entityName, name -> s.typeIds.size() + 1);
        }
    }

    @Implementation
    protected static long nativeBeginTx(long store) {
        return StandInDb.register(new StandInDb.Tx(StandInDb.get(store), true));
    }

    @Implementation
    protected static long nativeBeginReadTx(long store) {
        return StandInDb.register(new StandInDb.Tx(StandInDb.get(store), false));
    }

    @Implementation
    protected static void nativeDropAllData(long store) {
        StandInDb.Store s = StandInDb.get(store);
        s.writer.acquireUninterruptibly();
        s.committed = new StandInDb.Tables();
        s.writer.release();
    }

    @Implementation
    protected static void nativeDelete(long store) {
        StandInDb.drop(store);
    }
}
