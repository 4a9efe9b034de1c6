/*
 * Adapts the share-code request to a plain Function: on success the received ShareCode is passed
 * to the function and its return value is ignored.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial.share;

import androidx.arch.core.util.Function;

import net.cylavo.app.base.ResultCallback;
import net.valnerel.common.internet.protocol.ShareCode;

public final class ShareCodeCallback extends ResultCallback<ShareCode> {
    final Function callback;

    ShareCodeCallback(Function function) {
        this.callback = function;
    }

    @Override
    public void onSuccess(Object tag, ShareCode t) {
        this.callback.apply(t);
    }
}
