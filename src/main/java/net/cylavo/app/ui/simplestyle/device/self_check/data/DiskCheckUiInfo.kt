package net.cylavo.app.ui.simplestyle.device.self_check.data

/** One disk of the self-check report: whether it passed, and its model, serial, size and hours on. */
class DiskCheckUiInfo(val name: String?, val isNormal: Boolean) {
    var model: String? = null
    var serialNumber: String? = null
    var size: String? = null
    var time: String? = null
}
