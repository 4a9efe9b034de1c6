/*
 * Turns a remove-member response into a Boolean on its RemoveMemberLiveData: true on success,
 * false on error.
 */
package net.cylavo.app.repository;

import net.cylavo.app.base.ResultCallback;
import net.valnerel.common.internet.core.GsonBaseProtocol;

public final class RemoveMemberCallback extends ResultCallback<GsonBaseProtocol> {
    final RemoveMemberLiveData liveData;

    RemoveMemberCallback(RemoveMemberLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(Object data, GsonBaseProtocol pb) {
        RemoveMemberLiveData.postResult(liveData, true);
    }

    @Override
    public void onError(Object data, GsonBaseProtocol pb) {
        // The base error handling runs first, then false is posted so observers learn the removal
        // failed.
        super.onError(data, pb);
        RemoveMemberLiveData.postResult(liveData, false);
    }
}
