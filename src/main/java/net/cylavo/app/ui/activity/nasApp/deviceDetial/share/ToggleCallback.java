/*
 * Turns the outcome of a share toggle request into a Boolean for a Function: TRUE when the request
 * succeeds, FALSE when it fails, and the response object is not read.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial.share;

import androidx.arch.core.util.Function;

import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.listener.ProtocolCallback;

public final class ToggleCallback implements ProtocolCallback<GsonBaseProtocol> {
    final Function callback;

    ToggleCallback(Function function) {
        this.callback = function;
    }

    @Override
    public void onSuccess(Object tag, GsonBaseProtocol p1) {
        this.callback.apply(Boolean.TRUE);
    }

    @Override
    public void onFailure(Object tag, GsonBaseProtocol p1) {
        this.callback.apply(Boolean.FALSE);
    }
}
