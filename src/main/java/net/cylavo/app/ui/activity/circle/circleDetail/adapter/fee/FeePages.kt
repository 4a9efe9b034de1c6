/*
 * Fee pages turn fee lists from DeviceRepository2 into rows whose content is feeText of each fee's
 * value and deposit. Two of the pages wait for the circle's details in detail.circleData before
 * they ask for fees by the main device server's id. The purchase page also lets one fee be picked
 * and bought through the shared purchase function, whose success closes the screen.
 */
package net.cylavo.app.ui.activity.circle.circleDetail.adapter.fee

import androidx.fragment.app.Fragment
import io.obnolia.mobile.R
import net.cylavo.app.repository.DeviceRepository2
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.CircleFeesViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.RowsCircleAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.purchase
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.feeText

/** Page 4102: the fees the circle's main device server asks. */
class EnSettingFeesViewModel : CircleDetailBaseViewModel() {
    private val repository = DeviceRepository2()

    fun fees(mainDeviceId: String) = repository.fetchFees(networkId, mainDeviceId, loaderListener)
}

class EnSettingFeesAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: EnSettingFeesViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        // No fees are requested while the circle has no main device server id; each new circle
        // value starts another fees request and another observer, both tied to the view lifecycle.
        detail.circleData.observe(fragment.viewLifecycleOwner) { circle ->
            circle.mainENDeviceId?.let { id ->
                viewModel.fees(id).observe(fragment.viewLifecycleOwner) { fees ->
                    rows = fees.map { DetailRow(it.feeid, feeText(fragment.requireContext(), it.value, it.deposit)) }
                }
            }
        }
    }
}

/** Page 4100: the fees the account has paid in the circle, as the account server keeps them. */
class FeeRecordsViewModel : CircleDetailBaseViewModel() {
    fun records() = DeviceRepository2().getPaidFees(networkId, loaderListener)
}

class FeeRecordsAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: FeeRecordsViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        // An empty answer still shows a single "no record" row, which has no action, so the page
        // is never blank.
        viewModel.records().observe(fragment.viewLifecycleOwner) { fees ->
            rows = fees.map { DetailRow(it.feeid, feeText(fragment.requireContext(), it.value, it.deposit)) }
                .ifEmpty { listOf(DetailRow(str(R.string.no_record))) }
        }
    }
}

/** Page 4101: the circle's traffic fees, one bought with the bottom button. */
class PurchaseViewModel : CircleFeesViewModel("flow")

class PurchaseAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: PurchaseViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        // Here mainENDeviceId is passed on even when it is null, whereas the setting fees page
        // skips the request in that case.
        detail.circleData.observe(fragment.viewLifecycleOwner) { circle ->
            viewModel.fees(circle.mainENDeviceId).observe(fragment.viewLifecycleOwner) { fees ->
                rows = selectRows(fees) { fee, _ -> DetailRow(fee.feeid, feeText(fragment.requireContext(), fee.value, fee.deposit)) }
                // The bottom action buys the fee at the picked index in the list from this same
                // answer; with nothing picked (-1), getOrNull gives null and nothing is bought.
                viewModel.onBottomClick = {
                    fees.getOrNull(selected)?.let { purchase(fragment, detail, viewModel.networkId, it.feeid, viewModel) }
                }
            }
        }
    }
}
