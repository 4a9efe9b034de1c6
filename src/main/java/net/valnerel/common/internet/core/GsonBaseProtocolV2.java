package net.valnerel.common.internet.core;

/**
 * Envelope whose payload is typed by the caller.
 */
public class GsonBaseProtocolV2<T> extends GsonBaseProtocol {
    public T data;
}
