package net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter

import android.app.Activity
import android.content.Intent
import androidx.arch.core.util.Function
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.data.repo.RemoteRepository
import app.device.db.NetworkRepository
import io.obnolia.mobile.R
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.Users
import io.obnolia.repo.net.V5Observer
import net.cylavo.app.ui.activity.WebViewActivity
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetialActivity
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceDetailMenus
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceSettingsViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.share.DiskCheckRepository
import net.cylavo.app.ui.activity.nasApp.deviceDetial.share.SubnetSettingHelper
import net.cylavo.app.util.DialogHelper
import net.cylavo.app.util.subnet.SubnetRepository
import net.valnerel.cmapi.CmApi
import net.valnerel.cmapi.Device
import net.valnerel.common.internet.protocol.entity.SubnetEntity
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/** Page 0: the device's menu; an entry opens its page (the summary opens the device's brief). */
class DetailsItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel,
                  private val nav: NavController) : RowsItem(fragment, viewModel, settings) {
    init {
        val d = device
        val codes = mutableListOf(16, 1)
        if (d.isOwner) codes += 3
        codes += 4
        if (SubnetRepository.isSupported(d)) codes += 6
        if (d.isNas) codes += listOf(263, 259)
        if (d.isOnline) codes += 261
        codes += 8
        rows = codes.map { code ->
            val menu = DeviceDetailMenus.getDetailMenu(code)
            DetailRow(menu.title, icon = menu.icon) {
                if (code == 16) settings.openDetailsEvent.value = true
                else nav.navigate(R.id.enterDetial, bundleOf("function" to code))
            }
        }
    }
}

/** Page 1: the device's state. */
class StatusItem(fragment: Fragment, viewModel: StatusViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    init {
        rows = viewModel.statusRows(fragment.requireContext(), device)
    }
}

/** Page 769: the fee that the fee list picked. */
class HeaderItem(fragment: Fragment, viewModel: HeaderViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    init {
        rows = viewModel.feeRows(fragment.requireActivity(), device)
    }
}

/** Page 3: sharing the device (on or off, confirming scans) and its share code. */
class ShareDeviceItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    private var code: String? = null

    init {
        build()
        viewModel.onBottomClick = {
            settings.fetchShareCode(Function { shareCode ->
                code = shareCode.data?.sharecode
                build()
                null
            })
        }
    }

    private fun build() {
        val binding = device.hardWareDevice
        val refresh = Function<Boolean, Void?> { build(); null }
        rows = listOf(
            DetailRow(str(R.string.share_device), checked = binding?.enableshare == true) {
                actionListener.setShareEnabled(binding?.enableshare != true, refresh)
            },
            DetailRow(str(R.string.tips_share_need_auth), checked = binding?.isScanconfirm == true) {
                actionListener.setScanConfirm(binding?.isScanconfirm != true, refresh)
            },
            DetailRow(str(R.string.share_code), code)
        )
    }
}

/** Page 4: the circles the device is in; the bottom button opens the one picked. */
open class NetworkLocationItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    private val ids: List<String> by lazy { networkIds() }

    init {
        build()
        viewModel.onBottomClick = {
            ids.getOrNull(selected)?.let {
                CircleDetialActivity.start(fragment.requireActivity(), Intent().putExtra("network_id", it))
            }
        }
    }

    protected open fun networkIds(): List<String> =
        device.hardWareDevice?.networkIds?.split(",")?.filter { it.isNotEmpty() }
            ?.takeIf { it.isNotEmpty() } ?: listOfNotNull(NetworkRepository.currentNetwork?.netId)

    private fun build() {
        rows = ids.mapIndexed { i, id ->
            DetailRow(NetworkRepository.findNetworkByKey(id)?.netName ?: id, id, selected = i == selected) {
                selected = i
                build()
            }
        }
    }
}

/** Page 514: the account's circles, the one picked opened by the bottom button. */
class SwitchNetworkItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    NetworkLocationItem(fragment, viewModel, settings) {
    override fun networkIds(): List<String> = CmApi.getInstance().networks?.map { it.id } ?: emptyList()
}

/** Page 6: the subnets the device routes into the circle, and a switch that turns routing on or off. */
open class SubnetItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    private val helper = SubnetSettingHelper()
    protected var subnets: List<SubnetEntity> = emptyList()

    init {
        load()
    }

    private fun load() {
        helper.loadSubnets(device, actionListener.loadCallback, Function {
            subnets = it ?: emptyList()
            build()
            null
        })
    }

    private fun build() {
        val enabled = helper.isEnabled(device)
        rows = listOf(DetailRow(str(R.string.subnet), checked = enabled) { save(!enabled, subnets) }) +
                subnets.map { DetailRow(it.net, it.mask) }
    }

    protected fun save(enabled: Boolean, list: List<SubnetEntity>) {
        helper.updateSubnetConfig(actionListener.loadCallback, device, device.dns, enabled,
            helper.isSupported(device), true, list, Function {
                if (it) load()
                null
            })
    }
}

/** Page 260: the node's subnets, one more added with the bottom button ("address/mask"). */
class NodeConfigItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    SubnetItem(fragment, viewModel, settings) {
    init {
        viewModel.onBottomClick = {
            DialogHelper.showEditDialog(fragment.requireContext(), str(R.string.add_subnet), "", "192.168.1.0/255.255.255.0",
                str(R.string.confirm), { _, content, dialog, _ ->
                    val parts = content.split("/")
                    if (parts.size == 2 && actionListener.ipMaskRegex.matches(parts[1])) {
                        dialog.dismiss()
                        save(true, subnets + SubnetEntity(parts[0], parts[1]))
                    }
                }, str(R.string.cancel), { _, _, dialog, _ -> dialog.dismiss() })
        }
    }
}

