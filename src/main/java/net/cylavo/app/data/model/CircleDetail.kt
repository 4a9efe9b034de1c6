package net.cylavo.app.data.model

import net.valnerel.common.internet.core.GsonBaseProtocol

/**
 * The account server's details of a circle (network).
 */
class CircleDetail : GsonBaseProtocol() {
    var data: Circle? = null

    class Circle {
        var networkId: String? = null
        var networkName: String? = null
        /** The circle's main device server. */
        var mainENDeviceId: String? = null
    }
}
