/*
 * Keeps the devices of each network in an ObjectBox box of InNetDeviceModel, scoped by the current
 * user id and a net id. createLoader asks DeviceApi for a network's devices with deviceCallback.
 * Its onSuccess hands the list to syncDevices, which updates records matched on deviceId, inserts
 * new ones and deletes those missing from the response. The finders read the stored set either for
 * the network in CmApi's base info or for a given net id.
 */
package app.device.db

import app.device.DbHelper
import app.device.http.api.DeviceApi
import net.valnerel.cmapi.CmApi
import net.valnerel.common.data.model.CircleDevice
import net.valnerel.common.internet.callback.ProtocolCallback
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.core.HttpLoader
import net.valnerel.common.vo.InNetDeviceModel
import net.valnerel.common.vo.InNetDeviceModelInfo

/**
 * Local store of the devices in a network, kept per user.
 */
object InNetDeviceStore {
    /**
     * Created the first time createLoader runs.
     */
    private val apiClient: DeviceApi by lazy { DeviceApi() }

    private fun getBox() = DbHelper.getBoxStore().boxFor(InNetDeviceModel::class.java)

    /**
     * Every loader from createLoader shares this callback. onSuccess casts the tag to String and
     * uses it as the net id, so a tag of any other type throws ClassCastException.
     */
    private val deviceCallback = object : ProtocolCallback<CircleDevice>(){
        override fun onSuccess(tag: Any?, data: CircleDevice) {
            syncDevices(tag as String, (data.data?.list))
        }

        // Errors are ignored, and the stored devices of the network stay as they are.
        override fun onError(tag: Any?, protocol: GsonBaseProtocol?) {

        }
    }

    @JvmStatic
    fun findInNetDevice(deviceId: String): InNetDeviceModel? {
        val cmApi = CmApi.getInstance()
        if (cmApi.baseInfo != null && CmApi.getInstance().baseInfo.userId != null) {
            return getBox().query().equal(InNetDeviceModelInfo.userId, DbHelper.getUserId())
                .equal(InNetDeviceModelInfo.deviceId, deviceId)
                .equal(
                    InNetDeviceModelInfo.netId,
                    CmApi.getInstance().baseInfo.netid
                )
                .build()
                .findFirst()
        }
        return null
    }

    @JvmStatic
    fun findDevicesByNetId(netId: String) : List<InNetDeviceModel>{
        return getBox().query().equal(InNetDeviceModelInfo.userId, DbHelper.getUserId())
            .equal(InNetDeviceModelInfo.netId, netId).build().find()
    }

    fun createLoader(netId: String): HttpLoader = apiClient.getDevices(netId,deviceCallback)

    /**
     * Only this user's records for netId are touched; other networks keep theirs. A null or empty
     * list stores nothing and deletes every device of that network. Example: stored X, Y and
     * incoming Y, Z updates Y, adds Z and deletes X.
     */
    fun syncDevices(netId: String, circleDevices: List<CircleDevice.Device>?) {
        val userid = DbHelper.getUserId()
        val box = getBox()
        val oldDevices = box.query().equal(InNetDeviceModelInfo.userId, userid)
            .equal(InNetDeviceModelInfo.netId, netId).build().find()
        circleDevices?.let { it ->
            val final = it.map { hardWareDevice ->
                var model: InNetDeviceModel? = null
                val dif = oldDevices.iterator()
                while (dif.hasNext()) {
                    val old = dif.next()
                    if (old.deviceId == hardWareDevice.deviceid) {
                        // update the stored model; whatever is left in oldDevices gets removed
                        model = toInNetModel(netId, userid, hardWareDevice, old)
                        // This keeps the match out of the final delete and stops it from being
                        // matched again.
                        dif.remove()
                        break
                    }
                }
                if (model == null) {
                    model = toInNetModel(netId, userid, hardWareDevice)
                }
                return@map model!!
            }
            box.put(final.toList())
        }
        box.remove(oldDevices)
    }

    fun toInNetModel(
        netId: String, userid: String, hardWareDevice: CircleDevice.Device,
        model: InNetDeviceModel? = null
    ): InNetDeviceModel {
        // deviceId, userId and netId are set only on a new model; a stored model keeps its own.
        // The remaining fields are overwritten from the response in both cases.
        return (model ?: InNetDeviceModel().apply {
            deviceId = hardWareDevice.deviceid
            userId = userid; this.netId = netId
        }).apply {
            deviceName = hardWareDevice.devicename
            deviceSn = hardWareDevice.devicesn
            status = hardWareDevice.status
            addTime = hardWareDevice.addtime
            ownerId = hardWareDevice.ownerid
            firstName = hardWareDevice.firstname
            lastName = hardWareDevice.lastname
            loginName = hardWareDevice.loginname
            deviceType = hardWareDevice.devicetype
            deviceClass = hardWareDevice.deviceclass
            joinStatus = hardWareDevice.joinstatus
            nickname = hardWareDevice.nickname
            flowStatus = hardWareDevice.flowstatus
            isEn = hardWareDevice.isen
            srvMain = hardWareDevice.srvmain
            enable = hardWareDevice.enable
            srvProvide = hardWareDevice.srvprovide
            mbpointratio = hardWareDevice.mbpointratio
        }
    }
}
