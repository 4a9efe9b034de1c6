package net.valnerel.common.internet.listener;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * Result of an HttpLoader request, delivered on the main thread. The tag is the loader's tag
 * (the request's own key, such as a network id). Callers override onError or onFailure: a
 * failure reaches onError, which hands it on to onFailure unless overridden.
 */
public interface ProtocolCallback<T extends GsonBaseProtocol> {
    void onSuccess(Object tag, T data);

    default void onError(Object tag, GsonBaseProtocol protocol) {
        onFailure(tag, protocol);
    }

    default void onFailure(Object tag, GsonBaseProtocol protocol) {
    }
}
