/*
 * Maps integer function codes for a device's detail screens to two things: a menu entry with icon
 * and title through getDetailMenu, and a configured list adapter through createDetailFragment.
 * createDetailFragment gets a view model from the calling fragment's ViewModelStore and connects
 * it to the loadCallback of the shared DeviceSettingsViewModel. It then fills a new
 * ViewStatusParams with header and bottom-button settings and passes both to an adapter class
 * chosen by the code. Strings mostly come from application-level resources through getString2, so
 * lookups need MyApplication to be initialised. The object also keeps a process-wide currentDevice
 * slot that clearDevice resets to null.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import io.obnolia.mobile.R
import net.cylavo.app.base.MyApplication
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailMenus
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.BaseDeviceAdapter
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.ChangeCircleItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.ChangeCircleViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailsItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DeviceSpaceItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.HeaderItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.HeaderViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.JoinFeeItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.JoinFeeViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.MembersItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.NetworkLocationItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.NodeConfigItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.RemoteManagementItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.SettingsItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.SettingsViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.ShareDeviceItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.SmartNodeItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.StatusItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.StatusViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.SubnetItem
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.SwitchNetworkItem

/**
 * As a Kotlin object it has one instance per process; apart from currentDevice it keeps no state,
 * and each builder call creates new DetailMenu or ViewStatusParams objects.
 */
object DeviceDetailMenus {

    /**
     * Public and mutable, so any caller may set it and every other caller sees the change; within
     * this object only clearDevice writes it, setting it back to null.
     */
    var currentDevice: Device2? = null

    fun clearDevice(){
        currentDevice = null
    }

