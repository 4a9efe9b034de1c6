/*
 * Turns a price request's success or failure into a single ApiResult for the given callback, and
 * asks the device manager to refresh after a successful change.
 */
package net.cylavo.app.ui.viewmodel

import net.cylavo.app.user.DevManager
import net.cylavo.app.util.ToastUtils
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.listener.ProtocolCallback
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.callback.ValueCallback

class PriceResultCallback(
    private val callback: ValueCallback<ApiResult<GsonBaseProtocol>>
) : ProtocolCallback<GsonBaseProtocol> {

    override fun onSuccess(o: Any?, data: GsonBaseProtocol?) {
        callback.onValue(ApiResult(data))
        DevManager.getInstance().refresh(true)
    }

    override fun onFailure(o: Any?, protocol: GsonBaseProtocol?) {
        // When protocol is null, -402 is used both as the result passed on and in the error toast.
        callback.onValue(ApiResult(protocol?.result ?: -402, protocol?.errmsg))
        ToastUtils.showError(protocol?.result ?: -402, protocol?.errmsg)
        // A 526 result also triggers the same refresh that a success does, in addition to the
        // error report.
        if (protocol?.result == 526) {
            DevManager.getInstance().refresh(true)
        }
    }
}
