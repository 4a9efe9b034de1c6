package net.cylavo.app.data.model

import java.io.Serializable
import net.valnerel.common.internet.core.GsonBaseProtocol

/**
 * The ways (fees) to join a device server to a circle.
 */
class CircleJoinWay : GsonBaseProtocol() {
    var data: List<Fee>? = null

    class Fee : Serializable {
        var feeid: String = ""
        var value: Float? = null
        var deposit: Float? = null
    }
}
