/*
 * Posts the whole ShareCode response, possibly null, to its ShareCodeLiveData; failures are not
 * posted by this class.
 */
package net.cylavo.app.repository;

import net.cylavo.app.base.ResultCallback;
import net.valnerel.common.internet.protocol.ShareCode;

public final class ShareCodeCallback extends ResultCallback<ShareCode> {
    final ShareCodeLiveData liveData;

    ShareCodeCallback(ShareCodeLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(Object data, ShareCode pb) {
        ShareCodeLiveData.postResult(liveData, pb);
    }
}
