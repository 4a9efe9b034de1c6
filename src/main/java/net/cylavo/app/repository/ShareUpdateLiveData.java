/*
 * Sends one share-settings update when the LiveData first becomes active and exposes whether it
 * succeeded as a Boolean posted by ShareUpdateCallback.
 */
package net.cylavo.app.repository;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import net.valnerel.common.internet.core.HttpLoader;

public final class ShareUpdateLiveData extends LiveData<Boolean> {
    private final AtomicBoolean started = new AtomicBoolean(false);
    final ShareRepository repository;
    final String id;
    /**
     * Nullable; passed as is to the API call.
     */
    final Boolean enabled;
    final Boolean allowWrite;
    final HttpLoader.HttpLoaderStateListener listener;

    ShareUpdateLiveData(ShareRepository repository, String id, Boolean enabled, Boolean allowWrite, HttpLoader.HttpLoaderStateListener listener) {
        this.repository = repository;
        this.id = id;
        this.enabled = enabled;
        this.allowWrite = allowWrite;
        this.listener = listener;
    }

    public static final void postResult(ShareUpdateLiveData liveData, Boolean value) {
        liveData.postValue(value);
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Reactivation does not resend the update; it only redelivers the last posted Boolean.
        if (started.compareAndSet(false, true)) {
            ShareRepository.getApi(repository).updateShare(id, enabled, allowWrite, listener, new ShareUpdateCallback(this));
        }
    }
}
