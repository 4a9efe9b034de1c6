package net.cylavo.app.ui.activity.nasApp.deviceDetial

import androidx.lifecycle.MutableLiveData
import net.cylavo.app.base.BaseViewModel
import net.valnerel.nascommon.LoadResultListener

/**
 * The state of one page of the device screen: its header and bottom bar, the listener its requests
 * report to (the screen's progress dialog), and what the bottom buttons do.
 */
open class DeviceViewModel : BaseViewModel() {
    var listener: LoadResultListener? = null
        private set
    val viewStatus = MutableLiveData<DeviceDetailMenus.ViewStatusParams>()
    var onBottomClick: (() -> Unit)? = null

    fun setLoadCallback(listener: LoadResultListener?) {
        this.listener = listener
    }

    fun setViewStatusParams(params: DeviceDetailMenus.ViewStatusParams) {
        viewStatus.value = params
    }

    /** Enables or disables the bottom button. */
    fun setBottomEnabled(enabled: Boolean) {
        viewStatus.value?.let { viewStatus.value = it.copy(bottomIsEnable = enabled) }
    }
}
