/*
 * Builds each page of the device screen as a RowsItem whose rows are set in its init, from the
 * current device (read through actionListener) and from a view model. Pages that pick one entry
 * keep its index in selected and rebuild their rows on each tap to move the check mark; the bottom
 * button then acts on the entry at selected, and getOrNull turns the -1 of no pick into nothing.
 * Pages assign viewModel.onBottomClick, which the hosting fragment reads at click time, so
 * assignments made after a load still work. Data arrives through LiveData observed with the
 * fragment's view lifecycle, through callbacks, or through remote() off the main thread.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter

import android.app.Activity
import android.content.Intent
import android.util.Patterns
import androidx.arch.core.util.Function
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import app.data.repo.RemoteRepository
import app.device.db.NetworkRepository
import io.obnolia.mobile.R
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.Users
import io.obnolia.repo.net.V5Observer
import libs.source.common.network.Status
import net.cylavo.app.ui.activity.WebViewActivity
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetialActivity
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceDetailMenus
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceSettingFeesActivity
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceSettingsViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.UpgradeProgressDialog
import net.cylavo.app.ui.nas.NasNavActivity
import net.cylavo.app.ui.simplestyle.device.disk.DiskSpaceActivity
import net.cylavo.app.ui.viewmodel.TrafficPriceEditViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.share.DiskCheckRepository
import net.cylavo.app.ui.activity.nasApp.deviceDetial.share.SubnetSettingHelper
import net.cylavo.app.util.DialogHelper
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.util.subnet.SubnetRepository
import net.valnerel.cmapi.CmApi
import net.valnerel.cmapi.Device
import net.valnerel.common.internet.protocol.entity.SubnetEntity
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.callback.ValueCallback
import net.valnerel.nascommon.model.oneos.UpdateInfo
import net.valnerel.nascommon.model.oneos.api.sys.PowerApi
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.viewmodel.DeviceControlViewModel
import net.valnerel.nascommon.viewmodel.DeviceLoginManager

/**
 * Page 0: the device's menu, by its kind and the account's role; an entry opens its page, a screen or
 * a dialog (the summary opens the device's brief). The owner of an online NAS upgrades, reboots and
 * powers it off here, with the device's LAN access and its disks; the owner of a device server sets
 * its traffic price and its ways to join.
 */
class DetailsItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel,
                  private val nav: NavController) : RowsItem(fragment, viewModel, settings) {
    /**
     * Scoped to this fragment and created on first use, that is, only when an upgrade or a power
     * command runs.
     */
    private val control by lazy { ViewModelProvider(fragment).get(DeviceControlViewModel::class.java) }

    /**
     * Codes are appended in display order. E.g. an online NAS owned by the account, with isEN
     * false and without subnet support, gives 16,1,3,4,263,259,261,513,7,275,515,264,265,277,8,
     * which is fifteen rows. An offline device of another owner that is neither a NAS nor a node
     * gives 16,1,4,8.
     */
    init {
        // device is a getter on actionListener; reading it once keeps every check on the same
        // object.
        val d = device
        val owner = d.isOwner
        // Smart nodes add 260 and 514 and never get 513, even when owned and online.
        val node = Device.isSN(d.deviceType)
        val codes = mutableListOf(16, 1)
        if (owner) codes += 3
        codes += 4
        if (SubnetRepository.isSupported(d)) codes += 6
        if (node) codes += listOf(260, 514)
        if (d.isNas) codes += listOf(263, 259)
        if (d.isOnline) codes += 261
        if (owner && d.isOnline && !node) codes += 513
        if (owner && d.isOnline && d.isNas) codes += listOf(7, 275, 515, 264, 265)
        if (owner && d.hardWareDevice?.isEN == true) codes += listOf(516, 273)
        if (owner) codes += 277
        codes += 8
        // Each row takes its title and icon from DeviceDetailMenus, and its action captures its
        // own code; assigning rows notifies the adapter.
        rows = codes.map { code ->
            val menu = DeviceDetailMenus.getDetailMenu(code)
            DetailRow(menu.title, icon = menu.icon) { open(code) }
        }
    }

    /**
     * Codes with a case here act in place or open another screen. Every other code, e.g. 4 or 8,
     * navigates to enterDetial with the code as the "function" argument, which
     * DeviceDetailFragment reads to build that page.
     */
    private fun open(code: Int) {
        val context = fragment.requireContext()
        val id = device.id
        when (code) {
            // Only sets openDetailsEvent on actionListener and leaves the rest to whoever observes
            // it.
            16 -> actionListener.openDetailsEvent.value = true
            7 -> upgrade()
            // 265 powers off and 264 reboots, because power receives code == 265.
            264, 265 -> power(code == 265)
            // NasNavActivity gets the device id and the same code as function_id.
            275 -> fragment.startActivity(Intent(context, NasNavActivity::class.java).putExtra("deviceid", id)
                .putExtra("function_id", 275))
            515 -> fragment.startActivity(Intent(context, DiskSpaceActivity::class.java).putExtra("deviceid", id)
                .putExtra("DiskSpaceModelKey", 1))
            // The price dialog's callback refreshes the device, so its data is read again after a
            // change.
            516 -> ViewModelProvider(fragment).get(TrafficPriceEditViewModel::class.java)
                .createEditDialogWithCallback(context, id, ValueCallback { actionListener.refreshDevice() })
            // The current circle's id may be null when there is none; it is passed on unchanged.
            273 -> fragment.startActivity(Intent(context, DeviceSettingFeesActivity::class.java)
                .putExtra("deviceid", id).putExtra("network", NetworkRepository.currentNetwork?.netId)
                .putExtra("extra_is_enserver", true))
            else -> nav.navigate(R.id.enterDetial, bundleOf("function" to code))
        }
    }

    /**
     * Nothing is sent until confirm is tapped, and confirm dismisses the dialog before sending;
     * cancel only dismisses.
     */
    private fun power(off: Boolean) {
        DialogHelper.showTwoButtonDialog(fragment.requireContext(),
            str(if (off) R.string.confirm_power_off_device else R.string.confirm_reboot_device), str(R.string.confirm),
            { _, _, dialog, _ ->
                dialog.dismiss()
                // The outcome appears only as a toast, worded from off rather than from the
                // isPowerOff value the listener receives.
                control.sendPowerCommand(off, device.id, object : PowerApi.PowerCommandListener {
                    override fun onComplete(devId: String, isPowerOff: Boolean) = ToastUtils.showToast(
                        if (off) R.string.success_power_off_device else R.string.success_reboot_device)

                    override fun onFailure(devId: String, code: Int, msg: String) = ToastUtils.showToast(
                        if (off) R.string.failed_power_off_device else R.string.failed_reboot_device)
                })
            }, str(R.string.cancel), { _, _, dialog, _ -> dialog.dismiss() })
    }

    /** The device fetches the newer firmware that the virtual network offers it; its progress shows until installed. */
    private fun upgrade() {
        // A missing update info is treated like a nonzero result, because null != 0; both show
        // no_update and stop.
        if (CmApi.getInstance().getUpdateInfo(device.id)?.result != 0) {
            ToastUtils.showToast(R.string.no_update)
            return
        }
        // Every emission is checked: loading states and a false answer are ignored, and only
        // SUCCESS with true opens the progress dialog.
        control.upgradeDevice(fragment.requireContext(), device.id, UpdateInfo("", true), null)
            .observe(fragment.viewLifecycleOwner) { started ->
                if (started.status != Status.SUCCESS || started.data != true) return@observe
                // The dialog follows getProgress, which is observed for the fragment view's
                // lifetime.
                val dialog = UpgradeProgressDialog(fragment.requireContext()).apply { show() }
                control.getProgress().observe(fragment.viewLifecycleOwner) { progress ->
                    progress.data?.let {
                        dialog.setDownloadProgress(it.download)
                        dialog.setInstallProgress(it.install)
                        // Emissions without data are skipped. Download and install progress both
                        // update the dialog, and an install value of 100 or more closes it; e.g.
                        // 99 keeps it open.
                        if (it.install >= 100) dialog.dismiss()
                    }
                }
            }
    }
}

