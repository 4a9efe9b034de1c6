package net.valnerel.nascommon.model.oneos.transfer.listener;

/** Told when a transfer list gains, loses or changes an element. */
public interface TransferListener<T> {
    void onTransferChanged(boolean changed, T element);
}
