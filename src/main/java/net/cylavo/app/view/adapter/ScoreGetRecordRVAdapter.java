/*
 * Binds earned-points records to a list with the same two row kinds and layouts as the recharge
 * list, keyed on billdate rather than createdate. Header rows also fill tv_number with the month's
 * total, while record rows show that record's points.
 */
package net.cylavo.app.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.obnolia.mobile.R;

import java.util.List;

import net.cylavo.app.bean.ScoreGetRecordItem;
import net.cylavo.app.util.dialog.RecordDetailDialog;

/** Earned-points records under month headers, a header showing the month's total when known. */
public class ScoreGetRecordRVAdapter extends BaseMultiItemQuickAdapter<ScoreGetRecordItem, BaseViewHolder> {
    public ScoreGetRecordRVAdapter(List<ScoreGetRecordItem> data) {
        super(data);
        addItemType(1, R.layout.item_score_record_header);
        addItemType(2, R.layout.item_score_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreGetRecordItem item) {
        // Only itemType 1 is a header; every other value is drawn as a record row with its time
        // and points.
        if (item.itemType == 1) {
            // A null monthTotal puts an empty string into tv_number instead of formatted points,
            // so a header whose total is unknown shows no number rather than a zero.
            helper.setText(R.id.tv_month, RecordDetailDialog.MONTH.format(item.record.billdate))
                    .setText(R.id.tv_number, item.monthTotal == null ? "" : RecordDetailDialog.points(item.monthTotal));
        } else {
            helper.setText(R.id.tv_time, RecordDetailDialog.TIME.format(item.record.billdate))
                    .setText(R.id.tv_number, RecordDetailDialog.points(item.record.mbpoint));
        }
    }
}
