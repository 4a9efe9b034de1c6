package net.cylavo.app.ui.activity.circle.circleDetail.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.device.db.NetworkRepository
import io.obnolia.mobile.R
import net.cylavo.app.data.model.CircleJoinWay
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailViewModel as DetailViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.bindRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.feeText
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.inflateRow
import net.cylavo.app.base.ResultCallback
import net.cylavo.app.repository.DeviceRepository2
import net.cylavo.app.ui.activity.circle.circleDetail.CircleBenefitsAdapter
import net.cylavo.app.util.DialogHelper
import net.valnerel.common.internet.core.BaseHttpLoader
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.vo.NetworkModel

/** A circle page made of rows; a tap runs the row's action. */
abstract class RowsCircleAdapter(fragment: Fragment, protected val detail: DetailViewModel,
                                 viewModel: CircleDetailBaseViewModel) :
    CircleItemAdapter<CircleDetailBaseViewModel>(fragment, viewModel) {
    var rows: List<DetailRow> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The row picked on a page that selects one, -1 for none. */
    protected var selected = -1

    protected val network: NetworkModel? get() = NetworkRepository.findNetworkByKey(viewModel.networkId)

    protected fun str(res: Int): String = fragment.getString(res)

    /** Rows that pick one of the items; picking enables the bottom button. */
    protected fun <T> selectRows(items: List<T>, row: (T, Boolean) -> DetailRow): List<DetailRow> =
        items.mapIndexed { i, item ->
            val base = row(item, i == selected)
            DetailRow(base.title, base.content, base.icon, selected = i == selected) {
                selected = i
                viewModel.setBottomEnabled(true)
                rows = selectRows(items, row)
            }
        }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(inflateRow(parent))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = onBindItem(holder.itemView, position)

    override fun onBindItem(itemView: View, position: Int) {
        val row = rows[position]
        bindRow(itemView, row)
        itemView.setOnClickListener { row.action?.invoke(it) }
    }
}

/**
 * Buys a fee of the circle on the account server, whose answer alone decides: once it is paid the
 * screen closes with RESULT_OK, else the error shows.
 */
fun purchase(fragment: Fragment, detail: DetailViewModel, networkId: String, feeId: String,
             viewModel: CircleDetailBaseViewModel) {
    BaseHttpLoader(GsonBaseProtocol::class.java, "network/purchase").put("networkid", networkId).put("feeid", feeId)
        .execute(viewModel.loaderListener, object : ResultCallback<GsonBaseProtocol>() {
            override fun onSuccess(tag: Any?, data: GsonBaseProtocol?) {
                fragment.activity?.setResult(Activity.RESULT_OK)
                detail.emitCloseEvent()
            }
        })
}

/** The fees of the circle's main device server of one kind ("net-provide": the ways to join). */
open class CircleFeesViewModel(private val kind: String) : CircleDetailBaseViewModel() {
    private val repository = DeviceRepository2()

    fun fees(mainDeviceId: String?) = repository.getDeviceBriefs(mainDeviceId, kind, loaderListener)
}

/** Page 8193: a join way of the circle, handed to the screen as "extra_entity". */
class CircleInfoViewModel : CircleDetailBaseViewModel()

class CircleInfoAdapter(fragment: Fragment, detail: DetailViewModel, viewModel: CircleInfoViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        val fee = fragment.requireActivity().intent.getSerializableExtra("extra_entity")
        rows = listOfNotNull(DetailRow(network?.netName, viewModel.networkId),
            (fee as? CircleJoinWay.Fee)?.let { DetailRow(it.feeid, feeText(fragment.requireContext(), it.value, it.deposit)) })
    }
}

/** Page 8200: the ways to join the circle; joining one is a purchase the account server must accept. */
class CircleJoinViewModel : CircleFeesViewModel("net-provide")

class CircleJoinAdapter(fragment: Fragment, detail: DetailViewModel, viewModel: CircleJoinViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        detail.circleData.observe(fragment.viewLifecycleOwner) { circle ->
            viewModel.fees(circle.mainENDeviceId).observe(fragment.viewLifecycleOwner) { fees ->
                rows = selectRows(fees) { fee, _ -> DetailRow(fee.feeid, feeText(fragment.requireContext(), fee.value, fee.deposit)) }
                viewModel.onBottomClick = {
                    fees.getOrNull(selected)?.let { purchase(fragment, detail, viewModel.networkId, it.feeid, viewModel) }
                }
            }
        }
    }
}

/** Page 4099: the kinds of circle to create. */
class CircleTypeViewModel : CircleDetailBaseViewModel() {
    val types = listOf(R.string.free, R.string.basic_fee)
}

/** The circle is named in a dialog once its kind is picked; made, it shows in the circles tab. */
class CircleTypeAdapter(fragment: Fragment, detail: DetailViewModel, viewModel: CircleTypeViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        rows = selectRows(viewModel.types) { type, _ -> DetailRow(str(type)) }
        viewModel.setBottomEnabled(false)
        viewModel.onBottomClick = {
            DialogHelper.showEditDialog(fragment.requireContext(), str(R.string.create_circle), "",
                str(R.string.circle_name), str(R.string.confirm), { _, name, dialog, _ ->
                    dialog.dismiss()
                    DeviceRepository2().changeCircle("create", null, viewModel.loaderListener, "networkname" to name,
                        "charge" to (viewModel.types[selected] == R.string.basic_fee))
                        .observe(fragment.viewLifecycleOwner) {
                            NetworkRepository.requestBindNets()
                            fragment.activity?.setResult(Activity.RESULT_OK)
                            detail.emitCloseEvent()
                        }
                }, str(R.string.cancel), { _, _, dialog, _ -> dialog.dismiss() })
        }
    }
}

/** Page 5: what the circle's device servers earned, month by month. */
class BenefitsAdapter(fragment: Fragment, viewModel: CircleDetailBaseViewModel) :
    CircleItemAdapter<CircleDetailBaseViewModel>(fragment, viewModel) {
    private val table = CircleBenefitsAdapter(fragment.requireContext())

    override fun getItemCount(): Int = table.itemCount

    override fun getItemViewType(position: Int): Int = table.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = table.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = table.onBindViewHolder(holder, position)

    override fun onBindItem(itemView: View, position: Int) {}
}

/**
 * Pages 4097 and 4098: the account's enabled (4097, to add as device servers) or online (4098)
 * devices not yet in the circle; the one picked joins the circle with the bottom button.
 */
class DeviceSelectAdapter(fragment: Fragment, detail: DetailViewModel, viewModel: CircleDetailViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        viewModel.target = fragment.arguments?.getInt("function") ?: 0
        viewModel.devices.observe(fragment.viewLifecycleOwner) { devices ->
            rows = selectRows(devices) { d, _ -> DetailRow(d.devName, d.devId) }
            viewModel.onBottomClick = {
                devices.getOrNull(selected)?.let { viewModel.setDeviceIdInput(it.devId) }
            }
        }
        viewModel.joinCheck.observe(fragment.viewLifecycleOwner) { bound -> if (bound) detail.emitResultEvent() }
        DeviceRepository2().getCircleDevices(viewModel.networkId, viewModel.loaderListener)
            .observe(fragment.viewLifecycleOwner) { inCircle ->
                viewModel.excludedIds = inCircle.map { it.deviceid }
                viewModel.refresh()
            }
    }
}
