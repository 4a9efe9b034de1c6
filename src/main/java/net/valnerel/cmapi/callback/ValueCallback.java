/*
 * Single-method callback that delivers one int value.
 */
package net.valnerel.cmapi.callback;

public interface ValueCallback {
    void onValue(int value);
}
