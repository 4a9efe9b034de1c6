/*
 * Hands one event of type T to whoever registered for it.
 */
package net.valnerel.nascommon.model.oneos.transfer.callback;

public interface EventCallback<T> {
    void onEvent(T event);
}
