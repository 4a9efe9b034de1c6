/*
 * The screen fills its title and names from the intent extras and shows the edit button only when
 * "editable" is true. It then observes BriefApi for the device's briefs and hands the first one to
 * DeviceBriefLoader, which fills the portrait, summary and header background. The edit options
 * come from DevBriefViewModel, and each one is started for result. The companion's start builds
 * these extras.
 */
package net.cylavo.app.ui.activity.dev

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import app.device.db.BriefApi
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.ui.simplestyle.DeviceBriefLoader
import net.cylavo.app.ui.viewmodel.DevBriefViewModel
import net.cylavo.app.view.TipsBar

/**
 * A device's brief (extras "deviceid", "name", "nickname", "editable"): its cover, portrait, names
 * and summary, kept by the device; a device that may be edited offers to change its avatar, cover
 * (from its pictures) or summary.
 */
class DevBriefActivity : BaseActivity() {
    private val loader: DeviceBriefLoader by viewModels()
    private val options: DevBriefViewModel by viewModels()

    override fun getTipsBar(): TipsBar? = findViewById(R.id.tipsBar)

    override fun getTopView(): View? = findViewById(R.id.itb_rl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev_brief)
        // A null deviceId becomes an empty id, which is still passed to the brief request and to
        // the options.
        val id = deviceId ?: ""
        findViewById<TextView>(R.id.itb_tv_title).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.tvName).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.tvUserName).text = intent.getStringExtra("nickname")
        findViewById<ImageView>(R.id.itb_iv_left).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.icon_return)
            setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.itb_tv_right).apply {
            // "editable" defaults to false, so the edit button stays hidden when the extra is
            // absent.
            visibility = if (intent.getBooleanExtra("editable", false)) View.VISIBLE else View.GONE
            setText(R.string.edit_summary)
            setOnClickListener {
                options.showOptions(this@DevBriefActivity, id) { intent, code -> startActivityForResult(intent, code) }
            }
        }
        // Each emission reloads the brief; an empty list hands a null brief to the loader.
        BriefApi.getBriefs(id, "device").observe(this) { briefs ->
            loader.loadBrief(id, briefs.firstOrNull(), findViewById(R.id.ivPortrait), findViewById(R.id.tvBrief),
                ivBackgroud = findViewById(R.id.ivHeaderBg))
        }
    }

    companion object {
        /** editable: the account may change the brief (the device is its own, not one shared with it). */
        fun start(context: Context, id: String, name: String?, nickname: String, isShared: Boolean, devClass: Int,
                  function: Int = 16) {
            val intent = Intent(context, DevBriefActivity::class.java).putExtra("deviceid", id).putExtra("name", name)
                .putExtra("nickname", nickname).putExtra("editable", !isShared).putExtra("devClass", devClass)
                .putExtra("function", function)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as the application context.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
