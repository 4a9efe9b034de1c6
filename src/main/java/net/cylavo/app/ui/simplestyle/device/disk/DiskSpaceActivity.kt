/*
 * Hosts the disk screens in a navigation container. onCreate picks the graph's start screen and
 * its arguments from the DiskSpaceModelKey extra, and a destination listener keeps the toolbar
 * title matched to the shown screen. The toolbar's back icon goes through ClickThrottleListener
 * into onBackPressed. That method closes the activity outright on DiskLoadFragment and otherwise
 * uses the default back handling.
 */
package net.cylavo.app.ui.simplestyle.device.disk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import io.obnolia.mobile.R
import net.cylavo.app.R.id as AppIds
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.ui.simplestyle.device.self_check.DiskCheckFragment
import net.cylavo.app.view.MarqueeTextView
import net.cylavo.app.view.TipsBar

class DiskSpaceActivity : BaseActivity() {
    override fun getTipsBar(): TipsBar {
        return findViewById(R.id.tipsBar)
    }

    override fun getTopView(): View {
        return findViewById<RelativeLayout>(AppIds.itb_rl)
    }

    /**
     * Matches the current destination's label against the fragment's simple class name, so it
     * depends on the graph labelling destinations that way; a null destination takes the default
     * path.
     */
    override fun onBackPressed() {
        // 当前在DiskLoadFragment时直接关闭页面
        val navController = findNavController(R.id.placeholder_view)
        val navRoot = navController.currentDestination
        val destinationLabel: CharSequence? = navRoot?.label
        if (destinationLabel != DiskLoadFragment::class.java.simpleName) {
            super.onBackPressed()
        } else {
            // Closes the whole activity rather than popping DiskLoadFragment off the back stack.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_disk_space)
        findViewById<ImageView>(AppIds.itb_iv_left).visibility = View.VISIBLE
        findViewById<ImageView>(AppIds.itb_iv_left).setImageResource(R.drawable.icon_return)
        // Back-icon taps are throttled to one per 800 ms before reaching onBackPressed.
        findViewById<ImageView>(AppIds.itb_iv_left).setOnClickListener(
            ClickThrottleListener(
                findViewById<ImageView>(AppIds.itb_iv_left), 800, this@DiskSpaceActivity
            )
        )
        // A missing extra reads as 0, the space screen.
        val modelIndex = intent.getIntExtra("DiskSpaceModelKey", 0)
        // 确定nav的跳转位置
        val nav = findNavController(R.id.placeholder_view)
        val inflate = nav.navInflater.inflate(R.navigation.disk_manage_nav)
        // 1 opens disk management, 2 the disks' self-check; 0, a missing extra and any other
        // value fall back to the space screen.
        val startDestinationId = if (modelIndex != 0 && modelIndex == 1) {
            R.id.diskManageFragment
        } else if (modelIndex == 2) {
            R.id.diskCheckFragment
        } else {
            R.id.diskSpaceFragment
        }
        // Must be set on the inflated graph before setGraph, which navigates to the start
        // destination at once.
        inflate.setStartDestination(startDestinationId)
        // Index 1 gets DiskManageArgs; 0 and any other value, including 2 for self-check, get
        // DiskSpaceArgs.
        val bundle = when (modelIndex) {
            0 -> DiskSpaceArgs(deviceId!!).toBundle()
            1 -> DiskManageArgs(deviceId).toBundle()
            else -> DiskSpaceArgs(deviceId).toBundle()
        }
        nav.setGraph(inflate, bundle)

        findNavController(R.id.placeholder_view).apply {
            // Added after setGraph; the listener is called immediately for the current
            // destination, so the start screen gets its title too.
            addOnDestinationChangedListener(destinationListener)
        }
    }

    /**
     * Sets the toolbar title from the destination's label.
     */
    private val destinationListener = object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            // Any destination other than DiskSpaceFragment and DiskCheckFragment, DiskLoadFragment
            // included, gets the disk-mode title.
            when (destination.label) {
                DiskSpaceFragment::class.java.simpleName -> {
                    findViewById<MarqueeTextView>(AppIds.itb_tv_title).text =
                        getString(R.string.device_space)
                }

                DiskCheckFragment::class.java.simpleName -> {
                    findViewById<MarqueeTextView>(AppIds.itb_tv_title).text =
                        getString(R.string.disk_self_check)
                }

                else -> {
                    findViewById<MarqueeTextView>(AppIds.itb_tv_title).text =
                        getString(R.string.choice_disk_mode)
                }
            }
        }
    }
}
