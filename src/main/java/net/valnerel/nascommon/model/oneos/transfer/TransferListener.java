package net.valnerel.nascommon.model.oneos.transfer;

/** Progress of one transfer; the first argument names the file on the sending side. */
public interface TransferListener<T> {
    void onStart(String url, T element);

    void onProgress(String url, T element);

    void onComplete(String url, T element);
}
