package net.cylavo.app.data.model

import java.io.Serializable
import net.valnerel.common.internet.core.GsonBaseProtocol

/**
 * The fees a device server's manager has set; one is handed on to the fee screen as an extra.
 */
class CircleManagerFees : GsonBaseProtocol() {
    var data: List<Fee>? = null

    class Fee : Serializable {
        var feeid: String = ""
        var value: Float? = null
        var deposit: Float? = null
    }
}
