package net.valnerel.cmapi.callback;

/**
 * A result code listener that can stand wherever a ValueCallback is taken (switchNetwork).
 */
public interface ResultListener extends ValueCallback {
    void onResult(int code);

    @Override
    default void onValue(int value) {
        onResult(value);
    }
}
