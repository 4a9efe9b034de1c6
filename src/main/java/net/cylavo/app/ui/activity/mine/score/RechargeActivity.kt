// Stand-in for the recharge (billing) screen: paying for points goes through a payment service that
// cannot run here, so the screen's pay button only answers that the payment was not made; it never
// grants points.
package net.cylavo.app.ui.activity.mine.score

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.util.ToastUtils

class RechargeActivity : BaseActivity() {
    override fun getTopView(): View? = findViewById(R.id.itb_rl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        findViewById<TextView>(R.id.itb_tv_title).setText(R.string.recharge)
        findViewById<ImageView>(R.id.itb_iv_left).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.icon_return)
            setOnClickListener { finish() }
        }
        findViewById<View>(R.id.recharge_btn_pay).setOnClickListener { ToastUtils.showToast(R.string.pay_failed) }
    }
}
