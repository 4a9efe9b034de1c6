/*
 * One page of recharge records: data.totalPage gives the number of pages, and data.list holds the
 * rows, each with a creation time and its points.
 */
package net.valnerel.common.internet.protocol.scorepay;

import java.util.List;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * One page of the user's recharges.
 */
public class UseRechargeRecordList extends GsonBaseProtocol {
    public DataBean data;

    public static class DataBean {
        public int totalPage;
        public List<ListBean> list;

        public static class ListBean {
            /** Milliseconds. */
            public long createdate;
            public double mbpoint;
        }
    }
}
