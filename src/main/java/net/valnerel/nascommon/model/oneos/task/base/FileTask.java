package net.valnerel.nascommon.model.oneos.task.base;

/**
 * A queued piece of work on one element. cancel() stops it: run() is then expected to return at
 * once, and release() frees what a running task holds.
 */
public abstract class FileTask<T> implements Runnable {
    private final T element;
    private volatile boolean cancelled;

    public FileTask(T element) {
        this.element = element;
    }

    public T getElement() {
        return element;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        release();
    }

    public abstract void release();
}
