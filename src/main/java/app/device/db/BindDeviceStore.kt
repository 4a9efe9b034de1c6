/*
 * Keeps a local copy of each account's bound devices in an ObjectBox box of BindDeviceModel. Every
 * query is filtered by the user id DbHelper reports when the call runs. saveDevices makes the
 * stored set match a server list: it updates records matched on devId, inserts new ones and
 * deletes the rest. fillModel and toHardWareDevice convert between the stored model and the
 * HardWareDevice entity. The other methods read the set back or change one record at a time.
 */
package app.device.db

import androidx.lifecycle.LiveData
import app.device.DbHelper
import io.objectbox.Box
import io.objectbox.android.ObjectBoxLiveData
import net.valnerel.common.internet.protocol.entity.HardWareDevice
import net.valnerel.common.vo.BindDeviceModel
import net.valnerel.common.vo.BindDeviceProps

object BindDeviceStore {

    /**
     * The box is fetched from DbHelper's store on every call rather than kept in a field.
     */
    private fun getBox(): Box<BindDeviceModel> = DbHelper.getBoxStore().boxFor(BindDeviceModel::class.java)

    @JvmStatic
    fun findDevice(sn: String): BindDeviceModel? {
        return getBox().query().equal(BindDeviceProps.userId, DbHelper.getUserId())
            .equal(BindDeviceProps.devId, sn)
            .build()
            .findFirst()
    }

    @JvmStatic
    fun observeDevices(): LiveData<List<BindDeviceModel>> {
        val query =
            getBox().query().equal(BindDeviceProps.userId, DbHelper.getUserId()).build()
        return ObjectBoxLiveData(query)
    }

    @JvmStatic
    fun findDevicesByStatus(): List<BindDeviceModel> {
        return getBox().query().equal(BindDeviceProps.userId, DbHelper.getUserId())
            .equal(BindDeviceProps.status, "0")
            .build()
            .find()
    }

    @JvmStatic
    fun findEnabledDevices(): List<BindDeviceModel> {
        return getBox().query().equal(BindDeviceProps.userId, DbHelper.getUserId())
            .equal(BindDeviceProps.status, "0")
            .equal(BindDeviceProps.enabled, true)
            .build()
            .find()
    }

    @JvmStatic
    fun deleteDevice(sn: String): Boolean {
        val box = getBox()
        val model = box.query().equal(BindDeviceProps.userId, DbHelper.getUserId())
            .equal(BindDeviceProps.devId, sn)
            .build()
            .findFirst()
        return model?.let { box.remove(it) } ?: false
    }

    @JvmStatic
    fun saveDevices(hardWareDevices: List<HardWareDevice>) {
        val userid = DbHelper.getUserId()
        val box = getBox()
        val oldDevices = box.query().equal(BindDeviceProps.userId, userid).build().find()
        val final = hardWareDevices.map { hardWareDevice ->
            var model: BindDeviceModel? = null
            val dif = oldDevices.iterator()
            while (dif.hasNext()) {
                val old = dif.next()
                if (old.devId == hardWareDevice.deviceid) {
                    // update the stored model; whatever is left in oldDevices gets removed
                    model = fillModel(userid, hardWareDevice, old)
                    // Removing the match leaves only unmatched records in oldDevices for the final
                    // delete, and stops one stored record from being reused twice.
                    dif.remove()
                    break
                }
            }
            if (model == null) {
                model = fillModel(userid, hardWareDevice)
            }
            return@map model
        }
        box.put(final.toList())
        box.remove(oldDevices)
    }

    @JvmStatic
    fun saveDevice(model: BindDeviceModel) {
        // The user id is not filled in here, so the record appears in the user-filtered queries
        // only if its userId already matches.
        getBox().put(model)
    }

    @JvmStatic
    fun toHardWareDevice(model: BindDeviceModel): HardWareDevice = HardWareDevice().apply {
        firstname = model.firstName
        lastname = model.lastName
        userid = model.ownerUserId
        deviceid = model.devId
        devicesn = model.devSN
        ostype = model.devClass
        mgrlevel = model.mgrLevel
        devicename = model.devName
        isScanconfirm = model.scanConfirm
        enableshare = model.enableShare
        location = model.location
        comment = model.comment
        devicetype = model.devType
        networkIds = model.networks
        networkId = model.networkId
        gainmbp_url = model.gainMBPUrl
        datetime = model.dateTime
        setEn(model.isEN)
        isSrcProvide = model.isSrcProvide
        mbpointratio = model.mbpRatio
        maxMbpointratio = model.maxMbpRatio
        minMbpointratio = model.minMbpRatio
        isChangeRatioAble = model.chRatioAble
        mbprationSchemevalue = model.mbpChValue
        mbpratioSchemetime = model.mbpChTime
        gb2cRatio = model.gb2cRatio
        maxGb2cRatio = model.maxGb2cRatio
        minGb2cRatio = model.minGb2cRatio
        gb2cRatioSchemeValue = model.gb2cChValue
        status = model.status
        nickname = model.nickname
        chargetype = model.chargetype
    }

    private fun fillModel(
        userid: String,
        hardWareDevice: HardWareDevice,
        model: BindDeviceModel? = null
    ): BindDeviceModel {
        // Reusing the stored model keeps its ObjectBox id, so put updates that record instead of
        // adding a second one. userId is set last, to the account doing the save, not to the
        // device owner.
        return (model ?: BindDeviceModel()).apply {
            firstName = hardWareDevice.firstname
            lastName = hardWareDevice.lastname
            ownerUserId = hardWareDevice.userid
            devId = hardWareDevice.deviceid
            devSN = hardWareDevice.devicesn
            devClass = hardWareDevice.ostype
            mgrLevel = hardWareDevice.mgrlevel
            devName = hardWareDevice.devicename
            scanConfirm = hardWareDevice.isScanconfirm
            enableShare = hardWareDevice.enableshare
            location = hardWareDevice.location
            comment = hardWareDevice.comment
            devType = hardWareDevice.devicetype
            networks = hardWareDevice.networkIds
            networkId = hardWareDevice.networkId
            gainMBPUrl = hardWareDevice.gainmbp_url
            dateTime = hardWareDevice.datetime
            isSrcProvide = hardWareDevice.isSrcProvide
            isEN = hardWareDevice.isEN
            mbpRatio = hardWareDevice.mbpointratio
            maxMbpRatio = hardWareDevice.maxMbpointratio
            minMbpRatio = hardWareDevice.minMbpointratio
            chRatioAble = hardWareDevice.isChangeRatioAble
            mbpChValue = hardWareDevice.mbprationSchemevalue
            mbpChTime = hardWareDevice.mbpratioSchemetime
            gb2cRatio = hardWareDevice.gb2cRatio
            maxGb2cRatio = hardWareDevice.maxGb2cRatio
            minGb2cRatio = hardWareDevice.minGb2cRatio
            gb2cChValue = hardWareDevice.gb2cRatioSchemeValue
            status = hardWareDevice.status
            nickname = hardWareDevice.nickname
            chargetype = hardWareDevice.chargetype
            this.userId = userid
        }
    }

    fun reset() {
    }
}
