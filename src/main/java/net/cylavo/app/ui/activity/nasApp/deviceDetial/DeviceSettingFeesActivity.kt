/*
 * Shows the fee entries of one device through DeviceDetailViewModel, and finishes at once unless
 * it was started with a "deviceid" extra. LiveData from the view model drives the swipe-refresh
 * spinner and redraws FeesAdapter when fees change. Selecting a fee opens DevicelDetailActivity
 * with request code 769. A successful return from that screen posts a RefreshEvent and reloads
 * through updateIds().
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import io.obnolia.mobile.R
import kotlinx.android.synthetic.main.activity_circle_setting_fees.*
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.callback.RefreshEvent
import org.greenrobot.eventbus.EventBus

/**
 * 类描述：计费设置界面
 */
class DeviceSettingFeesActivity : BaseActivity() {
    private val viewModel by viewModels<DeviceDetailViewModel>()

    /**
     * Assigned in initViews, which must run before observeViewModel, because the fees observer
     * calls notifyDataSetChanged on it.
     */
    private lateinit var adapter: FeesAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_setting_fees)
        initViews()
        observeViewModel()

        when {
            intent.hasExtra("deviceid") -> {
                // The flag is kept on the view model so it can be forwarded unchanged to the
                // detail screen when a fee is selected.
                viewModel.isENServer = intent.getBooleanExtra("extra_is_enserver", false)
                viewModel.updateIds(intent.getStringExtra("network"), intent.getStringExtra("deviceid"))
            }
            else -> finish()
        }
    }

    override fun getTipsBar(): TipsBar {
        return findViewById(R.id.tipsBar)
    }

    private fun observeViewModel() {
        // The spinner simply mirrors loadingLive, so it stops only when the view model reports
        // that loading has ended.
        viewModel.loadingLive.observe(this, { show ->
            if (show) mSwipeRefreshLayout.isRefreshing = true
            else mSwipeRefreshLayout.isRefreshing = false
        })
        viewModel.fees.observe(this, {
            adapter.notifyDataSetChanged()
        })
        viewModel.selectedFee.observe(this, {
            // Request code 769 must match the check in onActivityResult, or a confirmed change
            // will not trigger a reload.
            DevicelDetailActivity.startForResult(this@DeviceSettingFeesActivity,
                Intent(this@DeviceSettingFeesActivity, DevicelDetailActivity::class.java)
                    .putExtra("function", 769)
                    .putExtra("deviceid", viewModel.deviceId.value)
                    .putExtra("extra_entity", it)
                    .putExtra("extra_is_enserver", viewModel.isENServer),
                769)
        })
    }

    private fun initViews() {
        itb_tv_title.setText(R.string.settting_join_way)
        itb_tv_title.setTextColor(resources.getColor(R.color.title_text_color))
        itb_iv_left.visibility = View.VISIBLE
        itb_iv_left.setImageResource(R.drawable.icon_return)
        adapter = FeesAdapter(this, viewModel)
        mRecyclerView.adapter = adapter
        itb_iv_left.setOnClickListener { onBackPressed() }
        mSwipeRefreshLayout.setOnRefreshListener {
            // A pull to refresh calls the parameterless updateIds, the same reload used after a
            // confirmed change.
            viewModel.updateIds()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 769
            && resultCode == Activity.RESULT_OK
        ) {
            // Other EventBus subscribers are told to refresh before this screen reloads its own
            // list.
            EventBus.getDefault().post(RefreshEvent())
            viewModel.updateIds()
        }
    }

    override fun getTopView(): View {
        return itb_rl
    }

}