/** Page 1: the device's state. */
class StatusItem(fragment: Fragment, viewModel: StatusViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    /**
     * The rows are a one-time snapshot of the device taken when the page is created, and they do
     * not change while the page stays open.
     */
    init {
        rows = viewModel.statusRows(fragment.requireContext(), device)
    }
}

/** Page 769: the fee that the fee list picked. */
class HeaderItem(fragment: Fragment, viewModel: HeaderViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    init {
        // The fee comes from the activity's intent, hence requireActivity; without that extra only
        // the device row shows.
        rows = viewModel.feeRows(fragment.requireActivity(), device)
    }
}

/** Page 3: sharing the device (on or off, confirming scans) and its share code. */
class ShareDeviceItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    /**
     * Null until the bottom button fetches a code, so the share-code row starts with empty
     * content.
     */
    private var code: String? = null

    init {
        build()
        // Fetches a share code and rebuilds the rows to put it in the last one; the Function
        // returns null as its Void result.
        viewModel.onBottomClick = {
            settings.fetchShareCode(Function { shareCode ->
                code = shareCode.data?.sharecode
                build()
                null
            })
        }
    }

    /**
     * Reads hardWareDevice again on every build, so the refresh callback shows the state after
     * setShareEnabled or setScanConfirm has changed it.
     */
    private fun build() {
        val binding = device.hardWareDevice
        val refresh = Function<Boolean, Void?> { build(); null }
        rows = listOf(
            DetailRow(str(R.string.share_device), checked = binding?.enableshare == true) {
                // Passes the opposite of the current state; a missing binding counts as off, so
                // the tap asks to turn sharing on.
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
    /**
     * Computed once, on first use in build; later changes to the device's circle list are not
     * picked up by this page.
     */
    private val ids: List<String> by lazy { networkIds() }

    init {
        build()
        // No pick (-1) or an index past the list does nothing; otherwise the picked id goes to
        // CircleDetialActivity as network_id.
        viewModel.onBottomClick = {
            ids.getOrNull(selected)?.let {
                CircleDetialActivity.start(fragment.requireActivity(), Intent().putExtra("network_id", it))
            }
        }
    }

    /**
     * Splits the comma list and drops empty parts, e.g. "n1,,n2" gives n1 and n2. An empty or
     * missing list falls back to the current circle, or to no rows when there is none.
     */
    protected open fun networkIds(): List<String> =
        device.hardWareDevice?.networkIds?.split(",")?.filter { it.isNotEmpty() }
            ?.takeIf { it.isNotEmpty() } ?: listOfNotNull(NetworkRepository.currentNetwork?.netId)

    private fun build() {
        // The title is the circle's name when the repository knows the id, otherwise the id
        // itself; a tap moves the check mark by rebuilding and does not touch the bottom button.
        rows = ids.mapIndexed { i, id ->
            DetailRow(NetworkRepository.findNetworkByKey(id)?.netName ?: id, id, selected = i == selected) {
                selected = i
                build()
            }
        }
    }
}

/** Page 514: the circles a smart node can be in; the bottom button makes the one picked its current one. */
class SwitchNetworkItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    init {
        // setBottomEnabled only copies an existing view status, so this disables the button only
        // if the header was already set; a pick through selectRows enables it.
        viewModel.setBottomEnabled(false)
        // Rows stay empty until the device answers refreshNetworks; on an error code a toast
        // shows, and the page keeps no rows and no bottom action.
        remote({ refreshNetworks() }) { model ->
            val networks = model.networks.orEmpty()
            rows = selectRows(networks) {
                // The current circle shows the "currently in this circle" text instead of its id.
                DetailRow(it.name, if (it.isCurrent) str(R.string.currently_in_this_circle) else it.id)
            }
            // Assigned only after the load. The switch is a second command on the device, and
            // success only shows a toast, leaving the rows as they were.
            viewModel.onBottomClick = {
                networks.getOrNull(selected)?.let { net ->
                    remote({ switchNetwork(net.id) }) { ToastUtils.showToast(R.string.setting_success) }
                }
            }
        }
    }
}

/** Page 6: the subnets the device routes into the circle, and a switch that turns routing on or off. */
open class SubnetItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    /**
     * A new helper per page; subnets is protected so that NodeConfigItem can append to it.
     */
    private val helper = SubnetSettingHelper()
    protected var subnets: List<SubnetEntity> = emptyList()

    init {
        load()
    }

    private fun load() {
        // A null list counts as empty, and each load rebuilds the rows.
        helper.loadSubnets(device, actionListener.loadCallback, Function {
            subnets = it ?: emptyList()
            build()
            null
        })
    }

    /**
     * A switch comes first, set from helper.isEnabled, then one row per subnet with its address
     * and mask. Tapping the switch saves the opposite state with the list unchanged, and the
     * switch changes only after the save reloads.
     */
    private fun build() {
        val enabled = helper.isEnabled(device)
        rows = listOf(DetailRow(str(R.string.subnet), checked = enabled) { save(!enabled, subnets) }) +
                subnets.map { DetailRow(it.net, it.mask) }
    }

    /**
     * Sends the whole list with the given state; only a true answer reloads, so a failed save
     * leaves the rows as they were.
     */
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
                    if (parts.size == 2 && Patterns.IP_ADDRESS.matcher(parts[0]).matches() &&
                        actionListener.ipMaskRegex.matches(parts[1])) {
                        dialog.dismiss()
                        // Appends to the loaded list and saves it with routing on; the reload in
                        // save then shows the new row.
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
        // Rows appear only for emissions that carry data; loading and failed results leave the
        // previous rows.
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
        // Only the owner gets the rename row, while the remove row is added for every account.
        if (device.isOwner) {
            list += menuRow(257) {
                DialogHelper.showEditDialog(fragment.requireContext(), str(R.string.modify_dev_name), device.name, "",
                    str(R.string.confirm), { _, content, dialog, _ ->
                        dialog.dismiss()
                        // The dialog closes before the request, and a true answer refreshes the
                        // device through the shared settings view model.
                        viewModel.rename(device.id, content).observe(fragment.viewLifecycleOwner) { ok ->
                            if (ok) settings.refreshDevice()
                        }
                    }, str(R.string.cancel), { _, _, dialog, _ -> dialog.dismiss() })
            }
        }
        if (device.isNas) {
            // the password of the account's user on the device, with which it reaches the device over the LAN
            val login = ViewModelProvider(fragment).get(DeviceLoginManager::class.java)
            list += DetailRow(str(R.string.lan_access_account_pwd)) {
                DialogHelper.showEditDialog(fragment.requireContext(), str(R.string.lan_access_account_pwd), "",
                    str(R.string.password), str(R.string.confirm), { _, password, dialog, _ ->
                        dialog.dismiss()
                        // The dialog closes before the request, and nothing on this page reports
                        // its outcome.
                        login.changePassword(device.id, password, null)
                    }, str(R.string.cancel), { _, _, dialog, _ -> dialog.dismiss() })
            }
        }
        list += menuRow(272) {
            DialogHelper.showTwoButtonDialog(fragment.requireContext(), str(R.string.confirm_remove_device), str(R.string.confirm),
                { _, _, dialog, _ ->
                    dialog.dismiss()
                    // Only after a true answer: the removal broadcast goes out first, and then the
                    // screen is asked to close.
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

    /**
     * Takes the title and icon from the menu code, as DetailsItem's rows do, and ignores the
     * tapped view.
     */
    private fun menuRow(code: Int, action: () -> Unit): DetailRow =
        DeviceDetailMenus.getDetailMenu(code).let { DetailRow(it.title, icon = it.icon) { action() } }
}

/**
 * Pages 770 (joining the device's server) and 274 (its traffic): the fees to pick from, bought
 * with the bottom button; the screen closes with RESULT_OK once the purchase is made.
 */
class JoinFeeItem(fragment: Fragment, viewModel: JoinFeeViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    /**
     * The last list from the view model; selected is an index into it.
     */
    private var fees: List<JoinFeeViewModel.FeeItem> = emptyList()

    init {
        // Only a "function" of 274 loads the traffic fees; any other value, including a missing
        // argument, loads the joining fees.
        val traffic = fragment.arguments?.getInt("function") == 274
        // Each emission replaces the list and rebuilds the rows; selected is kept as an index, not
        // as a fee.
        viewModel.fees(device.id, traffic).observe(fragment.viewLifecycleOwner) {
            fees = it
            build()
        }
        // Buys the picked fee. A false answer changes nothing here; a true one sets RESULT_OK
        // before backEvent asks the screen to leave.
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

    /**
     * Works like selectRows, but reads fees again on each build: a tap picks the row, enables the
     * bottom button and rebuilds.
     */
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
        // Runs in two steps: the device session supplies the host, and then the user list is
        // fetched from that host with the account's login token.
        SessionManager.getInstance().getLoginSession(id, object : BaseRequestCallback() {
            override fun onSuccess3(tag: String, session: DeviceSession) {
                RemoteRepository.getInstance().fetchUser(id, session.host, LoginTokenUtil.getToken(),
                    object : V5Observer<Users>(id) {
                        override fun success(t: BaseProtocol<Users>) {
                            rows = t.data?.users.orEmpty().map {
                                // An admin value of 1 marks the user as admin; any other value
                                // leaves the content empty.
                                DetailRow(it.username, if (it.admin == 1) str(R.string.admin) else null)
                            }
                        }

                        // A failure sets no rows, so the page keeps what it had, which is nothing
                        // on the first load.
                        override fun fail(t: BaseProtocol<Users>) {
                        }
                    })
            }
        })
    }
}

/** Page 513: the smart nodes of the circle; the bottom button makes the one picked the device's own. */
class SmartNodeItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    init {
        // The candidates are the account's devices of smart-node type, read once at creation; a
        // null device list gives no rows.
        val nodes = CmApi.getInstance().devices.orEmpty().filter { Device.isSN(it.deviceType) }
        rows = selectRows(nodes) { DetailRow(it.name, it.vip) }
        // Keeps the button disabled until a row is picked; as in SwitchNetworkItem, this only
        // applies once a view status exists.
        viewModel.setBottomEnabled(false)
        // Runs the command on this page's device, naming the picked node; only success shows a
        // toast.
        viewModel.onBottomClick = {
            nodes.getOrNull(selected)?.let { node ->
                remote({ selectSmartNode(node.id) }) { ToastUtils.showToast(R.string.setting_success) }
            }
        }
    }
}

/** Page 277: the circles the account owns; the device moves out of its circle into the one picked. */
class ChangeCircleItem(fragment: Fragment, viewModel: ChangeCircleViewModel, settings: DeviceSettingsViewModel) :
    RowsItem(fragment, viewModel, settings) {
    init {
        // Every emission rebuilds the rows and reassigns onBottomClick, so the button acts on the
        // latest list.
        viewModel.networks.observe(fragment.viewLifecycleOwner) { list ->
            val networks = list.orEmpty()
            rows = selectRows(networks) { DetailRow(it.netName, it.netId) }
            viewModel.onBottomClick = {
                networks.getOrNull(selected)?.let { net ->
                    viewModel.move(device, net.netId).observe(fragment.viewLifecycleOwner) {
                        // Whatever move answers, the device is refreshed, and only after that
                        // refresh does backEvent leave the page.
                        actionListener.refreshDevice { actionListener.backEvent.value = true }
                    }
                }
            }
        }
    }
}
