package net.valnerel.scorepaylib.score;

import android.content.Context;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.listener.ProtocolCallback;

/**
 * The points ("score") requests of the account server.
 */
public final class ScoreAPIUtil {
    private ScoreAPIUtil() {
    }

    /** The points balance. */
    public static <T extends GsonBaseProtocol> HttpLoader getScore(HttpLoader.HttpLoaderStateListener listener,
                                                                 Class<T> parseClass, ProtocolCallback<T> callback) {
        return new BaseHttpLoader(parseClass, "score/balance").execute(listener, callback);
    }

    /** One page of the points earned, newest first. */
    public static <T extends GsonBaseProtocol> HttpLoader ScoreGetRecord(Context context, int page, int pageSize,
                                                                       HttpLoader.HttpLoaderStateListener listener,
                                                                       Class<T> parseClass, ProtocolCallback<T> callback) {
        return new BaseHttpLoader(parseClass, "score/records").put("page", page).put("pagesize", pageSize)
                .execute(listener, callback);
    }

    /** One page of the recharges, newest first. */
    public static <T extends GsonBaseProtocol> HttpLoader UserRechargeRecord(int page, int pageSize,
                                                                           HttpLoader.HttpLoaderStateListener listener,
                                                                           Class<T> parseClass, ProtocolCallback<T> callback) {
        return new BaseHttpLoader(parseClass, "score/recharges").put("page", page).put("pagesize", pageSize)
                .execute(listener, callback);
    }
}
