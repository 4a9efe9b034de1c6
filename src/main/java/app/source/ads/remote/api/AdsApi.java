package app.source.ads.remote.api;

import com.google.gson.reflect.TypeToken;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocolV2;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.protocol.ad.Ads;

/**
 * The ads the account server serves.
 */
public class AdsApi {
    /** Ads of one type ("ads", "recharge"), or all of them for a null type. */
    public HttpLoader loadAds(String type, ProtocolCallback<GsonBaseProtocolV2<Ads>> callback) {
        HttpLoader loader = new BaseHttpLoader(
                TypeToken.getParameterized(GsonBaseProtocolV2.class, Ads.class).getType(), "ads/list")
                .put("type", type);
        loader.execute(callback);
        return loader;
    }
}
