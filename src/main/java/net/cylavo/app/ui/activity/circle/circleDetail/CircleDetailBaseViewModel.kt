package net.cylavo.app.ui.activity.circle.circleDetail

import androidx.lifecycle.MutableLiveData
import net.cylavo.app.base.BaseViewModel
import net.valnerel.common.internet.core.HttpLoader.HttpLoaderStateListener

/**
 * The state of one page of the circle screen: the circle, the listeners its requests report to
 * (the screen's progress dialog), its header and bottom bar and what the bottom button does.
 * target is the page's function, deviceId the circle's main device server, keyword the user the
 * account server's device requests name (null: the logged-in account).
 */
open class CircleDetailBaseViewModel : BaseViewModel() {
    var networkId: String = ""
    var target: Int = 0
    var deviceId: String = ""
    var keyword: String? = null
    var loaderListener: HttpLoaderStateListener? = null
    var retryLoaderListener: HttpLoaderStateListener? = null
    var deviceListener: HttpLoaderStateListener? = null
    var briefListener: HttpLoaderStateListener? = null
    val viewStatus = MutableLiveData<CircleDetailMenus.ViewStatusParams>()
    var onBottomClick: (() -> Unit)? = null

    fun initialize(networkId: String, loadListener: HttpLoaderStateListener?, refreshListener: HttpLoaderStateListener?) {
        this.networkId = networkId
        loaderListener = loadListener
        deviceListener = loadListener
        briefListener = loadListener
        retryLoaderListener = refreshListener
    }

    fun setViewStatus(params: CircleDetailMenus.ViewStatusParams) {
        viewStatus.value = params
    }

    fun setBottomEnabled(enabled: Boolean) {
        viewStatus.value?.let { viewStatus.value = it.copy(bottomIsEnable = enabled) }
    }
}
