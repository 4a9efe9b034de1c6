package net.valnerel.common.internet.callback;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * The class form of {@link net.valnerel.common.internet.listener.ProtocolCallback}, for callers
 * that extend it.
 */
public abstract class ProtocolCallback<T extends GsonBaseProtocol>
        implements net.valnerel.common.internet.listener.ProtocolCallback<T> {

    @Override
    public void onError(Object tag, GsonBaseProtocol protocol) {
        onFailure(tag, protocol);
    }

    @Override
    public void onFailure(Object tag, GsonBaseProtocol protocol) {
    }
}
