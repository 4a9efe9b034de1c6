/*
 * These pages show devices as rows through RowsCircleAdapter, each adapter setting up its rows and
 * bottom-button action once in its init block. Lists that come from a server arrive as LiveData
 * observed on the fragment's view lifecycle, so the rows are rebuilt whenever an answer lands. On
 * picking pages, selectRows records the tapped index and enables the bottom button, and the bottom
 * action reads that index from the list captured in the same observer. The device info and
 * own-device pages read DevManager once, synchronously, when the adapter is built.
 */
package net.cylavo.app.ui.activity.circle.circleDetail.adapter.device

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import io.obnolia.mobile.R
import net.valnerel.common.data.model.CircleDevice
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.RowsCircleAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.device.DeviceListViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow
import net.cylavo.app.user.DevManager
import net.cylavo.app.user.DeviceNavigator
import net.cylavo.app.repository.DeviceRepository2
import androidx.lifecycle.Transformations

/** Page 8194: the device (argument "deviceid") that the device servers' page (4) picked. */
class DeviceInfoViewModel : CircleDetailBaseViewModel()

class DeviceInfoAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: DeviceInfoViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        // If "deviceid" is missing or DevManager knows no such device, the first row falls back to
        // the raw id (which may be null) and the owner row gets a null content.
        val id = fragment.arguments?.getString("deviceid")
        val device = DevManager.getInstance().getDevice(id)
        rows = listOf(DetailRow(device?.name ?: id, id), DetailRow(str(R.string.owner), device?.owner))
    }
}

/** Page 7: the account's device servers; the one picked becomes the circle's main one. */
class DeviceListAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: DeviceListViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        // The bottom action is replaced on every emission so that it indexes the latest list;
        // getOrNull makes it do nothing while nothing is picked (selected is -1), or when a
        // shorter new list leaves the old index out of range.
        viewModel.getDevices().observe(fragment.viewLifecycleOwner) { devices ->
            rows = selectRows(devices) { d, _ -> DetailRow(d.devicename, d.deviceid) }
            viewModel.onBottomClick = { devices.getOrNull(selected)?.let { viewModel.queryDevice(it.deviceid) } }
        }
        // A true value fires the empty event and then the result event, in that order; a false
        // value does nothing.
        viewModel.getDeviceOnline().observe(fragment.viewLifecycleOwner) { done ->
            if (done) {
                detail.emitEmptyEvent() // the circle's details name the new main device server
                detail.emitResultEvent()
            }
        }
        viewModel.triggerRefresh()
    }
}

/** Page 4: the circle's device servers, one opening its page (8194); the bottom button adds one (page 4097). */
class EnDeviceViewModel : CircleDetailBaseViewModel() {
    /** The circle's devices that serve it, from the account server. */
    fun serverDevices(): LiveData<List<CircleDevice.Device>> =
        Transformations.map(DeviceRepository2().getCircleDevices(networkId, loaderListener)) { list ->
            list.filter { it.isen == true || it.srvprovide == true }
        }
}

class EnDeviceAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: EnDeviceViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        viewModel.serverDevices().observe(fragment.viewLifecycleOwner) { devices ->
            rows = devices.map {
                // A device whose srvmain is true shows the server label in place of its id, and a
                // null srvmain counts as not main; each row's tap passes that row's own deviceid
                // to page 8194.
                DetailRow(it.devicename, if (it.srvmain == true) str(R.string.en_device_server) else it.deviceid) { _ ->
                    androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                        .navigate(R.id.enterDetial, bundleOf("function" to 8194, "deviceid" to it.deviceid))
                }
            }
        }
        viewModel.onBottomClick = {
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                .navigate(R.id.enterDetial, bundleOf("function" to 4097))
        }
    }
}

/** Pages 16 and 8201: the account's own devices in the circle. */
class OwnDeviceViewModel : CircleDetailBaseViewModel() {
    /**
     * The list comes from DevManager's current device beans, not from the circle server, and is
     * read again on every call.
     */
    fun ownDevices() = DevManager.getInstance().deviceBeans.filter { it.isOwner }
}

class OwnDeviceAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: OwnDeviceViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        // DeviceNavigator gets the index within the filtered list of owned devices, not the index
        // in deviceBeans.
        rows = viewModel.ownDevices().mapIndexed { i, d ->
            DetailRow(d.name, d.vip) { DeviceNavigator.open(fragment.requireContext(), i, 0, d, null) }
        }
    }
}

class OwnDeviceSelectAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: OwnDeviceViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        rows = selectRows(viewModel.ownDevices()) { d, _ -> DetailRow(d.name, d.vip) }
    }
}
