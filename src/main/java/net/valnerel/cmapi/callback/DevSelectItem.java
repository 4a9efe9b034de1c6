package net.valnerel.cmapi.callback;

/**
 * A connection listener reduced to two events: connected (login succeeded) and disconnected with
 * the core's disconnect reason, which CmApiClient delivers through onStateChanged.
 */
public abstract class DevSelectItem implements ReadyListener {
    public abstract void onDisconnected(int reason);

    @Override
    public void onStateChanged(int reason) {
        onDisconnected(reason);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onError() {
    }
}
