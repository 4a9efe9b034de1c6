/*
 * Listener told of a boolean state change; its two type parameters are not used by the method.
 */
package net.valnerel.nascommon.callback;

public interface BooleanListener<T, F> {
    void onChanged(boolean state);
}
