/*
 * Requests points statistics from the score/stat action. setParams stores the period, type, page
 * number and page size under the keys the server reads, and the reply is parsed into the caller's
 * class.
 */
package net.valnerel.common.internet.loader;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * Points statistics (ScoreStat): one row per period ("month", ...), newest first, paged.
 */
public class ProtocolLoader extends BaseHttpLoader {
    public ProtocolLoader(Class<? extends GsonBaseProtocol> parseClass) {
        super(parseClass, "score/stat");
    }

    public void setParams(String period, String type, int page, int pageSize) {
        put("period", period);
        put("type", type);
        put("page", page);
        put("pagesize", pageSize);
    }
}
