/*
 * Wraps a recharge record for a multi-type list adapter, so headers and records share one list and
 * are compared by value.
 */
package net.cylavo.app.bean;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

import net.valnerel.common.internet.protocol.scorepay.UseRechargeRecordList;

/** A row of the recharge records: a month header (type 1, only its date) or a recharge (type 2). */
public class RechargeRecordItem implements MultiItemEntity {
    public final UseRechargeRecordList.DataBean.ListBean record;
    public final int itemType;

    public RechargeRecordItem(@NonNull UseRechargeRecordList.DataBean.ListBean record) {
        this.record = record;
        this.itemType = 2;
    }

    /**
     * A header gets an empty record holding only the date, so equals and hashCode, which read the
     * record, work for headers too.
     */
    public RechargeRecordItem(long createdate) {
        this.record = new UseRechargeRecordList.DataBean.ListBean();
        this.record.createdate = createdate;
        this.itemType = 1;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RechargeRecordItem)) return false;
        RechargeRecordItem other = (RechargeRecordItem) o;
        // Equal when type, date and points agree, whatever the other record fields hold; a header
        // never equals a recharge of the same date, because their types differ.
        return itemType == other.itemType && record.createdate == other.record.createdate
                && record.mbpoint == other.record.mbpoint;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal items always hash alike.
        return Objects.hash(itemType, record.createdate, record.mbpoint);
    }
}
