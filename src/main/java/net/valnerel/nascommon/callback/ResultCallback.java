/*
 * Single-method callback that receives a value of type T.
 */
package net.valnerel.nascommon.callback;

public interface ResultCallback<T> {
	void onValue(T value);
}
