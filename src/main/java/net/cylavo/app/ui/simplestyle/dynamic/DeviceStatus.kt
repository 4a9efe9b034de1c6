package net.cylavo.app.ui.simplestyle.dynamic

/**
 * Whether the circle's main device can serve the moments feed, and if not, why.
 */
enum class DeviceStatus(val code: Int) {
    NONE(0),
    NOMARL(1),
    DEVICE_OFFLINE(2),
    WITHOUT_DEVICE_SERVER(3),
    NOT_SUPPORT_DYNAMIC(4),
    WITHOUT_NETWORK(5),
    UNSUBSCRIBE_DEVICE_SERVER(6),
    WITHOUT_PURCHASE_CIRCLE_FLOW(7),
    WITHOUT_PURCHASE_DEVICE_FLOW(8)
}
