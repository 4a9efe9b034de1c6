/*
 * Hands the subnet list from a successful list request on to the caller's function.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial.share

import androidx.arch.core.util.Function
import net.cylavo.app.base.ResultCallback
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.protocol.SubnetListProtocol
import net.valnerel.common.internet.protocol.entity.SubnetEntity

internal class SubnetListCallback(private val function: Function<List<SubnetEntity>, Void>) :
    ResultCallback<SubnetListProtocol>() {
    /**
     * Errors go only to the base handling, and the caller's function is not invoked in that case.
     */
    override fun onError(o: Any?, protocol: GsonBaseProtocol?) {
        super.onError(o, protocol)
    }

    override fun onSuccess(o: Any?, result: SubnetListProtocol?) {
        // A null result is dropped without calling the function.
        if (result != null) {
            function.apply(result.subnets)
        }
    }
}
