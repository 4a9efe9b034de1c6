/*
 * Shows a bottom sheet with the text and at most three images of a dynamic being published, and
 * mirrors the upload state held by AppConfig. onCreate fills the views, wires the back and cancel
 * buttons, and registers two LiveData observers. One observer turns connect-state changes into
 * progress updates or a restart prompt. The other fills an empty title from connection status
 * codes. The back button's label doubles as the mode flag: while it reads restart_publish,
 * pressing it restarts the current task. Window attach and detach add and remove both observers.
 */
package net.cylavo.app.view.dynamicRefresh

import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.lxj.xpopup.core.BottomPopupView

import io.obnolia.mobile.R

import net.cylavo.app.R as AppR
import net.cylavo.app.service.AppConfig
import net.cylavo.app.service.ConnectState
import net.cylavo.app.user.ConnectionManager
import net.cylavo.app.util.NetworkUtils
import net.cylavo.app.view.DynamicImageLayout
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.vo.Dynamic
import net.valnerel.nascommon.utils.FileUtils

class PublishProgressPopup(
    val activity: AppCompatActivity,
    val dynamic: Dynamic,
    val isCurrentPublished: Boolean,
    val isCanFinished: Boolean = true
) :
    BottomPopupView(activity) {
    /**
     * Total size from the latest progress update; the SUCCESS branch prints this stored value
     * rather than the size it has just read from the task.
     */
    private var totalBytes: Long = 0
    /**
     * Both observer fields are kept so the same instances can be removed on detach and added again
     * on attach.
     */
    private var connectStateObserver: Observer<ConnectState?>? = null
    private var statusObserver: Observer<Int?>? = null
    override fun getImplLayoutId(): Int {
        return R.layout.layout_publish_dynamic_progress
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(AppR.id.btnBack).setOnClickListener { v: View? ->
            if (findViewById<TextView>(AppR.id.btnBack).text.toString() == context.getString(
                    R.string.restart_publish
                )
            ) {
                // A restart is only requested while one of these two CMAPI flags is on; otherwise
                // the button just closes.
                if (CMAPI.getInstance().isVpnEnabled || CMAPI.getInstance().isAutoSwitch) {
                    val currentPublishTask = AppConfig.currentPublishTask()
                    val publishId = currentPublishTask?.publishId() ?: ""
                    AppConfig.restartPublish(publishId)
                }
            }
            // This runs whether or not a restart was requested.
            if (isCanFinished) {
                activity.finish()
            }
            dismiss()
        }
        findViewById<TextView>(AppR.id.btnCancel).setOnClickListener { v: View? ->
            AppConfig.cancelPublish()
            dismiss()
        }
        findViewById<TextView>(AppR.id.tvContent).visibility =
            if (TextUtils.isEmpty(dynamic.content)) GONE else VISIBLE
        findViewById<TextView>(AppR.id.tvContent).text = dynamic.content
        findViewById<DynamicImageLayout>(AppR.id.clImagePanel).setDisplayOneLargerImage(false)
        findViewById<DynamicImageLayout>(AppR.id.clImagePanel).setConfigListener(false)
        val list =
            dynamic.let { if (it.MediasPO.size > 3) it.MediasPO.subList(0, 3) else it.MediasPO }
        findViewById<DynamicImageLayout>(AppR.id.clImagePanel).setImageUrls(list)


        // Any state other than NONE, UPLOADING or SUCCESS, including no value yet, opens the popup
        // in restart mode with the task's title.
        if (AppConfig.connectState().value != ConnectState.NONE && AppConfig.connectState().value != ConnectState.UPLOADING && AppConfig.connectState().value != ConnectState.SUCCESS) {
            findViewById<TextView>(AppR.id.tvTitle).text = AppConfig.currentPublishTask()?.title()
            findViewById<TextView>(AppR.id.btnBack).setText(R.string.restart_publish)
        }
        // Both observers use the activity as lifecycle owner; they are removed when the popup
        // leaves the window and added again when it is shown.
        val connectObserver = Observer<ConnectState?> observe@{ connectState: ConnectState? ->
            if (connectState != null) {
                when (connectState) {
                    ConnectState.NONE, ConnectState.UPLOADING, ConnectState.SUCCESS -> {
                        // Leaves restart mode once the task is running or finished again.
                        if (findViewById<TextView>(AppR.id.btnBack).text.toString() == context.getString(
                                R.string.restart_publish
                            )
                        ) {
                            findViewById<TextView>(AppR.id.tvTitle).setText(R.string.dynamic_is_publishing_title)
                            findViewById<TextView>(AppR.id.btnBack).setText(R.string.title_back)
                        }
                        val currentPublishTask = AppConfig.currentPublishTask(
                        )
                        val uploadedBytes = currentPublishTask?.uploadedBytes() ?: 0L
                        val currentPublishTask1 = AppConfig.currentPublishTask(
                        )
                        val totalBytes = currentPublishTask1?.totalSize() ?: 0L
                        // On SUCCESS the popup closes, and the activity finishes only when both
                        // constructor flags are true.
                        if (connectState == ConnectState.SUCCESS) {
                            findViewById<ProgressBar>(AppR.id.mProgressBar).progress = 100
                            // Once finished, the last known total size is shown on both sides
                            findViewById<TextView>(AppR.id.tvProgressText).text = String.format(
                                "%s/%s",
                                FileUtils.formatFileSize(
                                    this@PublishProgressPopup.totalBytes
                                ),
                                FileUtils.formatFileSize(
                                    this@PublishProgressPopup.totalBytes
                                )
                            )
                            if (isCurrentPublished && isCanFinished) {
                                activity.finish()
                            }
                            dismiss()
                            return@observe
                        }
                        // Stored before the percentage is computed so that a later SUCCESS can
                        // still print it.
                        this@PublishProgressPopup.totalBytes = totalBytes
                        // Integer percentage: 250 of 1000 bytes gives 25000 / 1000 = 25, and a
                        // zero total shows 0 instead of dividing by zero.
                        val progress =
                            if (totalBytes == 0L) 0L else 100 * uploadedBytes / totalBytes
                        findViewById<ProgressBar>(AppR.id.mProgressBar).progress = progress.toInt()
                        findViewById<TextView>(AppR.id.tvProgressText).text = String.format(
                            "%s/%s",
                            FileUtils.formatFileSize(
                                uploadedBytes
                            ),
                            FileUtils.formatFileSize(
                                totalBytes
                            )
                        )
                        return@observe
                    }

                    else -> run {}
                }
            }
            // Reached for a null state or any state not handled above; it switches the popup to
            // restart mode.
            val currentPublishTask = AppConfig.currentPublishTask()
            findViewById<TextView>(AppR.id.tvTitle).text = currentPublishTask?.title()
            findViewById<TextView>(AppR.id.btnBack).setText(R.string.restart_publish)
        }
        connectStateObserver = connectObserver
        AppConfig.connectState().observe(activity, connectObserver)
        val liveStatusObserver = Observer<Int?> { integerValue: Int? ->
            val online = NetworkUtils.isNetworkAvailable(
                context
            )
            val defaultTitle = R.string.network_not_available
            // Each group of status codes maps to one title, written only while the title is empty,
            // so a task title or publishing title is never replaced. Offline,
            // network_not_available is shown instead, and any other code leaves the title
            // unchanged.
            if (integerValue != null && (integerValue == 2 || integerValue == 9)) {
                if (TextUtils.isEmpty(findViewById<TextView>(AppR.id.tvTitle).text.toString())) {
                    findViewById<TextView>(AppR.id.tvTitle).setText(if (online) R.string.connecting else defaultTitle)
                }
            } else if (integerValue != null && (integerValue == 3 || integerValue == 5)) {
                if (TextUtils.isEmpty(findViewById<TextView>(AppR.id.tvTitle).text.toString())) {
                    findViewById<TextView>(AppR.id.tvTitle).setText(if (online) R.string.loading_data else defaultTitle)
                }
            } else if (integerValue != null && integerValue == 4) {
                if (TextUtils.isEmpty(findViewById<TextView>(AppR.id.tvTitle).text.toString())) {
                    findViewById<TextView>(AppR.id.tvTitle).setText(if (online) R.string.disconnected else defaultTitle)
                }
            } else if (integerValue != null && integerValue == 8) {
                if (TextUtils.isEmpty(findViewById<TextView>(AppR.id.tvTitle).text.toString())) {
                    findViewById<TextView>(AppR.id.tvTitle).setText(if (online) R.string.disconnecting else defaultTitle)
                }
            }
        }
        statusObserver = liveStatusObserver
        ConnectionManager.getInstance().statusLiveData.observe(activity, liveStatusObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LiveData hands its latest value to an observer that starts observing an active owner, so
        // reattaching refreshes the views; observing again with the same owner while already
        // registered has no effect.
        connectStateObserver?.let { AppConfig.connectState().observe(activity, it) }
        statusObserver?.let { ConnectionManager.getInstance().statusLiveData.observe(activity, it) }
    }

    override fun onDetachedFromWindow() {
        // Removed before super so no update reaches views that are leaving the window.
        connectStateObserver?.let { AppConfig.connectState().removeObserver(it) }
        statusObserver?.let { ConnectionManager.getInstance().statusLiveData.removeObserver(it) }
        super.onDetachedFromWindow()
    }
}
