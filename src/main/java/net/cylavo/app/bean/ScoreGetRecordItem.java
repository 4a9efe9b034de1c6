package net.cylavo.app.bean;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

import net.valnerel.common.internet.protocol.scorepay.ScoreGetRecordList;
import net.valnerel.common.internet.protocol.scorepay.ScoreStat;

/**
 * A row of the earned-points records: a month header (type 1: its date, and the month's total when
 * a stat gives it) or a record (type 2).
 */
public class ScoreGetRecordItem implements MultiItemEntity {
    public final ScoreGetRecordList.DataBean.ListBean record;
    public final int itemType;
    /** The month's points, for a header built from a stat; null otherwise. */
    public final Double monthTotal;

    public ScoreGetRecordItem(@NonNull ScoreGetRecordList.DataBean.ListBean record) {
        this.record = record;
        this.itemType = 2;
        this.monthTotal = null;
    }

    public ScoreGetRecordItem(@NonNull ScoreStat.DataBean.ListBean stat) {
        this.record = new ScoreGetRecordList.DataBean.ListBean();
        this.record.billdate = stat.billtime;
        this.itemType = 1;
        this.monthTotal = stat.mbpoint;
    }

    public ScoreGetRecordItem(long billdate) {
        this.record = new ScoreGetRecordList.DataBean.ListBean();
        this.record.billdate = billdate;
        this.itemType = 1;
        this.monthTotal = null;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScoreGetRecordItem)) return false;
        ScoreGetRecordItem other = (ScoreGetRecordItem) o;
        return itemType == other.itemType && record.billdate == other.record.billdate
                && record.mbpoint == other.record.mbpoint;
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemType, record.billdate, record.mbpoint);
    }
}
