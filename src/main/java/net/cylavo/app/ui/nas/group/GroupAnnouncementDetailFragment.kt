/*
 * Renders a notice that arrives whole in the navigation arguments, so the screen loads nothing
 * itself. The title bar's back action pops this screen off the navigation stack.
 */
package net.cylavo.app.ui.nas.group

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.obnolia.mobile.R
import java.util.Date
import net.cylavo.app.ui.function_ui.titlebar.TitleBar
import net.cylavo.app.ui.nas.BaseNavFragment
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.constant.ApiCodes

/** One group notice in full: its text, who posted it and when. */
class GroupAnnouncementDetailFragment : BaseNavFragment() {
    private val navArgs: GroupNoticeDetailArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.fragment_group_announcement_detail

    override fun getTopView(): View? = view?.findViewById<TitleBar>(R.id.title_bar)

    override fun initViews(rootView: View) {
        val titleBar = rootView.findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitleText(R.string.announcement)
        titleBar.setBackListener { findNavController().popBackStack() }
        setTipsBar(rootView.findViewById<TipsBar>(R.id.tipsBar))
        val notice = navArgs.notice
        rootView.findViewById<TextView>(R.id.group_announcement_content_tv).text = notice.notice
        rootView.findViewById<TextView>(R.id.group_announcement_owner).text = notice.postUsername
        // postTime is multiplied by 1000 because Date takes milliseconds: a postTime of 90 gives
        // Date(90000), 90 seconds after the epoch.
        rootView.findViewById<TextView>(R.id.group_announcement_time_tv).text =
            ApiCodes.DATE_FORMAT.format(Date(notice.postTime * 1000))
    }
}
