package net.cylavo.app.ui.simplestyle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.base.BaseViewModel
import net.cylavo.app.user.LoginManager

class BriefCountViewModel : BaseViewModel() {
    private val count = MutableLiveData<Int>()
    val countLive: LiveData<Int> = count
    /**
     * This uses setValue, so it must be called on the main thread.
     */
    fun setCount(count: Int) {
        this.count.value = count
    }

    /** Shared by the host's tabs: the account's login state. */
    fun loginState(): LiveData<Boolean> = LoginManager.getInstance().loginLiveData

    private val accessState = MutableLiveData<BaseActivity.AccessState>()

    /** What the host waits for from the connection, as it sets it. */
    fun getAccessState(): MutableLiveData<BaseActivity.AccessState> = accessState
}
