/*
 * Gathers a device's disk self-check report and exposes it as LiveData for a screen.
 * loadCheckReport turns the check report into one DiskCheckUiInfo per disk. Once every disk
 * reports full progress, it parks its LiveData in reportLiveData and calls loadSystemInfo, then
 * loadSmartInfo, which fill power-on hours and SMART details into the shared diskItems list.
 * finishReporting then posts that list. The two scanning flags stop a step from starting again
 * while its request is pending.
 */
package net.cylavo.app.ui.simplestyle.device.self_check

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import libs.source.common.network.Resource
import libs.source.common.network.Status

import net.cylavo.app.ui.activity.nasApp.deviceDetial.share.DiskCheckRepository
import net.cylavo.app.ui.simplestyle.device.self_check.data.DiskCheckUiInfo

class DiskCheckViewModel : ViewModel() {
    /**
     * Holds the LiveData from the latest loadCheckReport that reached full progress, until
     * finishReporting posts to it; null means no report is waiting.
     */
    private var reportLiveData: MutableLiveData<Resource<List<DiskCheckUiInfo>>>? = null
    var createAt: String? = null
    private var smartScanning = false
    private var systemScanning = false
    private val repository = DiskCheckRepository()
    private val diskItems = mutableListOf<DiskCheckUiInfo>()
    /**
     * A report message containing this text marks its disk as normal.
     */
    private val noErrorMessage = "without error"

    /*  Use disk name to match DiskCheckUiInfo*/
    private fun findDiskByName(name: String?): DiskCheckUiInfo? {
        // The loop never stops early, so if two disks share a name the last one wins; returns null
        // when none matches.
        var checkInfo: DiskCheckUiInfo? = null
        diskItems.forEach {
            if (it.name == name) {
                checkInfo = it
            }
        }
        return checkInfo
    }


    /**
     * Posts the collected disk info to the pending report LiveData and releases it.
     */
    fun finishReporting() {
        // Posts the shared diskItems list itself, not a copy; does nothing when no report is
        // waiting.
        reportLiveData?.postValue(Resource.success(diskItems))
        reportLiveData = null
    }

    fun loadCheckReport(
        owner: LifecycleOwner,
        devId: String
    ): LiveData<Resource<List<DiskCheckUiInfo>>> {
        val liveData = MutableLiveData<Resource<List<DiskCheckUiInfo>>>()
        repository.getDiskCheckInfo(devId).observe(owner, Observer {
            if (it.status == Status.SUCCESS) {
                val items = it.data?.checkReportList
                createAt = it?.data?.createAt
                // A success with no report items posts success with null data and does not start
                // the later steps.
                if (items.isNullOrEmpty()) {
                    liveData.postValue(Resource.success(null))
                } else {
                    // Every report contributes 100 to the total once finished
                    var progressSum = 0
                    // Example: reports at 100 and 50 give progressSum 150 against maxCount 200,
                    // posted as loading "75%"; only a sum exactly equal to maxCount starts the
                    // later steps.
                    var maxCount = 100 * items.size
                    items.forEach {
                        progressSum += it.progress
                    }
                    if (progressSum == maxCount) {
                        // Must be set before the chain starts, because finishReporting posts
                        // through this field.
                        reportLiveData = liveData
                        diskItems.clear()
                        items.forEach {
                            val item = DiskCheckUiInfo(it.device, it.msg.contains(noErrorMessage))
                            diskItems.add(item)
                        }
                        loadSystemInfo(owner, devId)
                    } else {
                        liveData.postValue(
                            Resource.loading(
                                null,
                                (progressSum * 100 / maxCount).toString() + "%"
                            )
                        )
                    }
                }
            } else {
                liveData.postValue(Resource.error(it.message ?: "", null, it.code!!))
            }
        })
        return liveData
    }

    fun loadSmartInfo(owner: LifecycleOwner, devId: String) {
        // Skips the call while an earlier SMART request is pending; the flag clears on its first
        // result.
        if (smartScanning) return
        smartScanning = true
        repository.getHdSmartInfoScanAll(devId).observe(owner, Observer {
            smartScanning = false
            if (it.status == Status.SUCCESS) {
                it.data?.hds?.forEach {
                    val checkInfo = findDiskByName(it.name)
                    checkInfo?.let { info ->
                        it.smartinfo?.let {
                            info.model = it.deviceModel
                            info.serialNumber = it.serialNumber
                            val size = it.userCapacity
                            // Keeps only the text between the first [ and the first ], so "x [y]"
                            // gives "y"; without both brackets, size stays unchanged.
                            if (size?.contains("[") == true && size.contains("]")) {
                                info.size = size?.substring(
                                    (size.indexOf("[") + 1),
                                    size.indexOf("]")
                                )
                            }
                        }
                    }
                }
                finishReporting()
            } else {
                // Even on failure the disks are posted, carrying whatever the earlier steps filled
                // in.
                finishReporting()
            }
        })
    }

    fun loadSystemInfo(owner: LifecycleOwner, devId: String) {
        if (systemScanning) return
        systemScanning = true
        repository.getHdSmartInfoSystem(devId).observe(owner, Observer {
            if (it.status == Status.SUCCESS) {
                it.data?.hds?.forEach {
                    val checkInfo = findDiskByName(it.name)
                    checkInfo?.time = it.powerOnHours.toString()
                }
                // Only a successful system step goes on to the SMART step; a failure posts the
                // report straight away.
                loadSmartInfo(owner, devId)
            } else {
                finishReporting()
            }
            // Cleared only after the result is handled, so the nested loadSmartInfo call runs
            // while this flag is still set.
            systemScanning = false
        })
    }

    /** Starts the disks' self-check; its report then comes through [loadCheckReport]. */
    fun startCheck(devId: String): LiveData<Resource<Boolean>> = repository.checkDisks(devId)

    fun observeScanState(devId: String): LiveData<Resource<Boolean>> {
        return repository.getScanState(devId)
    }
}
