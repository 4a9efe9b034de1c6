/*
 * Shows an animated loading image while it polls a format status from the view model it shares
 * with its parent fragment, then closes the activity with result code 444. A main-looper handler
 * message drives each poll. onStart queues the first poll after two seconds. Each handled message
 * calls observeLoadState, which queues the next poll while the status is still loading or a retry
 * remains. onStop drops any queued poll, so polling starts again from onStart when the fragment is
 * shown again.
 */
package net.cylavo.app.ui.simplestyle.device.disk

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import io.obnolia.mobile.R
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.util.ToastUtils

class DiskLoadFragment : BaseTipsFragment() {
    private val viewModel: DiskViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val loadMessageWhat = 2021
    lateinit var handler: Handler
    /**
     * Failures allowed before giving up. Starting at 3, each of the first three results that are
     * neither success nor loading queues another poll, and the fourth such result closes the
     * activity.
     */
    private var retryCount = 3
    private var delayMillis = 2000L


    private fun observeLoadState() {
        // Clears any poll already queued, so a loading or retry result leaves exactly one pending
        // message.
        handler.removeMessages(loadMessageWhat)
        viewModel.queryFormatStatus().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data!!) {
                        ToastUtils.showToast(getString(R.string.format_success))
                    } else {
                        ToastUtils.showToast(getString(R.string.format_fail))
                    }
                    requireActivity().setResult(444)
                    requireActivity().finish()
                }
                Status.LOADING -> {
                    handler.sendEmptyMessageDelayed(loadMessageWhat, delayMillis)
                }
                else -> {
                    if (retryCount > 0) {
                        retryCount--
                        handler.sendEmptyMessageDelayed(loadMessageWhat, delayMillis)
                    } else {
                        it.message?.let { m -> ToastUtils.showToast(m) }
                        requireActivity().setResult(444)
                        requireActivity().finish()
                    }

                }
            }
        })

    }

    override fun initViews(view: View) {
        this.handler = Handler(Looper.getMainLooper()) {
            if (it.what == loadMessageWhat) {
                observeLoadState()
            }
            return@Handler false
        }
        Glide.with(view.context).asGif().load(R.drawable.loading).transition(
            DrawableTransitionOptions.withCrossFade()
        ).into(requireView().findViewById<ImageView>(net.cylavo.app.R.id.load_view))
    }

    override fun onStart() {
        super.onStart()
        handler.sendEmptyMessageDelayed(loadMessageWhat, delayMillis)
    }

    override fun onStop() {
        super.onStop()
        handler.removeMessages(loadMessageWhat)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_disk_load
    }

}
