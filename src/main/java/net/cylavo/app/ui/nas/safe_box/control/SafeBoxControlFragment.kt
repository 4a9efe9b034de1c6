package net.cylavo.app.ui.nas.safe_box.control

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.ui.function_ui.titlebar.TitleBar
import net.cylavo.app.ui.nas.BaseNavFragment
import net.cylavo.app.util.ToastUtils
import org.prirarel.libwidget.item.InputItem1

/**
 * A form of the safe box control screens: a title bar whose back closes the screen, input rows
 * and a confirm button. [onConfirm] sends the form; errors are shown as toasts.
 */
abstract class SafeBoxControlFragment(private val titleRes: Int) : BaseNavFragment() {
    protected val viewModel: SafeBoxControlViewModel by activityViewModels()

    protected val devId: String get() = requireArguments().getString("deviceid") ?: ""

    override fun getTopView(): View? = view?.findViewById<TitleBar>(R.id.title_bar)

    override fun initViews(rootView: View) {
        val titleBar = rootView.findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitleText(titleRes)
        titleBar.setBackListener { if (!handleBackPress()) requireActivity().finish() }
        rootView.findViewById<View>(R.id.determine_btn)?.setOnClickListener { onConfirm() }
    }

    protected abstract fun onConfirm()

    /** The trimmed text of the input row, or null (and a toast) when it is blank. */
    protected fun input(id: Int): String? =
        requireView().findViewById<InputItem1>(id).checkValue.also {
            if (it == null) ToastUtils.showToast(R.string.pwd_cannot_empty)
        }

    /** Observes the request; a success runs [done], an error shows its message. */
    protected fun <T> LiveData<Resource<T>>.then(done: (T?) -> Unit) = observe(viewLifecycleOwner) {
        if (it.status == Status.SUCCESS) done(it.data)
        else if (it.status == Status.ERROR) ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code))
    }
}
