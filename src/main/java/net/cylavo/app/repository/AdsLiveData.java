/*
 * Loads ads for one type lazily: the request starts only when the LiveData first gains an active
 * observer, and AdsCallback posts the Resource back.
 */
package net.cylavo.app.repository;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import libs.source.common.network.Resource;

import net.valnerel.common.internet.protocol.ad.Ads;

public final class AdsLiveData extends LiveData<Resource<? extends Ads>> {
    /**
     * Set once and never reset, so later reactivations keep the last posted value instead of
     * reloading.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    final AdsRepository repository;
    final String type;

    AdsLiveData(AdsRepository repository, String type) {
        this.repository = repository;
        this.type = type;
    }

    /**
     * Uses postValue, so callbacks may deliver from any thread.
     */
    public static final void postResult(AdsLiveData liveData, Resource resource) {
        liveData.postValue(resource);
    }

    @Override
    protected void onActive() {
        super.onActive();
        // request only on the first activation
        if (started.compareAndSet(false, true)) {
            AdsRepository.getApi(repository).loadAds(type, new AdsCallback(this));
        }
    }
}
