/*
 * Requests one page of score/used records, page 1 with a page size of 100. Each record becomes a
 * row with its formatted date and its points shown as a negative amount. The rows use the shared
 * detail-row helpers, and the RecyclerView gets a new adapter built from the response. Nothing is
 * shown until the request succeeds.
 */
package net.cylavo.app.ui.activity.mine.score

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.base.ResultCallback
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.bindRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.inflateRow
import net.cylavo.app.util.dialog.RecordDetailDialog
import net.valnerel.common.internet.core.BaseHttpLoader
import net.valnerel.common.internet.protocol.scorepay.UseRechargeRecordList

/** The points the account spent or gave away, newest first (the first 100). */
class ScoreUsedRecordActivity : BaseActivity() {
    override fun getTopView(): View? = findViewById(R.id.itb_rl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_record)
        findViewById<TextView>(R.id.itb_tv_title).setText(R.string.expenses)
        findViewById<ImageView>(R.id.itb_iv_left).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.icon_return)
            setOnClickListener { finish() }
        }
        val list = findViewById<RecyclerView>(R.id.recharge_recode_rv)
        list.layoutManager = LinearLayoutManager(this)
        BaseHttpLoader(UseRechargeRecordList::class.java, "score/used").put("page", 1).put("pagesize", 100)
            .execute(null, object : ResultCallback<UseRechargeRecordList>() {
                override fun onSuccess(tag: Any?, data: UseRechargeRecordList) {
                    // A null data, a null list and an empty list all end as one "no record" row;
                    // e.g. a record with mbpoint 30 is shown through points(-30).
                    val rows = data.data?.list.orEmpty().map {
                        DetailRow(RecordDetailDialog.TIME.format(it.createdate), RecordDetailDialog.points(-it.mbpoint))
                    }.ifEmpty { listOf(DetailRow(getString(R.string.no_record))) }
                    // An anonymous adapter over the fixed rows list, set once per successful
                    // response and never updated afterwards.
                    list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                        override fun getItemCount() = rows.size
                        // Each holder wraps an item_detail_row view from inflateRow, and bindRow
                        // fills it for the position.
                        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                            object : RecyclerView.ViewHolder(inflateRow(parent)) {}
                        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                            bindRow(holder.itemView, rows[position])
                    }
                }
            })
    }
}
