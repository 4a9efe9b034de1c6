/*
 * Hands out a new AdsLiveData for each call, all sharing this repository's single API object; no
 * network work happens until the returned LiveData is observed.
 */
package net.cylavo.app.repository;

import androidx.lifecycle.LiveData;

import libs.source.common.network.Resource;

import net.valnerel.common.internet.protocol.ad.Ads;

public final class AdsRepository {
    private final app.source.ads.remote.api.AdsApi api = new app.source.ads.remote.api.AdsApi();

    public static final app.source.ads.remote.api.AdsApi getApi(AdsRepository repository) {
        return repository.api;
    }

    public final LiveData<Resource<Ads>> getAds(String id) {
        // The double cast turns LiveData of Resource<? extends Ads> into LiveData of
        // Resource<Ads>; it is unchecked.
        return (LiveData<Resource<Ads>>) (LiveData) new AdsLiveData(this, id);
    }

    /**
     * When bit 0 of i is set the id argument is replaced with null before delegating to getAds;
     * obj is ignored.
     */
    public static /* synthetic */ LiveData getAds$default(AdsRepository adsRepository, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            str = null;
        }
        return adsRepository.getAds(str);
    }
}
