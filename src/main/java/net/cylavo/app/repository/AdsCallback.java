/*
 * Relays the outcome of an ads request into an AdsLiveData as a Resource, so observers receive
 * either an error or a success wrapper instead of raw protocol objects.
 */
package net.cylavo.app.repository;

import libs.source.common.network.Resource;

import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.GsonBaseProtocolV2;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.protocol.ad.Ads;

public final class AdsCallback implements ProtocolCallback<GsonBaseProtocolV2<Ads>> {
    final AdsLiveData liveData;

    AdsCallback(AdsLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onError(Object data, GsonBaseProtocol pb) {
        // The error Resource carries the response's message and its result code, with null data.
        AdsLiveData.postResult(liveData, Resource.Companion.error(pb.errmsg, null, pb.result));
    }

    @Override
    public void onSuccess(Object data, GsonBaseProtocolV2<Ads> pb) {
        // A null response still posts a success Resource, with null data, not an error.
        AdsLiveData.postResult(liveData, Resource.Companion.success(
                pb != null ? pb.data : null));
    }
}
