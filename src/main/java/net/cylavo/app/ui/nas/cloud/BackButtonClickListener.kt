/*
 * Debounces taps on the target view, then pops the fragment's navigation back stack, or calls the
 * fragment's own back handling when no NavController is found.
 */
package net.cylavo.app.ui.nas.cloud

import android.view.View
import android.widget.Checkable
import android.widget.ImageButton
import androidx.navigation.NavController
import org.prirarel.libwidget.ClickDebounceUtil

class BackButtonClickListener(private val target: View, private val interval: Long, private val fragment: VP2QuickCloudNavFragment) : View.OnClickListener {
    public override fun onClick(view: View) {
        val curClickTime = System.currentTimeMillis()
        // With interval 500 and last click at 1000, a tap at 1400 gives 400 and is dropped;
        // Checkable targets pass regardless of timing.
        if (curClickTime - ClickDebounceUtil.getLastClickTime(this.target) > this.interval || this.target is Checkable) {
            ClickDebounceUtil.setLastClickTime(this.target, curClickTime)
            val v = this.target as ImageButton
            val controller: NavController? = NavControllerHelper.getNavController(this.fragment)
            if (controller != null) {
                controller.popBackStack()
            } else {
                this.fragment.onBackPressed()
            }
        }
    }
}
