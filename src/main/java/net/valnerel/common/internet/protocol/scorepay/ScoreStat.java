/*
 * Points earned per period: data.list holds one row per period, with the period's start in
 * milliseconds and the points earned during it.
 */
package net.valnerel.common.internet.protocol.scorepay;

import java.util.List;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * Points earned per period.
 */
public class ScoreStat extends GsonBaseProtocol {
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            /** Start of the period, milliseconds. */
            public long billtime;
            public double mbpoint;
        }
    }
}
