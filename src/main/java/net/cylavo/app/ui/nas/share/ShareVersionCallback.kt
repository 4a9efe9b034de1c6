package net.cylavo.app.ui.nas.share

import com.chad.library.adapter.base.BaseQuickAdapter
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.callback.ValueCallback
import net.valnerel.nascommon.model.DeviceModel
import net.valnerel.nascommon.utils.LogUtils

/**
 * Handles the result of a device's share version check. On success it marks the device as share-V2
 * capable, appends it to the shared list and has the adapter rebind every row with payload 1. A
 * failed result changes nothing.
 */
internal class ShareVersionCallback(
    val deviceModel: DeviceModel,
    val list: ArrayList<DeviceModel>,
    private val adapter: BaseQuickAdapter<*, *>
) : ValueCallback<ApiResult<Boolean>> {
    override fun onValue(result: ApiResult<Boolean>) {
        if (result.isSuccess) {
            deviceModel._isShareV2Available = true
            list.add(deviceModel)
            // Uses a payload, so rows get a partial rebind rather than a full one; the range
            // covers all current items.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, arrayListOf(1))
            LogUtils.Logger.debug(
                ServerShareFileTreeHolder.logTag(),
                "version : " + result.message
            )
        }
    }
}
