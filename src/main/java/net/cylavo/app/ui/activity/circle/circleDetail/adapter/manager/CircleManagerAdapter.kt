/*
 * One page shows four detail rows, rebuilt each time detail.circleData emits.
 */
package net.cylavo.app.ui.activity.circle.circleDetail.adapter.manager

import androidx.fragment.app.Fragment
import io.obnolia.mobile.R
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.RowsCircleAdapter
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow

/** Page 1: the circle's details: name, id, owner, main device server. */
class CircleManagerAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: CircleDetailBaseViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        detail.circleData.observe(fragment.viewLifecycleOwner) { circle ->
            val net = network
            rows = listOf(
                DetailRow(str(R.string.circle), circle.networkName ?: net?.netName),
                DetailRow("ID", circle.networkId ?: viewModel.networkId),
                DetailRow(str(R.string.owner), net?.nickname ?: net?.loginName),
                DetailRow(str(R.string.en_device_server), circle.mainENDeviceId)
            )
        }
    }
}
