package net.cylavo.app.ui.simplestyle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.cylavo.app.base.BaseViewModel

class BriefCountViewModel : BaseViewModel() {
    private val count = MutableLiveData<Int>()
    val countLive: LiveData<Int> = count
    /**
     * This uses setValue, so it must be called on the main thread.
     */
    fun setCount(count: Int) {
        this.count.value = count
    }
}
