/*
 * A screen that lists a circle's join fee settings with pull to refresh, backed by
 * CircleSettingFeesViewModel. Views and observers are set up before networkId is read from the
 * "network_id" extra, and the screen finishes if that extra is missing. Tapping a fee opens
 * CircleDetialActivity with request code 8193. When that screen returns RESULT_OK, the list is
 * refreshed.
 */
package net.cylavo.app.ui.activity.circle.circleDetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import io.obnolia.mobile.R
import kotlinx.android.synthetic.main.activity_circle_setting_fees.*
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.view.TipsBar

class CircleSettingFeesActivity : BaseActivity() {
    private val viewModel: CircleSettingFeesViewModel by viewModels()
    private lateinit var adapter: CircleSettingFeesAdapter
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 8193 is the request code passed at launch, and the same number is sent as the "function"
        // extra.
        if (requestCode == 8193 && resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_setting_fees)
        // initViews must run first, because the observers use the lateinit adapter and would throw
        // if it were not yet set.
        initViews()
        observeViewModel()
        if (intent.hasExtra("network_id")) {
            // networkId is set only after the observers are registered, so loads that it starts
            // reach the UI.
            viewModel.networkId = intent.getStringExtra("network_id")
        } else finish()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this, Observer {
            // The swipe spinner simply follows the loading state.
            if (it) mSwipeRefreshLayout.isRefreshing = true
            else mSwipeRefreshLayout.isRefreshing = false
        })
        viewModel.fees.observe(this, Observer {
            // The adapter reads from the ViewModel that it was given, so any change to the fees
            // rebinds the whole list.
            adapter.notifyDataSetChanged()
        })
        viewModel.feeClick.observe(this, Observer {
            // The network id comes from networkIdLive, and the tapped fee goes along as
            // "extra_entity".
            CircleDetialActivity.startForResult(this,
                    Intent().putExtra("function", 8193)
                            .putExtra("network_id", viewModel.networkIdLive.value)
                            .putExtra("extra_entity", it),
                    8193
            )
        })
    }

    private fun initViews() {
        itb_tv_title.setText(R.string.settting_join_way)
        itb_tv_title.setTextColor(resources.getColor(R.color.title_text_color))
        itb_iv_left.visibility = View.VISIBLE
        itb_iv_left.setImageResource(R.drawable.icon_return)
        adapter = CircleSettingFeesAdapter(this, viewModel)
        mRecyclerView.adapter = adapter
        itb_iv_left.setOnClickListener { onBackPressed() }
        mSwipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    override fun getTipsBar(): TipsBar? = findViewById(R.id.tipsBar)

    override fun getTopView(): View? = itb_rl

}
