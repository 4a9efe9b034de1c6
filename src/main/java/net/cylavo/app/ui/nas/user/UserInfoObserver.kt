/*
 * Each time the observed value changes, refills the name, mark name and space rows from the user
 * passed to the constructor, then redraws the adapter row at the fixed position.
 */
package net.cylavo.app.ui.nas.user

import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import io.obnolia.mobile.R
import net.cylavo.app.view.DataItemLayout
import net.valnerel.nascommon.model.oneos.OneOSUser

internal class UserInfoObserver(
    private val nameLayout: DataItemLayout,
    private val user: OneOSUser,
    private val markNameLayout: DataItemLayout,
    private val spaceLayout: DataItemLayout,
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int
) : Observer<OneOSUser> {


    override fun onChanged(t: OneOSUser) {
        nameLayout.setData(user.name)
        markNameLayout.setData(user.markName)
        // Three integer divisions by 1024 truncate bytes to whole GB, e.g. 1610612736 gives 1 and
        // anything below 1073741824 gives 0.
        val gb = user.space.div(1024).div(1024).div(1024)
        // A space of exactly 0 shows the unlimited string instead of "0 GB".
        spaceLayout.setData(if (user.space == 0L) spaceLayout.context.getString(R.string.unlimited) else "$gb GB")
        adapter.notifyItemChanged(position)
    }
}
