/*
 * Keeps disk state for one device between calls. selectDevice sets the id and the device object,
 * and each load, check and volume method passes the id to DiskCheckRepository, mostly falling back
 * to an empty MutableLiveData when no device is selected. The load methods do not fill the public
 * fields, so their results must be stored there, and loaded must be set, before syncMainDisks,
 * createVolume or extendVolume read them.
 */
package net.cylavo.app.ui.simplestyle.device.disk

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import libs.source.common.network.Resource
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.activity.nasApp.deviceDetial.share.DiskCheckRepository
import net.cylavo.app.ui.simplestyle.device.disk.data.ActionItem
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskNode
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskPower
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskSpaceOverview
import net.cylavo.app.user.DevManager
import net.valnerel.nascommon.model.DeviceHelper

/**
 * 磁盘管理共享 ViewModel
 */
class DiskViewModel : ViewModel() {

    private val repository = DiskCheckRepository()

    /** 选中的设备 ID */
    private var deviceId: String? = null

    /** 当前选择的设备对象（用于磁盘空间查询） */
    private var currentDevice: Device2? = null

    /** 电源状态列表 */
    var diskSlots: List<DiskPower>? = null

    /** 卷信息列表 */
    var volumes: List<ActionItem>? = null

    /** 磁盘空间信息 */
    var diskInfo: DiskSpaceOverview? = null
    /**
     * Disk nodes keyed by slot. A main of 0 or 1 includes a disk in createVolume, while 1000 marks
     * a powered-off or empty slot.
     */
    var disks: List<DiskNode>? = null
    var loaded = false

    /**
     * 与电源开关同步
     */
    fun syncMainDisks(): Boolean {
        // Until loaded is set and slots exist, disks stays untouched and false is returned.
        if (!loaded || diskSlots.isNullOrEmpty()) return false
        val newDisks = mutableListOf<DiskNode>()
        disks?.let { newDisks.addAll(it) }
        var needRefresh = false

        for (slot in diskSlots!!) {
            val disk = findDiskBySlot(slot.slot)
            if (disk != null) {
                if (!slot.isPowerOn()) {
                    needRefresh = true
                    disk.main = 1000
                }
            } else {
                // Example: slot 1 powered on with a disk, slot 2 powered off with a disk, and slot
                // 3 with no disk give disk 2 a main of 1000, add this blank placeholder for slot
                // 3, and return true.
                val nullDisk = DiskNode(
                    slot = slot.slot,
                    device = "",
                    mode = "",
                    status = "",
                    size = "",
                    main = 1000
                )
                newDisks.add(nullDisk)
                needRefresh = true
            }
        }
        disks = newDisks
        return needRefresh
    }

    /**
     * 创建卷
     *
     * @param mode 模式
     */
    fun createVolume(mode: String): LiveData<Resource<Boolean>> {
        val deviceId = deviceId ?: return MutableLiveData()
        // Throws if disks was never set. With mains 0, 1 and 1000, only the first two device names
        // are sent.
        val diskIds = disks!!.filter { it.main == 0 || it.main == 1 }.map { it.device }
        return repository.operateVolume(deviceId, mode, diskIds, "create") ?: MutableLiveData()
    }

    /**
     * 扩展卷
     */
    fun extendVolume(): LiveData<Resource<Boolean>> {
        val deviceId = deviceId ?: return MutableLiveData()
        // Only the first volume whose op is "extend" and that lists devices is extended; any later
        // ones are ignored.
        volumes?.forEach { extendOp ->
            if (extendOp.op == "extend" && !extendOp.deivces.isNullOrEmpty()) {
                return repository.operateVolume(deviceId, extendOp.mode, extendOp.deivces, "extend")
            }
        }
        return MutableLiveData()
    }

    /**
     * 根据槽位号查找磁盘节点（取最后一个匹配项）
     */
    fun findDiskBySlot(slot: Int): DiskNode? {
        return disks?.lastOrNull { it.slot == slot }
    }

    /**
     * 更新选中的设备
     */
    fun selectDevice(deviceId: String) {
        this.deviceId = deviceId
        // The id is stored first, then the device is looked up in the three lists in turn. The !!
        // covers only the last lookup, so an id found in none of them throws.
        currentDevice = DevManager.getInstance().deviceBeans.find { it.id == deviceId }
            ?: DevManager.getInstance().boundDeviceBeans.find { it.id == deviceId }
                    ?: DevManager.getInstance().localDeviceBeans.find { it.id == deviceId }!!
    }

    /**
     * 获取卷信息
     */
    fun loadVolumes(): LiveData<Resource<List<ActionItem>>> {
        val deviceId = deviceId ?: return MutableLiveData()
        return repository.getVolumeActions(deviceId) ?: MutableLiveData()
    }

    /**
     * 获取磁盘检查结果
     */
    fun checkDisks(): LiveData<Resource<Boolean>> {
        val deviceId = deviceId ?: return MutableLiveData()
        return repository.checkDisks(deviceId) ?: MutableLiveData()
    }

    /**
     * 获取磁盘列表
     */
    fun loadDisks(): LiveData<Resource<List<DiskNode>>> {
        val deviceId = deviceId ?: return MutableLiveData()
        return repository.getDisks(deviceId) ?: MutableLiveData()
    }

    /**
     * 获取磁盘槽位电源状态
     */
    fun loadDiskSlots(): LiveData<Resource<List<DiskPower>>> {
        val deviceId = deviceId ?: return MutableLiveData()
        return repository.getDiskPowers(deviceId) ?: MutableLiveData()
    }

    /**
     * 获取磁盘空间信息
     */
    fun loadDiskInfo(): LiveData<Resource<DiskSpaceOverview>> {
        // Uses the resolved device rather than the id, and tells the repository whether its class
        // is a NAS.
        return currentDevice?.let {
            val isNas = DeviceHelper.isNas(it.devClass)
            repository.getDiskSpace(it.id, isNas)
        } ?: MutableLiveData()
    }

    /** The format that creating or extending the volume started: loading while it runs, then its outcome. */
    fun queryFormatStatus(): LiveData<Resource<Boolean>> {
        val deviceId = deviceId ?: return MutableLiveData()
        return repository.getFormatStatus(deviceId)
    }
}