/** Page 263: the space of the device's disks. */
class DeviceSpaceItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    init {
        DiskCheckRepository().getDiskSpace(device.id, device.isNas).observe(fragment.viewLifecycleOwner) { res ->
            res.data?.let { space ->
                rows = listOf(
                    DetailRow(str(R.string.total_space), space.totalSpace),
                    DetailRow(str(R.string.used_space), space.usedSpace),
                    DetailRow(str(R.string.free_space), space.freeSpace),
                    DetailRow(str(R.string.system_space), space.systemSpace)
                )
            }
        }
    }
}

/** Page 8: renaming the device (its owner) and removing it from the account. */
class SettingsItem(fragment: Fragment, viewModel: SettingsViewModel, settings: DeviceSettingsViewModel,
                   private val nav: NavController) : RowsItem(fragment, viewModel, settings) {
    init {
        val list = mutableListOf<DetailRow>()
        if (device.isOwner) {
            list += menuRow(257) {
                DialogHelper.showEditDialog(fragment.requireContext(), str(R.string.modify_dev_name), device.name, "",
                    str(R.string.confirm), { _, content, dialog, _ ->
                        dialog.dismiss()
                        viewModel.rename(device.id, content).observe(fragment.viewLifecycleOwner) { ok ->
                            if (ok) settings.refreshDevice()
                        }
                    }, str(R.string.cancel), { _, _, dialog, _ -> dialog.dismiss() })
            }
        }
        list += menuRow(272) {
            DialogHelper.showTwoButtonDialog(fragment.requireContext(), str(R.string.confirm_remove_device), str(R.string.confirm),
                { _, _, dialog, _ ->
                    dialog.dismiss()
                    viewModel.remove(device.id).observe(fragment.viewLifecycleOwner) { ok ->
                        if (ok) {
                            settings.sendRemoveBroadcast(fragment.requireContext())
                            settings.requestClose()
                        }
                    }
                }, str(R.string.cancel), { _, _, dialog, _ -> dialog.dismiss() })
        }
        rows = list
    }

    private fun menuRow(code: Int, action: () -> Unit): DetailRow =
        DeviceDetailMenus.getDetailMenu(code).let { DetailRow(it.title, icon = it.icon) { action() } }
}

/**
 * Pages 770 (joining the device's server) and 274 (its traffic): the fees to pick from, bought
 * with the bottom button; the screen closes with RESULT_OK once the purchase is made.
 */
class JoinFeeItem(fragment: Fragment, viewModel: JoinFeeViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    private var fees: List<JoinFeeViewModel.FeeItem> = emptyList()

    init {
        val traffic = fragment.arguments?.getInt("function") == 274
        viewModel.fees(device.id, traffic).observe(fragment.viewLifecycleOwner) {
            fees = it
            build()
        }
        viewModel.onBottomClick = {
            fees.getOrNull(selected)?.let { fee ->
                viewModel.purchase(device.id, fee.feeid).observe(fragment.viewLifecycleOwner) { paid ->
                    if (paid) {
                        fragment.requireActivity().setResult(Activity.RESULT_OK)
                        settings.backEvent.value = true
                    }
                }
            }
        }
    }

    private fun build() {
        rows = fees.mapIndexed { i, fee ->
            DetailRow(fee.feeid, feeText(fragment.requireContext(), fee.value, fee.deposit), selected = i == selected) {
                selected = i
                viewModel.setBottomEnabled(true)
                build()
            }
        }
    }
}

/** Page 261: the device's own management page, opened in the web view. */
class RemoteManagementItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel,
                           private val nav: NavController) : RowsItem(fragment, viewModel, settings) {
    init {
        val url = "http://" + device.vip
        rows = listOf(DetailRow(str(R.string.view_remote_management), url) {
            WebViewActivity.open(fragment.requireContext(), device.name, url)
        })
    }
}

/** Page 259: the users of the device (a NAS), read through the device's session. */
class MembersItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    init {
        val id = device.id
        SessionManager.getInstance().getLoginSession(id, object : BaseRequestCallback() {
            override fun onSuccess3(tag: String, session: DeviceSession) {
                RemoteRepository.getInstance().fetchUser(id, session.host, LoginTokenUtil.getToken(),
                    object : V5Observer<Users>(id) {
                        override fun success(t: BaseProtocol<Users>) {
                            rows = t.data?.users.orEmpty().map {
                                DetailRow(it.username, if (it.admin == 1) str(R.string.admin) else null)
                            }
                        }

                        override fun fail(t: BaseProtocol<Users>) {
                        }
                    })
            }
        })
    }
}

/** Page 513: the smart nodes of the circle. */
class SmartNodeItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    init {
        rows = CmApi.getInstance().devices.orEmpty().filter { Device.isSN(it.deviceType) }
            .map { DetailRow(it.name, it.vip) }
    }
}

/** Page 277: the circles the account owns. */
class ChangeCircleItem(fragment: Fragment, viewModel: ChangeCircleViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    init {
        viewModel.networks.observe(fragment.viewLifecycleOwner) { list ->
            rows = list.orEmpty().map { DetailRow(it.netName, it.netId, selected = it.isCurrent) }
        }
    }
}
