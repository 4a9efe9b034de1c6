/*
 * Turns a tap into a back press on the given DiskSpaceActivity. A tap arriving within delay
 * milliseconds of the last accepted one on the watched view is dropped, unless that view is
 * Checkable.
 */
package net.cylavo.app.ui.simplestyle.device.disk

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import org.prirarel.libwidget.ClickDebounceUtil

class ClickThrottleListener(
    private val view: View, private val delay: Long,
    private val activity: DiskSpaceActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // 忽略间隔内的重复点击，Checkable视图不受限制
        if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(view) > delay
            || view is Checkable
        ) {
            // Stamping the time first means a tap 500 ms later, with delay 800, fails the check.
            ClickDebounceUtil.setLastClickTime(view, currentTimeMillis)
            (view as ImageView).run {
                activity.onBackPressed()
            }
        }
    }
}
