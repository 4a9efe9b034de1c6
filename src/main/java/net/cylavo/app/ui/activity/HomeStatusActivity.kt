/*
 * Sets up a status screen whose title bar gets a back arrow in onCreate, and whose four fields are
 * filled from the SDK in onCurrentStatusChanged.
 */
package net.cylavo.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.view.TipsBar
import net.valnerel.cmapi.CmApi

/** The virtual network's state: the account, the current circle, the phone's virtual IP and the connection. */
class HomeStatusActivity : BaseActivity() {
    override fun getTipsBar(): TipsBar? = findViewById(R.id.tipsBar)

    override fun getTopView(): View? = findViewById(R.id.itb_rl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_status)
        findViewById<TextView>(R.id.itb_tv_title).setText(R.string.status)
        findViewById<ImageView>(R.id.itb_iv_left).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.icon_return)
            setOnClickListener { finish() }
        }
    }

    /**
     * The status code passed in is not read: every field is read again from the SDK, and a null
     * base info shows its fields empty.
     */
    override fun onCurrentStatusChanged(currentStatus: Int?) {
        val api = CmApi.getInstance()
        val info = api.baseInfo
        // The current circle is the first network flagged isCurrent; with none, or a null list,
        // the name shows empty.
        val network = api.networks?.firstOrNull { it.isCurrent }
        findViewById<TextView>(R.id.tvUserName).text = info?.account
        findViewById<TextView>(R.id.tvNetworkName).text = network?.name
        findViewById<TextView>(R.id.tvIP).text = info?.vip
        findViewById<TextView>(R.id.tvStatus).setText(if (api.isConnected) R.string.online else R.string.offline)
    }
}
