/*
 * Callbacks for a request's start, its successful result of type T, or its failure with a code and
 * message.
 */
package net.valnerel.nascommon.callback;

public interface RequestCallback<T> {
    void onStart(String tag);
    void onSuccess3(String tag, T resultMode);
    void onFailure(String tag, int code, String message);
}