    /**
     * function selects the screen. fragment supplies the ViewModelStore that the view model lives
     * in and is also passed to the adapter. deviceSettingsViewModel provides the device name for
     * the header and the loadCallback wired into each view model. navController is passed only to
     * DetailsItem, SettingsItem and RemoteManagementItem.
     */
    fun createDetailFragment(
        function: Int,
        fragment: Fragment,
        deviceSettingsViewModel: DeviceSettingsViewModel,
        navController: NavController
    ): BaseDeviceAdapter<DeviceViewModel> {
        // Declared without a value; Kotlin accepts this because every branch of the when below,
        // else included, assigns it exactly once before the return.
        val adapter :BaseDeviceAdapter<DeviceViewModel>
        // A new ViewStatusParams is built on each call, so settings from one branch never carry
        // into another call. headerTitle, taken from the device name, is the only field set for
        // every branch, and branch 770 later overwrites it.
        val viewStatusParams = ViewStatusParams().apply {
            headerTitle = deviceSettingsViewModel.device.name
        }
        // Codes with no branch here fall to else. Example: getDetailMenu lists code 2, but passing
        // 2 here yields a DetailsItem whose header shows only the device name and no describe
        // line.
        when(function){
            0->{
                // createViewModelLazy(...).value resolves at once through ViewModelProvider on the
                // fragment's store, with the class as the default key. A second request for the
                // same class from the same fragment therefore returns the existing instance, so
                // the many branches that ask for DeviceViewModel from one fragment share one
                // object.
                val deviceVm = fragment.createViewModelLazy(DeviceViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.details_device)
                    setViewStatusParams(viewStatusParams)
                }
                // Code 0 and the else branch both build DetailsItem with the same arguments; they
                // differ only in that code 0 sets headerDescribe.
                adapter = DetailsItem(fragment, deviceVm, deviceSettingsViewModel, navController)
            }
            1->{//status
                // StatusViewModel is a different class from DeviceViewModel, so it gets its own
                // entry in the fragment's store.
                val statusVm= fragment.createViewModelLazy(StatusViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.status)
                    setViewStatusParams(viewStatusParams)
                }
                adapter = StatusItem(fragment, statusVm, deviceSettingsViewModel)
            }
            // Apart from else, this is the only branch that sets no headerDescribe. It is also the
            // only one that hides the back button and moves headerIcon off its default of -1.
            769 ->{//device header
                val devHeaderVm = fragment.createViewModelLazy(HeaderViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headBackButtonVisibility = View.GONE
                    viewStatusParams.headerIcon = 0
                    setViewStatusParams(viewStatusParams)
                }
                adapter = HeaderItem(fragment,devHeaderVm, deviceSettingsViewModel)
            }
            3-> {//share device

                val shareDeviceVm = fragment.createViewModelLazy(DeviceViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.share_device)
                    viewStatusParams.bottomTitle = getString2(R.string.share)
                    // Full-width bottom button labelled with the share string; bottomIsEnable is
                    // left at its default of true.
                    viewStatusParams.bottomIsFullButton = true
                    setViewStatusParams(viewStatusParams)
                }
                adapter = ShareDeviceItem(fragment, shareDeviceVm, deviceSettingsViewModel)
            }
            4-> {//network location
                val networkLocatedVm = fragment.createViewModelLazy(DeviceViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.network_location)
                    viewStatusParams.bottomTitle = getString2(R.string.enter_selected_network)
                    viewStatusParams.bottomIsFullButton = true
                    // The value is the same as the default of bottomIsEnable, so the button starts
                    // enabled whether or not this line runs.
                    viewStatusParams.bottomIsEnable = true
                    setViewStatusParams(viewStatusParams)
                }
                adapter = NetworkLocationItem(fragment, networkLocatedVm, deviceSettingsViewModel)
            }
            514->{//change network
                // Shares the change_to_network bottom label with branch 277, but uses
                // DeviceViewModel and SwitchNetworkItem, and its button keeps the default enabled
                // state.
                val changeNetworkVm = fragment.createViewModelLazy(DeviceViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.switch_network)
                    viewStatusParams.bottomTitle = getString2(R.string.change_to_network)
                    viewStatusParams.bottomIsFullButton = true
                    setViewStatusParams(viewStatusParams)

                }
                adapter = SwitchNetworkItem(fragment, changeNetworkVm, deviceSettingsViewModel)

            }
            6 -> {//subnet
                val subNetVm = fragment.createViewModelLazy(DeviceViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.subnet)
                    setViewStatusParams(viewStatusParams)
                }
                adapter = SubnetItem(fragment, subNetVm, deviceSettingsViewModel)
            }
            263 -> {//devicespace
                // This branch takes the same DeviceViewModel instance as the other DeviceViewModel
                // branches on this fragment; only the describe text and the adapter differ.
                var deviceViewModel = fragment.createViewModelLazy(DeviceViewModel::class, { fragment.viewModelStore }).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.device_space)
                    setViewStatusParams(viewStatusParams)
                }
                adapter = DeviceSpaceItem(fragment, deviceViewModel, deviceSettingsViewModel)
            }
            8 -> {//settings

                // SettingsItem is one of the three adapters that also receive navController.
                val settingVM = fragment.createViewModelLazy(SettingsViewModel::class, { fragment.viewModelStore }).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.settings)
                    setViewStatusParams(viewStatusParams)

                }
                adapter = SettingsItem(fragment, settingVM, deviceSettingsViewModel, navController)
            }

            770 -> {//join fee
                // This is the only branch that replaces headerTitle, so the header shows the
                // join-fee purchase title instead of the device name.
                val joinFeeViewModel = fragment.createViewModelLazy(JoinFeeViewModel::class, { fragment.viewModelStore }).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.bottomIsFullButton =true
                    // This label is read through fragment.getString, which uses the fragment's
                    // context and throws IllegalStateException if the fragment is not attached.
                    // The other labels use getString2 on application resources.
                    viewStatusParams.bottomTitle = fragment.getString(R.string.purchase)
                    viewStatusParams.headerTitle = getString2(R.string.device_purchase_join_fees)
                    viewStatusParams.headerDescribe = getString2(R.string.pls_select_type)
                    setViewStatusParams(viewStatusParams)
                }
                adapter = JoinFeeItem(fragment, joinFeeViewModel, deviceSettingsViewModel)
            }
            274 -> {//traffic fee
                // Reuses JoinFeeViewModel and JoinFeeItem from branch 770. Because the store key
                // is the class, on the same fragment this gets the same view-model instance.
                // Unlike 770, it keeps the device name as headerTitle.
                val trafficFeeViewModel = fragment.createViewModelLazy(JoinFeeViewModel::class, { fragment.viewModelStore }).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.bottomIsFullButton =true
                    viewStatusParams.bottomTitle = fragment.getString(R.string.purchase)
                    viewStatusParams.headerDescribe = getString2(R.string.purchase_flow_fee_ways)
                    setViewStatusParams(viewStatusParams)
                }
                adapter = JoinFeeItem(fragment, trafficFeeViewModel, deviceSettingsViewModel)
            }
            261-> {//remote management
                    // The local name devMngVm is also used in branch 259; each is scoped to its
                    // own branch block, so the two never clash.
                    val devMngVm = fragment.createViewModelLazy(DeviceViewModel::class, {fragment.viewModelStore}).value.apply {
                        setLoadCallback(deviceSettingsViewModel.loadCallback)
                        viewStatusParams.headerDescribe = getString2(R.string.view_remote_management)
                        setViewStatusParams(viewStatusParams)
                    }
                    adapter = RemoteManagementItem(fragment, devMngVm, deviceSettingsViewModel, navController)
            }
            259-> {//members
                    // Same DeviceViewModel setup as branch 261, but the result goes to
                    // MembersItem, which does not take navController.
                    val devMngVm = fragment.createViewModelLazy(DeviceViewModel::class, {fragment.viewModelStore}).value.apply {
                        setLoadCallback(deviceSettingsViewModel.loadCallback)
                        viewStatusParams.headerDescribe = getString2(R.string.members_mng)
                        setViewStatusParams(viewStatusParams)
                    }
                    adapter = MembersItem(fragment, devMngVm, deviceSettingsViewModel)
            }
            260->{//node config

                val nodeConfigVm = fragment.createViewModelLazy(DeviceViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.node_config)
                    viewStatusParams.bottomTitle = getString2(R.string.add_subnet)
                    // false is also the default, so the add_subnet button uses the non-full-width
                    // style.
                    viewStatusParams.bottomIsFullButton = false
                    setViewStatusParams(viewStatusParams)
                }
                adapter = NodeConfigItem(fragment, nodeConfigVm, deviceSettingsViewModel)

            }
            513->{//smart node
                val smartNodeVm = fragment.createViewModelLazy(DeviceViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.select_smartnode)
                    viewStatusParams.bottomTitle = getString2(R.string.enable_node)
                    viewStatusParams.bottomIsFullButton = true
                    setViewStatusParams(viewStatusParams)
                }
                adapter = SmartNodeItem(fragment, smartNodeVm, deviceSettingsViewModel)
            }
            277->{//change circle
                val changeCircleVm = fragment.createViewModelLazy(ChangeCircleViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    viewStatusParams.headerDescribe = getString2(R.string.device_change_circle)
                    viewStatusParams.bottomTitle = getString2(R.string.change_to_network)
                    viewStatusParams.bottomIsFullButton = true
                    // This is the only branch that creates its bottom button disabled; every other
                    // branch leaves bottomIsEnable true.
                    viewStatusParams.bottomIsEnable = false
                    setViewStatusParams(viewStatusParams)
                }
                adapter = ChangeCircleItem(fragment, changeCircleVm, deviceSettingsViewModel)
            }
            else -> {
                // Fallback for every unlisted code: only the device name is set in the header, and
                // all bottom-button fields keep their defaults.
                val deviceVm = fragment.createViewModelLazy(DeviceViewModel::class, {fragment.viewModelStore}).value.apply {
                    setLoadCallback(deviceSettingsViewModel.loadCallback)
                    setViewStatusParams(viewStatusParams)
                }
                adapter = DetailsItem(fragment, deviceVm, deviceSettingsViewModel, navController)
            }
        }
        return adapter
    }

    /**
     * Builds a new DetailMenu on each call and caches nothing. function is copied in even for
     * unknown codes, so an unlisted code returns icon 0 and a null title instead of throwing.
     * Example: 0, 769 and 770 have adapters in createDetailFragment but no case here, so each
     * comes back as DetailMenu(function = code, title = null, icon = 0, remark = null).
     */
    fun getDetailMenu(function: Int): DetailMenu {
        val result = DetailMenu()
        result.function = function
        when (function) {
            // The only case that reads its title through CircleDetailMenus.getResString instead of
            // getString2.
            16 -> {
                result.icon = R.drawable.ic_summary
                result.title = CircleDetailMenus.getResString(R.string.summary)
            }
            1 -> {
                result.icon = R.drawable.ic_device_1
                result.title = getString2(R.string.status)
            }
            // Shares ic_device_12 with code 6. Likewise 275 and 261 share ic_device_7, 260 and 513
            // share ic_device_6, and 273 and 274 share ic_fee_setting, so the icon alone does not
            // identify the code.
            2 -> {
                result.icon = R.drawable.ic_device_12
                result.title = getString2(R.string.view_subnode)
            }
            3 -> {
                result.icon = R.drawable.ic_device_2
                result.title = getString2(R.string.share_device)
            }
            514 -> {
                result.icon = R.drawable.icon_me_netmng
                result.title = getString2(R.string.switch_network)
            }
            4 -> {
                result.icon = R.drawable.icon_net_blue
                result.title = getString2(R.string.network_location)
            }
            5 -> {
                result.icon = R.drawable.icon_me_dev_traffic
                result.title = getString2(R.string.flow_details)
            }
            6 -> {
                result.icon = R.drawable.ic_device_12
                result.title = getString2(R.string.subnet)
            }
            263 -> {
                result.icon = R.drawable.ic_device_4
                result.title = getString2(R.string.device_space)
            }
            7 -> {
                result.icon = R.drawable.ic_device_14
                result.title = getString2(R.string.upgrade_firmware)
            }
            8 -> {
                result.icon = R.drawable.ic_device_11
                result.title = getString2(R.string.settings)
            }
            9 -> {
                result.icon = R.drawable.ic_device_5
                result.title = getString2(R.string.receive_score)
            }
            273 -> {
                result.icon = R.drawable.ic_fee_setting
                result.title = getString2(R.string.settting_join_way)
            }
            274 -> {
                result.icon = R.drawable.ic_fee_setting
                result.title = getString2(R.string.purchase_flow_fee_ways)
            }
            275 -> {
                result.icon = R.drawable.ic_device_7
                result.title = getString2(R.string.device_lan_access)
            }
            515 -> {
                result.icon = R.drawable.icon_add_device
                result.title = getString2(R.string.hd_format)
            }
            516 -> {
                result.icon = R.drawable.icon_edit_traffic
                result.title = getString2(R.string.modify_price)
            }
            257 -> {
                result.icon = R.drawable.icon_edit_dev_name
                result.title = getString2(R.string.modify_dev_name)
            }
            258 -> {
                result.icon = R.drawable.icon_edit_note
                result.title = getString2(R.string.modify_remark_name)
            }
            259 -> {
                result.icon = R.drawable.ic_device_3
                result.title = getString2(R.string.members_mng)
            }
            262->{
                result.icon = R.drawable.ic_device_13
                result.title = getString2(R.string.app_mng)
            }
            261 -> {
                result.icon = R.drawable.ic_device_7
                result.title = getString2(R.string.view_remote_management)
            }
            260 -> {
                result.icon = R.drawable.ic_device_6
                result.title = getString2(R.string.node_config)
            }
            264 -> {
                result.icon = R.drawable.ic_device_8
                result.title = getString2(R.string.device_reboot)
            }
            265 -> {
                result.icon = R.drawable.ic_device_9
                result.title = getString2(R.string.device_power_off)
            }
            513 -> {
                result.icon = R.drawable.ic_device_6
                result.title = getString2(R.string.select_smartnode)
            }
            276 -> {
                result.icon = R.drawable.ic_alter_flow_fee_payer
                result.title = getString2(R.string.alter_flow_fee_payer)
            }
            277 -> {
                result.icon = R.drawable.ic_device_change_circle
                result.title = getString2(R.string.device_change_circle)
            }
            272 -> {
                result.icon = R.drawable.ic_device_10
                result.title = getString2(R.string.remove)
            }
        }
        // remark is never set here, so it is always null in the returned menu.
        return result
    }
    /**
     * Reads from the Application's resources, so it needs no Activity or attached fragment but
     * uses the application-level configuration. An id with no matching resource makes
     * Resources.getString throw NotFoundException.
     */
    fun getString2(@StringRes res: Int): String {
        return MyApplication.getInstance().resources.getString(res)
    }

    /**
     * Mutable data class: equals and hashCode cover all four fields, so changing a field after the
     * object is placed in a hash-based collection changes its hash.
     */
    data class DetailMenu(
        var function: Int = 0,
        var title: String? = null,
        var icon: Int = 0,
        var remark: String? = null
    )

    /**
     * Defaults give no titles, headerIcon -1, a visible back button, and an enabled,
     * non-full-width bottom button. createDetailFragment changes only some of these and never
     * touches bottomAddTitle or bottomAddIsEnable, which keep null and true.
     */
    data class ViewStatusParams(
        var headerIcon: Int = -1,
        var headerTitle: String? = null,
        var headerDescribe: String? = null,
        var headBackButtonVisibility: Int = View.VISIBLE,
        var bottomTitle: String? = null,
        var bottomIsEnable: Boolean = true,
        var bottomIsFullButton: Boolean = false,
        var bottomAddTitle: String? = null,
        var bottomAddIsEnable: Boolean = true
    )
}
