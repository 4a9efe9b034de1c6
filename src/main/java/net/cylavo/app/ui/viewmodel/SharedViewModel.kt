package net.cylavo.app.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.ConcurrentHashMap
import net.valnerel.nascommon.model.oneos.manager.DeviceTransfer
import net.valnerel.nascommon.model.oneos.manager.FileTransfer
import net.valnerel.nascommon.model.oneos.transfer.DownloadManager
import net.valnerel.nascommon.model.oneos.transfer.Transfer
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.model.oneos.transfer.UploadManager

/**
 * What the screens of one activity share: the number of unfinished transfers (downloads and
 * uploads) of each device, kept current while the activity lives.
 */
class SharedViewModel : ViewModel() {
    private val counts = ConcurrentHashMap<String, MutableLiveData<Int>>()

    private val listener = Transfer.Listener { _, _ ->
        counts.forEach { (devId, live) -> live.postValue(unfinished(devId)) }
    }

    init {
        DeviceTransfer.register(listener)
        FileTransfer.register(listener)
    }

    /** The unfinished transfers from and to the device [devId]. */
    fun getTaskCount(devId: String): LiveData<Int> =
        counts.getOrPut(devId) { MutableLiveData(unfinished(devId)) }

    private fun unfinished(devId: String): Int =
        (DownloadManager.getInstance().transferList + UploadManager.getInstance().transferList)
            .count { it.devId == devId && it.state != TransferState.COMPLETE }

    override fun onCleared() {
        DeviceTransfer.unregister(listener)
        FileTransfer.unregister(listener)
    }
}
