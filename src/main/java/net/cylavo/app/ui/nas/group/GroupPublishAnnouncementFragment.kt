/*
 * Screen for writing and publishing a group announcement for the device and group named in its
 * navigation arguments. Typing updates a character counter and enables the publish button only
 * when the trimmed text is non-empty. A debounced click disables the button and sends the trimmed
 * text through the GroupViewModel shared with the parent fragment. The screen pops itself off the
 * back stack on success; on error it re-enables the button if the text is still non-empty and
 * shows the error.
 */
package net.cylavo.app.ui.nas.group

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import util.log.LogUtil
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import libs.source.common.network.Status
import libs.source.common.utils.AppPrefs
import net.cylavo.app.ui.nas.BaseNavFragment
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.TipsBar
import org.prirarel.libwidget.ClickDebounceUtil

class GroupPublishAnnouncementFragment : BaseNavFragment() {

    /**
     * Scoped to the parent fragment, so this screen shares the same GroupViewModel instance as its
     * parent rather than getting its own.
     */
    private val viewModel: GroupViewModel by viewModels({ requireParentFragment() })
    private val navArgs: GroupAnnouncementArgs by navArgs()

    private val groupId: Long
        get() = navArgs.groupId

    private fun publishAnnouncement(content: String) {
        // Each call adds a new observer to the LiveData that postNotice returns, with this
        // fragment as its lifecycle owner. Statuses other than SUCCESS and ERROR are ignored.
        viewModel.postNotice(navArgs.deviceid, groupId, content).observe(this, Observer { h ->
            when (h.status) {
                Status.SUCCESS -> {
                    ToastUtils.showToast(R.string.publish_success)
                    findNavController().popBackStack()
                }
                Status.ERROR -> {
                    // The button was disabled when the click was handled, so this is the only path
                    // that turns it back on after a failure. It stays off if the field was cleared
                    // in the meantime.
                    view?.findViewById<TextView>(R.id.tvPublish)?.isEnabled = view?.findViewById<EditText>(R.id.etContent)?.text?.trim()?.isNotEmpty() == true
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(h.code))
                }
                else -> {

                }
            }
        })
    }

    override fun initViews(view: View) {
        setTipsBar(view.findViewById<TipsBar>(R.id.tipsBar))
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        // Records the current time in whole seconds under a key built from the group id and the
        // device id, e.g. group 12 and device "abc" give "12abcGroup_Announcement". This happens
        // every time the views are initialised, not only when something is published.
        AppPrefs.put("$groupId${navArgs.deviceid}Group_Announcement", System.currentTimeMillis() / 1000)
        val etContent = view.findViewById<EditText>(R.id.etContent)
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the raw length, including spaces, against a limit of 500. For
                // example, "  hi " shows "5/500", while the trimmed text "hi" is what enables
                // publishing.
                view.findViewById<TextView>(R.id.tvNumber).text = String.format("%s/%s", view.findViewById<EditText>(R.id.etContent).text.length, 500)
                view.findViewById<TextView>(R.id.tvPublish).isEnabled = view.findViewById<EditText>(R.id.etContent).text.trim().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        etContent.setOnTouchListener { v, event ->
            if (v.id == R.id.etContent) {
                // While a finger is on the field, the parent is asked not to steal the touch, so
                // that dragging scrolls the text rather than the page. ACTION_UP hands control
                // back.
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                    else -> {
                    }
                }
            }
            // Returning false lets the EditText handle the event itself, so focus, cursor
            // placement and scrolling still work.
            false
        }
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtil.log("onTextChanged : s=$s start=$start before=$before count=$count")
            }

        })

        val tvPublish = view.findViewById<TextView>(R.id.tvPublish)
        tvPublish.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks within 800 ms of the last recorded click are dropped, e.g. a second tap 300
            // ms later does nothing. A Checkable view skips this check.
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(tvPublish) > 800L || tvPublish is Checkable) {
                ClickDebounceUtil.setLastClickTime(tvPublish, currentTimeMillis)
                // Disabled before sending so that repeat taps cannot post the same announcement
                // twice while the request is pending.
                tvPublish.isEnabled = false
                publishAnnouncement(etContent.text.toString().trim())
            }
        }
    }


    /**
     * The toolbar container is the view that BaseNavFragment receives as this screen's top view.
     */
    override fun getTopView(): View? {
        return view?.findViewById<FrameLayout>(R.id.flToolbar)
    }

    override val titleBackgroundColor: Int get() {
        return resources.getColor(R.color.dynamic_toolbar_color)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_publish_announcement
    }
}
