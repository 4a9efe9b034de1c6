/*
 * Creates one-shot LiveData for fetching a share code and for changing share settings, each
 * calling this repository's single ShareApi when first observed.
 */
package net.cylavo.app.repository;

import androidx.lifecycle.LiveData;

import net.cylavo.app.remote.api.ShareApi;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.protocol.ShareCode;

public final class ShareRepository {
    private final ShareApi api = new ShareApi();

    public static final ShareApi getApi(ShareRepository repository) {
        return repository.api;
    }

    public final LiveData<ShareCode> getShareCode(String deviceId, HttpLoader.HttpLoaderStateListener listener) {
        // The deviceId argument becomes the LiveData's id field.
        return new ShareCodeLiveData(this, deviceId, listener);
    }

    /**
     * Each set bit in i replaces one omitted argument with null: 2 for hasShared, 4 for hasRw, 8
     * for the listener. For example i = 6 nulls both Booleans but keeps the listener; shareId has
     * no bit and is always passed, obj is ignored.
     */
    public static /* synthetic */ LiveData updateShare$default(ShareRepository shareRepository, String str, Boolean bool, Boolean bool2, HttpLoader.HttpLoaderStateListener httpLoaderStateListener, int i, Object obj) {
        if ((i & 2) != 0) {
            bool = null;
        }
        if ((i & 4) != 0) {
            bool2 = null;
        }
        if ((i & 8) != 0) {
            httpLoaderStateListener = null;
        }
        return shareRepository.updateShare(str, bool, bool2, httpLoaderStateListener);
    }

    public final LiveData<Boolean> updateShare(String shareId, Boolean hasShared, Boolean hasRw, HttpLoader.HttpLoaderStateListener listener) {
        // Null Booleans are passed through unchanged to the API call.
        return new ShareUpdateLiveData(this, shareId, hasShared, hasRw, listener);
    }
}
