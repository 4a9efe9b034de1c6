/*
 * Binds recharge records to a list with two row kinds. Type 1 rows show a month label and type 2
 * rows show a record's time and points. Both kinds take their values from the record's createdate
 * and mbpoint, formatted by RecordDetailDialog's shared MONTH, TIME and points helpers.
 */
package net.cylavo.app.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.obnolia.mobile.R;

import java.util.List;

import net.cylavo.app.bean.RechargeRecordItem;
import net.cylavo.app.util.dialog.RecordDetailDialog;

/** Recharge records under month headers. */
public class RechargeRecordRVAdapter extends BaseMultiItemQuickAdapter<RechargeRecordItem, BaseViewHolder> {
    public RechargeRecordRVAdapter(List<RechargeRecordItem> data) {
        super(data);
        // Type 1 is the month header and type 2 the record row; convert checks the same codes, and
        // this header layout is also used by ScoreGetRecordRVAdapter.
        addItemType(1, R.layout.item_score_record_header);
        addItemType(2, R.layout.item_score_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordItem item) {
        // Any itemType other than 1 is bound as a record row, so a header must carry exactly 1.
        if (item.itemType == 1) {
            helper.setText(R.id.tv_month, RecordDetailDialog.MONTH.format(item.record.createdate));
        } else {
            helper.setText(R.id.tv_time, RecordDetailDialog.TIME.format(item.record.createdate))
                    .setText(R.id.tv_number, RecordDetailDialog.points(item.record.mbpoint));
        }
    }
}
