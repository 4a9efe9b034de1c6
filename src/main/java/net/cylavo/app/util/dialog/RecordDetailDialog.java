/*
 * Shows one recharge or points-earned record in an AlertDialog. Each public constructor picks the
 * title string and reads the record's date and points into the private constructor. show prints
 * the time with TIME and the points through points(), one per line.
 */
package net.cylavo.app.util.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import io.obnolia.mobile.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

import net.cylavo.app.bean.RechargeRecordItem;
import net.cylavo.app.bean.ScoreGetRecordItem;

/** The details of one points record: its title, time and points. */
public class RecordDetailDialog {
    /**
     * Shared formatters, fixed to the default locale when the class loads.
     */
    public static final SimpleDateFormat MONTH = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    public static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private final Activity activity;
    private final int title;
    private final long time;
    private final double points;

    public RecordDetailDialog(Activity activity, RechargeRecordItem item, FragmentManager manager) {
        this(activity, R.string.recharge_record, item.record.createdate, item.record.mbpoint);
    }

    public RecordDetailDialog(Activity activity, ScoreGetRecordItem item, FragmentManager manager) {
        this(activity, R.string.score_get_record, item.record.billdate, item.record.mbpoint);
    }

    private RecordDetailDialog(Activity activity, int title, long time, double points) {
        this.activity = activity;
        this.title = title;
        this.time = time;
        this.points = points;
    }

    /** Points without trailing zeros: 12.50 as "12.5". */
    public static String points(double value) {
        // valueOf starts from the double's shortest decimal string, so 12.5 stays 12.5.
        // toPlainString avoids exponent form, so 100.0 gives "100" rather than "1E+2".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public void show() {
        // The title comes from the record type, with the time and the points on two lines below.
        // The OK button only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TIME.format(time) + "\n" + points(points))
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
