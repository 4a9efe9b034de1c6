/*
 * Answers Transaction's natives from in-memory StandInDb transactions instead of ObjectBox's
 * native library.
 */
package stubs.objectbox;

// Stands in for the natives of ObjectBox's Transaction: commit (answering the entity types it changed, which the
// Java side publishes to observers), abort, recycle and renew of read transactions, cursors (see StandInDb).

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "io.objectbox.Transaction", isInAndroidSdk = false)
public class ShadowTransaction {
    private static StandInDb.Tx tx(long handle) {
        return StandInDb.get(handle);
    }

    @Implementation
    protected int[] nativeCommit(long handle) {
        return tx(handle).commit();
    }

    @Implementation
    protected void nativeAbort(long handle) {
        tx(handle).end();
    }

    @Implementation
    protected void nativeDestroy(long handle) {
        StandInDb.Tx tx = tx(handle);
        if (tx != null) tx.end();
        StandInDb.drop(handle);
    }

    @Implementation
    protected void nativeRecycle(long handle) {
        tx(handle).recycled = true;
        tx(handle).active = false;
    }

    @Implementation
    protected void nativeRenew(long handle) {
        tx(handle).renew();
    }

    @Implementation
    protected long nativeCreateCursor(long handle, String entityName, Class<?> entityClass) {
        StandInDb.Tx tx = tx(handle);
        return StandInDb.register(new StandInDb.Cur(tx, tx.store.typeIds.get(entityName)));
    }

    @Implementation
    protected boolean nativeIsActive(long handle) {
        return tx(handle).active;
    }

    @Implementation
    protected boolean nativeIsOwnerThread(long handle) {
        return tx(handle).owner == Thread.currentThread();
    }

    @Implementation
    protected boolean nativeIsRecycled(long handle) {
        return tx(handle).recycled;
    }

    @Implementation
    protected boolean nativeIsReadOnly(long handle) {
        return !tx(handle).write;
    }
}
