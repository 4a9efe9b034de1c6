package net.cylavo.app.ui.nas.helper

import net.valnerel.nascommon.viewmodel.DeviceViewModel

/**
 * The device data that the NAS file screens of one activity share: [refresh] reads the network's
 * devices and the account's bindings again, so that names and states shown are current.
 */
class NasHelperViewModel : DeviceViewModel() {
    fun refresh() {
        refreshDevices(null)
    }
}
