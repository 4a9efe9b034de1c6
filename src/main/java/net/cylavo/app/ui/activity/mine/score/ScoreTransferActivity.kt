/*
 * Shows the current balance, fetched once in onCreate. On the button it sends the amount and the
 * recipient's login name to the score/transfer endpoint. The amount is the only field checked
 * locally, and it must be a positive number. On success a toast shows and the screen closes
 * without setting a result.
 */
package net.cylavo.app.ui.activity.mine.score

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import io.obnolia.mobile.R
import net.cylavo.app.base.ResultCallback
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.util.dialog.RecordDetailDialog
import net.valnerel.common.internet.core.BaseHttpLoader
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.protocol.scorepay.UserScore
import net.valnerel.scorepaylib.score.ScoreAPIUtil

/** Gives points to another account, named by its login name; the account server checks the balance. */
class ScoreTransferActivity : BaseActivity() {
    override fun getTopView(): View? = findViewById(R.id.itb_rl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score_transfer)
        findViewById<TextView>(R.id.itb_tv_title).setText(R.string.score_transfer)
        findViewById<ImageView>(R.id.itb_iv_left).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.icon_return)
            setOnClickListener { finish() }
        }
        // Sent with a null tag, and only success is handled, so the balance text stays as laid out
        // if the request fails; the points are formatted by RecordDetailDialog.points, as on the
        // records screen.
        ScoreAPIUtil.getScore(null, UserScore::class.java, object : ResultCallback<UserScore>() {
            override fun onSuccess(tag: Any?, data: UserScore) {
                findViewById<TextView>(R.id.score_transfer_tv_score).text = RecordDetailDialog.points(data.data.mbpoint)
            }
        })
        findViewById<View>(R.id.score_transfer_btn).setOnClickListener {
            val amount = findViewById<EditText>(R.id.score_transfer_et_amount).text.toString().toDoubleOrNull()
            // Zero and negatives get the same toast as a missing amount: "0" and "-3" both stop
            // here.
            if (amount == null || amount <= 0) {
                ToastUtils.showToast(R.string.ec_null_mbpoint)
                return@setOnClickListener
            }
            // The name is only trimmed, so "  x1 " is sent as "x1"; the amount goes as the parsed
            // Double.
            BaseHttpLoader(GsonBaseProtocol::class.java, "score/transfer")
                .put("loginname", findViewById<EditText>(R.id.score_transfer_et_find).text.toString().trim())
                .put("mbpoint", amount)
                .execute(null, object : ResultCallback<GsonBaseProtocol>() {
                    override fun onSuccess(tag: Any?, data: GsonBaseProtocol?) {
                        // Only success closes the screen; the balance is not fetched again.
                        ToastUtils.showToast(R.string.score_transfer_succ)
                        finish()
                    }
                })
        }
    }
}
