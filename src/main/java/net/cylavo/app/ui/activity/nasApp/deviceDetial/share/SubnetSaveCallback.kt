package net.cylavo.app.ui.activity.nasApp.deviceDetial.share

import androidx.arch.core.util.Function
import net.cylavo.app.base.ResultCallback
import net.valnerel.common.internet.core.GsonBaseProtocol

/**
 * Reports true when the subnet save succeeds, or false after the base error handling.
 */
internal class SubnetSaveCallback(private val function: Function<Boolean, Void>) :
    ResultCallback<GsonBaseProtocol?>() {
    override fun onSuccess(o: Any?, protocol: GsonBaseProtocol?) {
        function.apply(true)
    }

    override fun onError(o: Any?, protocol: GsonBaseProtocol?) {
        super.onError(o, protocol)
        function.apply(false)
    }
}
