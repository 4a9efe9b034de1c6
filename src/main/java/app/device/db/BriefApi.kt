package app.device.db

import androidx.lifecycle.LiveData
import app.device.DbHelper
import io.objectbox.TxCallback
import io.objectbox.android.ObjectBoxLiveData
import net.valnerel.common.vo.BriefModel
import net.valnerel.common.vo.BriefModelInfo_

/**
 * The stored briefs of devices and circles ("device" or "cycle"): the intro text (kind 1), the
 * portrait (2) and the background (4), each with the device's update time of it.
 */
object BriefApi {
    private val box get() = DbHelper.getBoxStore().boxFor(BriefModel::class.java)

    fun queryBrief(deviceId: String?, type: String): BriefModel? =
        box.query().equal(BriefModelInfo_.deviceId, deviceId ?: "").equal(BriefModelInfo_.For, type).build().findFirst()

    /** Follows the briefs of the devices of the given type. */
    fun getBriefs(deviceIds: Array<out String?>, type: String): LiveData<List<BriefModel>> =
        ObjectBoxLiveData(box.query().`in`(BriefModelInfo_.deviceId, deviceIds.filterNotNull().toTypedArray())
            .equal(BriefModelInfo_.For, type).build())

    fun getBriefs(deviceId: String, type: String): LiveData<List<BriefModel>> = getBriefs(arrayOf(deviceId), type)

    /** Stores one part of a brief (kind 1 text, 2 portrait path, 4 background path) with its update time. */
    fun saveBrief(deviceId: String?, type: String, kind: Int, value: String?, timeStamp: Long?,
                  callback: TxCallback<Void>?) {
        DbHelper.getBoxStore().runInTxAsync({
            val old = queryBrief(deviceId, type)
            box.put(BriefModel(
                old?.autoIncreaseId ?: 0, deviceId, type,
                if (kind == 1) value else old?.brief,
                if (kind == 2) value else old?.portraitPath,
                if (kind == 4) value else old?.backgroudPath,
                if (kind == 1) timeStamp else old?.briefTimeStamp,
                if (kind == 2) timeStamp else old?.portraitTimeStamp,
                if (kind == 4) timeStamp else old?.backgroudTimeStamp
            ))
        }, callback)
    }
}
