package net.cylavo.app.repository;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.protocol.ShareCode;

/**
 * Requests the share code for one id the first time an observer becomes active, passing the state
 * listener to the API and letting ShareCodeCallback post the result.
 */
public final class ShareCodeLiveData extends LiveData<ShareCode> {
    /**
     * Never reset, so each instance requests the code at most once.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    final ShareRepository repository;
    final String id;
    final HttpLoader.HttpLoaderStateListener listener;

    ShareCodeLiveData(ShareRepository repository, String id, HttpLoader.HttpLoaderStateListener listener) {
        this.repository = repository;
        this.id = id;
        this.listener = listener;
    }

    public static final void postResult(ShareCodeLiveData liveData, ShareCode code) {
        liveData.postValue(code);
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Only the first activation wins the compareAndSet; later ones reuse the posted value.
        if (started.compareAndSet(false, true)) {
            ShareRepository.getApi(repository).getShareCode(id, listener, new ShareCodeCallback(this));
        }
    }
}
