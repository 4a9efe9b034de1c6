/*
 * Maps a device id to the LiveData of that device's briefs from BriefApi, for use as a switchMap
 * function.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.device.db.BriefApi
import net.valnerel.common.vo.BriefModel

class DeviceIdMapper : Function<String, LiveData<List<BriefModel>>> {
    override fun apply(input: String): LiveData<List<BriefModel>> =
        BriefApi.getBriefs(input, "device")
}
