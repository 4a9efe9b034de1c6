/*
 * Builds a theme chooser inside a navigation drawer and moves the drawer's header content along
 * with the drawer. The constructor sizes the NavigationView, inflates the chooser header, reads
 * the saved style from shared preferences and marks the matching option. It also wires both
 * options, so that picking the other style saves it, restyles the options, starts ThemeActivity
 * and finishes the current activity. setupDrawerListener must be called separately; it offsets
 * headerView by the drawer's slide and resets it when the drawer closes.
 */
package net.cylavo.app.ui.simplestyle

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import io.obnolia.mobile.R
import net.cylavo.app.base.MyApplication
import net.cylavo.app.ui.activity.ThemeActivity
import net.cylavo.app.util.DimensionUtils
import net.cylavo.app.util.DisplayUtils
import net.cylavo.app.view.CusTextView
import net.cylavo.app.R as AppR

/**
 * 描述 左主界面的模式选择
 */
class ThemeStyleNav(
    private val activity: Activity,
    private val drawerLayout: DrawerLayout,
    private val navigationView: NavigationView,
    private val headerView: View
) {

    /**
     * In-memory copy of the saved choice that the click handlers compare against; the constructor
     * overwrites it before any click can read it.
     */
    private var styleName: String = "simple_style"

    init {
        val layoutParams = navigationView.layoutParams
        // The drawer gets two fifths of the screen width: 1080 px gives 2 * 1080 / 5 = 432 px, and
        // multiplying before dividing avoids losing precision to integer division.
        layoutParams.width = 2 * DimensionUtils.getScreenWidth(MyApplication.getContext()) / 5
        navigationView.layoutParams = layoutParams
        navigationView.setBackgroundResource(R.color.black)

        // 添加自定义的布局
        val view = navigationView.inflateHeaderView(R.layout.layout_nav_theme)
        val layoutParams1 = view.layoutParams
        val point = Point()
        activity.windowManager.defaultDisplay.getSize(point)
        // The header is as tall as the display, so the chooser fills the drawer.
        layoutParams1.height = point.y
        view.layoutParams = layoutParams1

        // Top padding equal to the status bar height keeps the status text below the status bar.
        view.findViewById<TextView>(AppR.id.tvStatus)
            .setPaddingRelative(0, DisplayUtils.getStatusBarHeight(activity), 0, 0)
        // Because the default is non-null, getString returns a value here, which the !! relies on.
        styleName = MyApplication.getContext().getSharedPreferences("theme_style_table", Context.MODE_PRIVATE)
            .getString("theme_style", "simple_style")!!

        // Only older_style marks the second option; any other stored value, including an unknown
        // one, marks the first option.
        when (styleName) {
            "older_style" -> {
                view.findViewById<CusTextView>(AppR.id.tvFirstStyle).setStartDrawable(
                    view.context.getDrawable(R.drawable.ic_radio_button_unchecked_black_24dp)
                )

                view.findViewById<CusTextView>(AppR.id.tvSecondStyle).setStartDrawable(
                    view.context.getDrawable(R.drawable.check_red)
                )

                view.findViewById<ImageView>(AppR.id.ivFirstStyle).setBackgroundResource(0)

                view.findViewById<ImageView>(AppR.id.ivSecondStyle)
                    .setBackgroundResource(R.drawable.bg_theme_choice_main)
            }
            else -> {
                view.findViewById<CusTextView>(AppR.id.tvFirstStyle).setStartDrawable(
                    view.context.getDrawable(R.drawable.check_red)
                )
                view.findViewById<CusTextView>(AppR.id.tvSecondStyle).setStartDrawable(
                    view.context.getDrawable(R.drawable.ic_radio_button_unchecked_black_24dp)
                )
                view.findViewById<ImageView>(AppR.id.ivSecondStyle).setBackgroundResource(0);
                view.findViewById<ImageView>(AppR.id.ivFirstStyle)
                    .setBackgroundResource(R.drawable.bg_theme_choice_main)
            }
        }
        // Clicking the option that is already selected does nothing. Otherwise the choice is saved
        // with apply, which writes asynchronously, both options are restyled, ThemeActivity is
        // started and this activity is finished.
        view.findViewById<ImageView>(AppR.id.ivFirstStyle).setOnClickListener {
            if (styleName != "simple_style") {
                styleName = "simple_style"
                MyApplication.getContext()
                    .getSharedPreferences("theme_style_table", Context.MODE_PRIVATE)
                    .edit()
                    .putString("theme_style", styleName)
                    .apply()
                view.findViewById<ImageView>(AppR.id.ivSecondStyle).setBackgroundResource(0);
                view.findViewById<ImageView>(AppR.id.ivFirstStyle)
                    .setBackgroundResource(R.drawable.bg_theme_choice_main)
                view.findViewById<CusTextView>(AppR.id.tvFirstStyle).setStartDrawable(
                    view.context.getDrawable(R.drawable.check_red)
                )

                view.findViewById<CusTextView>(AppR.id.tvSecondStyle).setStartDrawable(
                    view.context.getDrawable(R.drawable.ic_radio_button_unchecked_black_24dp)
                )
                ThemeActivity.start(activity)
                activity.finish()
            }
        }

        // Same steps as the first handler, with older_style and the two options' roles swapped.
        view.findViewById<ImageView>(AppR.id.ivSecondStyle).setOnClickListener {
            if (styleName != "older_style") {
                styleName = "older_style"
                MyApplication.getContext()
                    .getSharedPreferences("theme_style_table", Context.MODE_PRIVATE)
                    .edit().putString("theme_style", styleName)
                    .apply()

                view.findViewById<ImageView>(AppR.id.ivFirstStyle).setBackgroundResource(0);
                view.findViewById<ImageView>(AppR.id.ivSecondStyle)
                    .setBackgroundResource(R.drawable.bg_theme_choice_main)



                view.findViewById<CusTextView>(AppR.id.tvFirstStyle).setStartDrawable(
                    view.context.getDrawable(R.drawable.ic_radio_button_unchecked_black_24dp)
                )
                view.findViewById<CusTextView>(AppR.id.tvSecondStyle).setStartDrawable(
                    view.context.getDrawable(R.drawable.check_red)
                )
                ThemeActivity.start(activity)
                activity.finish()

            }
        }
    }

    fun setupDrawerListener() {
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(view: View, offset: Float) {
                // The padding follows the slide: a 432 px drawer at offset 0.5 pushes the header
                // 216 px, and at offset 1.0 by the full width.
                val measuredWidth = view.measuredWidth
                // 自定义的UI跟随移动
                headerView.setPaddingRelative((measuredWidth * offset).toInt(), 0, 0, 0)
            }

            override fun onDrawerOpened(view: View) {}

            override fun onDrawerClosed(view: View) {
                // Resetting here means no partial offset remains if the last slide event did not
                // report exactly 0.
                headerView.setPaddingRelative(0, 0, 0, 0)
            }

            override fun onDrawerStateChanged(i: Int) {}
        })
    }
}
