/*
 * Thin front for ShareApi that builds a fresh ShareApi on each call and wraps the caller's
 * Function in a callback that converts the response. Both state setters pass the same arguments to
 * updateShare and report true on success and false on failure, while requestShareCode hands the
 * ShareCode to the function on success.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial.share;

import androidx.arch.core.util.Function;

import net.cylavo.app.remote.api.ShareApi;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.protocol.ShareCode;

public final class ShareRequester {
    public final void setShareState(String deviceId, boolean enabled, HttpLoader.HttpLoaderStateListener httpLoaderStateListener, Function<Boolean, Void> function) {
        new ShareApi().updateShare(deviceId, enabled, null, httpLoaderStateListener, new ToggleCallback(function));
    }

    public final void setShareStateWithLoader(String deviceId, boolean enabled, HttpLoader.HttpLoaderStateListener httpLoaderStateListener, Function<Boolean, Void> function) {
        new ShareApi().updateShare(deviceId, enabled, null, httpLoaderStateListener, new ToggleStateCallback(function));
    }

    public final void requestShareCode(String deviceId, Function<ShareCode, Void> function) {
        new ShareApi().getShareCode(deviceId, null, new ShareCodeCallback(function));
    }
}
