package net.valnerel.nascommon.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Tells the file lists that NAS files changed (an upload finished, a folder was made): each
 * notifyRefresh bumps refreshes, which the lists observe to reload.
 */
class RefreshBus private constructor() {
    private val count = MutableLiveData(0L)

    val refreshes: LiveData<Long>
        get() = count

    fun notifyRefresh() {
        synchronized(this) {
            count.postValue((count.value ?: 0L) + 1)
        }
    }

    companion object {
        private val instance = RefreshBus()

        @JvmStatic
        fun getInstance(): RefreshBus = instance
    }
}
