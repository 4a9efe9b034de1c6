/*
 * Adapts BriefApi.getBriefs to the Function that switchMap expects, querying "device" briefs for
 * the given id array.
 */
package net.cylavo.app.ui.activity.circle.circleDetail.adapter

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.device.db.BriefApi
import net.valnerel.common.vo.BriefModel

class DeviceLookupFunction : Function<Array<String>, LiveData<List<BriefModel>>> {
    override fun apply(input: Array<String>): LiveData<List<BriefModel>> {
        return BriefApi.getBriefs(input, "device")
    }
}
