/*
 * Turns integer function codes into what the circle detail screens show. createDetailMenu builds a
 * menu entry with an icon and a localized title, and createCircleDetailPage builds the page behind
 * a code. For a page, the code picks a view model class and fetches it from the fragment's own
 * ViewModelStore. That view model is initialized with the network id and the load and refresh
 * listeners of the shared CircleDetailViewModel, then given a freshly filled ViewStatusParams. The
 * matching adapter is built from the fragment, the shared view model and the item view model, and
 * returned. Text comes from application resources through getResString, and the only state kept
 * between calls is the view models held by the fragment's store.
 */
package net.cylavo.app.ui.activity.circle.circleDetail

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import io.obnolia.mobile.R
import net.cylavo.app.base.MyApplication
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.BenefitsAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.CircleInfoAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.CircleInfoViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.CircleItemAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.CircleJoinAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.CircleJoinViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.CircleTypeAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.CircleTypeViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.DeviceSelectAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.CircleDetailViewModel as DeviceSelectViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.device.DeviceInfoAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.device.DeviceInfoViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.device.DeviceListAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.device.DeviceListViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.device.EnDeviceAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.device.EnDeviceViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.device.OwnDeviceAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.device.OwnDeviceSelectAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.device.OwnDeviceViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.manager.CircleManagerAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.fee.EnSettingFeesAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.fee.EnSettingFeesViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.fee.FeeRecordsAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.fee.FeeRecordsViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.fee.PurchaseAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.fee.PurchaseViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.nav.CircleNavAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.member.MemberDetailAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.member.MemberDetailViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.member.MembersAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.member.MembersViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.setting.SettingsAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.setting.SettingsViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.share.CircleShareAdapter
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.share.CircleShareViewModel

/**
 * Neither method keeps anything of its own between calls, so repeated calls with the same code
 * give equal menus or freshly configured pages.
 */
object CircleDetailMenus {

      /**
       * One entry of the detail menu. For the codes both methods handle, function holds the same
       * code that createCircleDetailPage switches on. icon is a drawable resource id; it stays 0,
       * and title stays null, when createDetailMenu has no branch for the code.
       */
      data class DetailMenu (
          var function: Int = 0,
                    var title: String? = null,
                    var icon: Int = 0)

     /**
      * Display settings a page hands to its item view model; headBackButtonVisibility takes a View
      * visibility constant such as View.VISIBLE or View.GONE. No branch in this file sets
      * headerIcon, bottomAddTitle or bottomAddIsEnable, so every page built here carries -1, null
      * and true for them.
      */
     data class ViewStatusParams(
        var headerIcon: Int = -1,
        var headerTitle: String? = null,
        var headerDescribe: String? = null,
        var headBackButtonVisibility: Int = View.VISIBLE,
        var bottomTitle: String? = null,
        var bottomIsEnable :Boolean = true,
        var bottomIsFullButton :Boolean = false,
        var bottomAddTitle:String? = null,
        var bottomAddIsEnable :Boolean = true
    )

    /**
     * Builds a menu entry for a code. Example: createDetailMenu(3) gives function 3, icon
     * ic_device_3 and the members_mng string as title. createDetailMenu(10) matches no branch and
     * comes back with function 10, icon 0 and a null title. The code is stored before the when, so
     * it is kept even when no branch matches.
     */
    fun createDetailMenu(function :Int): DetailMenu {
        val detailMenu = DetailMenu()
        detailMenu.function = function
        // 根据功能编号设置菜单图标和标题
        when(function){
            // The menu title for code 1 is details_file, while the page built for code 1 uses
            // circle_manager as its header title and details_file only as its description.
            1 -> {
                detailMenu.icon =R.drawable.ic_device_1
                detailMenu.title = getResString(R.string.details_file)
            }
            2 -> {
                detailMenu.icon =R.drawable.ic_device_2
                detailMenu.title = getResString(R.string.circle_share)
            }
            3 -> {
                detailMenu.icon =R.drawable.ic_device_3
                detailMenu.title = getResString(R.string.members_mng)
            }
            4 -> {
                detailMenu.icon =R.drawable.ic_en_server_manager
                detailMenu.title = getResString(R.string.en_device_manager)
            }
            5 -> {
                detailMenu.icon =R.drawable.icon_me_dev_traffic
                detailMenu.title = getResString(R.string.view_benefits)
            }

            6 -> {
                detailMenu.icon =R.drawable.ic_device_11
                detailMenu.title = getResString(R.string.settings)
            }
            7 -> {
                detailMenu.icon =R.drawable.ic_en_server_setting
                detailMenu.title = getResString(R.string.setting_main_en_device)
            }
            8 -> {
                detailMenu.icon =R.drawable.ic_set_charge_items
                detailMenu.title = getResString(R.string.settting_join_way)
            }
            // Codes 9 and 8196 share the ic_device_10 icon and differ only in title.
            9 -> {
                detailMenu.icon =R.drawable.ic_device_10
                detailMenu.title = getResString(R.string.exit_circle)
            }
            16 -> {
                detailMenu.icon =R.drawable.icon_me_devmng
                detailMenu.title = getResString(R.string.circle_own_device)
            }
            17 -> {
                detailMenu.icon =R.drawable.icon_edit_dev_name
                detailMenu.title = getResString(R.string.alter_circle_name)
            }
            18 -> {
                detailMenu.icon =R.drawable.ic_summary
                detailMenu.title = getResString(R.string.summary)
            }
            // The 41xx codes are listed out of numeric order. As every case is a distinct
            // constant, the order of the branches does not change which one runs.
            4101 -> {
                detailMenu.icon =R.drawable.ic_buy_traffic
                detailMenu.title = getResString(R.string.purchase_flow_fee_ways)
            }
            4100 -> {
                detailMenu.icon =R.drawable.ic_my_paid_item
                detailMenu.title = getResString(R.string.own_fee_records)
            }
            4102 -> {
                detailMenu.icon =R.drawable.ic_set_en_commission
                detailMenu.title = getResString(R.string.setting_en_setting_fees)
            }
            8196 -> {
                detailMenu.icon =R.drawable.ic_device_10
                detailMenu.title = getResString(R.string.delete)
            }
        }
        /**
         * A code without a branch above returns here with its title still null, so whatever
         * displays the entry must handle a null title.
         */
        return detailMenu
    }

    /**
     * Resolves a string id against the application's resources, so no Activity or Fragment is
     * needed to call it. An id that does not name a string resource makes Resources.getString
     * throw Resources.NotFoundException.
     */
    fun getResString(id: Int): String {
        return MyApplication.getInstance().resources.getString(id)
    }

    /**
     * 设置功能页的头部信息和底部信息
     * 创建不同功能对应的适配器
     */
    fun createCircleDetailPage(
        menuItem :Int,
        fragment: Fragment,
        detailViewModel:CircleDetailViewModel,
        navController :NavController
    ): CircleItemAdapter<CircleDetailBaseViewModel> {
        // A new ViewStatusParams per call, so fields set for one page never leak into the next.
        // Every field a branch leaves alone keeps its default; for example, the back button stays
        // View.VISIBLE and the bottom button enabled.
        val viewStatus = ViewStatusParams()
        // Each branch ends with an adapter constructor, which is the value of the when and so of
        // the method. Every adapter here must therefore be a
        // CircleItemAdapter<CircleDetailBaseViewModel>. All branches follow one order: get the
        // view model, initialize it, fill and set the status, then build the adapter.
        return when(menuItem){
            4 -> {
                // createViewModelLazy yields a delegate whose value is fetched on first read from
                // fragment.viewModelStore, keyed by the class. A second call for the same fragment
                // and class therefore returns the same instance. That first read happens on the
                // next line; if the fragment is detached from its FragmentManager then, reading
                // its viewModelStore throws IllegalStateException.
                val itemViewModel: EnDeviceViewModel by fragment.createViewModelLazy(EnDeviceViewModel::class,{fragment.viewModelStore})
                // Copies the network id and both listeners from the shared view model into the
                // page's view model. Because the instance may be reused, this runs again on every
                // call.
                itemViewModel.initialize(detailViewModel.networkId,detailViewModel.loadListener,detailViewModel.refreshListener)

                viewStatus.headerTitle = getResString(R.string.en_device_manager)
                viewStatus.headerDescribe = getResString(R.string.en_device_manager)
                // The bottom button spans the full width with bottomTitle set to add_en_server,
                // and keeps its default enabled state.
                viewStatus.bottomIsFullButton = true
                viewStatus.bottomTitle = getResString(R.string.add_en_server)
                itemViewModel.setViewStatus(viewStatus)
                EnDeviceAdapter(fragment,detailViewModel,itemViewModel)
            }
            // Members page: only the header is set, so the bottom fields stay at their defaults
            // with a null bottom title.
            3 -> {
                val itemViewModel: MembersViewModel by fragment.createViewModelLazy(MembersViewModel::class,{fragment.viewModelStore})
                itemViewModel.initialize(detailViewModel.networkId,detailViewModel.loadListener,detailViewModel.refreshListener)
                viewStatus.headerTitle = getResString(R.string.members_mng)
                viewStatus.headerDescribe = getResString(R.string.members_mng)
                itemViewModel.setViewStatus(viewStatus)
                MembersAdapter(fragment,detailViewModel,itemViewModel)
            }
            // Codes 16 and 8201 both use OwnDeviceViewModel, so within one fragment they share a
            // single instance, and whichever page was built last has set its status.
            16 -> {
                val itemViewModel: OwnDeviceViewModel by fragment.createViewModelLazy(OwnDeviceViewModel::class,{fragment.viewModelStore})
                itemViewModel.initialize(detailViewModel.networkId,detailViewModel.loadListener,detailViewModel.refreshListener)
                viewStatus.headerTitle = getResString(R.string.circle_own_device)
                viewStatus.headerDescribe = getResString(R.string.circle_own_device)
                // A full-width bottom button is requested but no bottomTitle is set, so that stays
                // null.
                viewStatus.bottomIsFullButton = true
                itemViewModel.setViewStatus(viewStatus)
                OwnDeviceAdapter(fragment,detailViewModel,itemViewModel)
            }
            // Code 1 uses the base view model class itself. Codes 0 and 5 do too, so those three
            // pages share one instance per fragment.
            1 -> {
                val itemViewModel: CircleDetailBaseViewModel by fragment.createViewModelLazy(
                    CircleDetailBaseViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.circle_manager)
                viewStatus.headerDescribe = getResString(R.string.details_file)
                itemViewModel.setViewStatus(viewStatus)
                CircleManagerAdapter(fragment, detailViewModel, itemViewModel)
            }
            2 -> {
                val itemViewModel: CircleShareViewModel by fragment.createViewModelLazy(
                    CircleShareViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.circle_share)
                viewStatus.headerDescribe = getResString(R.string.circle_share)
                // The share button starts disabled; it is shown full width with the share string
                // as its title.
                viewStatus.bottomIsEnable = false
                viewStatus.bottomTitle = getResString(R.string.share)
                viewStatus.bottomIsFullButton = true
                itemViewModel.setViewStatus(viewStatus)
                CircleShareAdapter(fragment, detailViewModel, itemViewModel)
            }
            6 -> {
                val itemViewModel: SettingsViewModel by fragment.createViewModelLazy(
                    SettingsViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.settings)
                viewStatus.headerDescribe = getResString(R.string.settings)
                itemViewModel.setViewStatus(viewStatus)
                // Only the settings page and the navigation page for code 0 receive the
                // NavController.
                SettingsAdapter(fragment, detailViewModel, itemViewModel,navController)
            }
            4101 ->{

                val itemViewModel: PurchaseViewModel by fragment.createViewModelLazy(
                    PurchaseViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.purchase_flow_fee_ways)
                viewStatus.headerDescribe = getResString(R.string.purchase_flow_fee_ways)
                viewStatus.bottomIsFullButton = true
                viewStatus.bottomTitle = getResString(R.string.purchase)
                // The purchase button starts disabled, like the share button for code 2.
                viewStatus.bottomIsEnable = false
                itemViewModel.setViewStatus(viewStatus)
                PurchaseAdapter( fragment, detailViewModel, itemViewModel)
            }
            // Codes 4100 and 4102 only set the header, using the same string for title and
            // description.
            4100 ->{
                val itemViewModel: FeeRecordsViewModel by fragment.createViewModelLazy(
                    FeeRecordsViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.own_fee_records)
                viewStatus.headerDescribe = getResString(R.string.own_fee_records)
                itemViewModel.setViewStatus(viewStatus)
                FeeRecordsAdapter( fragment, detailViewModel, itemViewModel)
            }
            4102 ->{
                val itemViewModel: EnSettingFeesViewModel by fragment.createViewModelLazy(
                    EnSettingFeesViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.setting_en_setting_fees)
                viewStatus.headerDescribe = getResString(R.string.setting_en_setting_fees)
                itemViewModel.setViewStatus(viewStatus)
                EnSettingFeesAdapter( fragment, detailViewModel, itemViewModel)
            }
            // Codes 8193, 8194 and 8195 set nothing but a hidden back button, so their headerTitle
            // and headerDescribe stay null.
            8193 ->{
                val itemViewModel: CircleInfoViewModel by fragment.createViewModelLazy(
                    CircleInfoViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headBackButtonVisibility = View.GONE
                itemViewModel.setViewStatus(viewStatus)
                CircleInfoAdapter(fragment, detailViewModel, itemViewModel)
            }
            8194 ->{
                val itemViewModel: DeviceInfoViewModel by fragment.createViewModelLazy(
                    DeviceInfoViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headBackButtonVisibility = View.GONE
                itemViewModel.setViewStatus(viewStatus)
                DeviceInfoAdapter(fragment, detailViewModel, itemViewModel)
            }
            8200 -> {
                val itemViewModel: CircleJoinViewModel by fragment.createViewModelLazy(
                    CircleJoinViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.add_share_circle)
                viewStatus.headerDescribe = getResString(R.string.please_select_jion_way)
                viewStatus.bottomIsFullButton = true
                // This confirm button keeps the default enabled state, unlike the confirm buttons
                // for codes 7, 4097 and 4098, which start disabled.
                viewStatus.bottomTitle = getResString(R.string.confirm)

                itemViewModel.setViewStatus(viewStatus)
                CircleJoinAdapter(fragment, detailViewModel, itemViewModel)
            }
            // DeviceListViewModel is the one item view model imported from the circleDetail.device
            // package rather than the adapter packages.
            7 ->{
                val itemViewModel: DeviceListViewModel by fragment.createViewModelLazy(
                    DeviceListViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.setting_main_en_device)
                viewStatus.headerDescribe = getResString(R.string.set_main_en_server_hint)

                viewStatus.bottomIsFullButton = true
                viewStatus.bottomTitle = getResString(R.string.confirm)
                viewStatus.bottomIsEnable = false
                itemViewModel.setViewStatus(viewStatus)
                DeviceListAdapter( fragment, detailViewModel, itemViewModel)
            }
            4097 -> {
                // DeviceSelectViewModel is an import alias for the CircleDetailViewModel in the
                // adapter package. That is a different class from the same-package
                // CircleDetailViewModel of the detailViewModel parameter. Codes 4097 and 4098 and
                // the else branch all use it, so they share one instance per fragment.
                val itemViewModel: DeviceSelectViewModel by fragment.createViewModelLazy(
                    DeviceSelectViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.add_en_server)
                viewStatus.headerDescribe = getResString(R.string.select_own_en_device)
                // Header text is set but the back button is hidden, and the confirm button starts
                // disabled.
                viewStatus.headBackButtonVisibility = View.GONE
                viewStatus.bottomIsFullButton = true
                viewStatus.bottomTitle = getResString(R.string.confirm)
                viewStatus.bottomIsEnable = false
                itemViewModel.setViewStatus(viewStatus)
                DeviceSelectAdapter( fragment, detailViewModel, itemViewModel)
            }
            // Uses OwnDeviceViewModel with every status field at its default, and pairs it with
            // OwnDeviceSelectAdapter instead of the OwnDeviceAdapter used for code 16.
            8201 -> {
                val itemViewModel: OwnDeviceViewModel by fragment.createViewModelLazy(
                    OwnDeviceViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )

                itemViewModel.setViewStatus(viewStatus)
                OwnDeviceSelectAdapter(fragment, detailViewModel, itemViewModel)
            }
            // Same view model class, adapter and button setup as code 4097; only the header
            // strings differ, add_circle_new_device and select_own_device.
            4098 -> {
                val itemViewModel: DeviceSelectViewModel by fragment.createViewModelLazy(
                    DeviceSelectViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.add_circle_new_device)
                viewStatus.headerDescribe = getResString(R.string.select_own_device)
                viewStatus.headBackButtonVisibility = View.GONE
                viewStatus.bottomIsFullButton = true
                viewStatus.bottomTitle = getResString(R.string.confirm)
                viewStatus.bottomIsEnable = false
                itemViewModel.setViewStatus(viewStatus)
                DeviceSelectAdapter( fragment, detailViewModel, itemViewModel)
            }
            // Circle type page: the confirm button stays enabled and the back button visible.
            4099->{
                val itemViewModel: CircleTypeViewModel by fragment.createViewModelLazy(
                    CircleTypeViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.create_circle)
                viewStatus.headerDescribe = getResString(R.string.select_circle_type)
                viewStatus.bottomIsFullButton = true
                viewStatus.bottomTitle = getResString(R.string.confirm)
                itemViewModel.setViewStatus(viewStatus)
                CircleTypeAdapter( fragment, detailViewModel, itemViewModel)
            }
            // Code 0 has no entry in createDetailMenu. It builds the navigation page, headed
            // circle_manager, and passes the NavController on.
            0 ->{
                val itemViewModel: CircleDetailBaseViewModel by fragment.createViewModelLazy(
                    CircleDetailBaseViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.circle_manager)
                viewStatus.headerDescribe = getResString(R.string.circle_manager)
                itemViewModel.setViewStatus(viewStatus)
                CircleNavAdapter( fragment, detailViewModel, itemViewModel,navController)
            }
            5 -> {
                val itemViewModel: CircleDetailBaseViewModel by fragment.createViewModelLazy(
                    CircleDetailBaseViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headerTitle = getResString(R.string.view_benefits)
                viewStatus.headerDescribe = getResString(R.string.view_benefits)
                itemViewModel.setViewStatus(viewStatus)
                // BenefitsAdapter is the only adapter built without the shared detailViewModel. It
                // gets the fragment and the item view model alone, though the item view model was
                // still initialized from the shared one above.
                BenefitsAdapter(fragment, itemViewModel)
            }
            8195 -> {
                val itemViewModel: MemberDetailViewModel by fragment.createViewModelLazy(
                    MemberDetailViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                viewStatus.headBackButtonVisibility = View.GONE
                itemViewModel.setViewStatus(viewStatus)
                MemberDetailAdapter(fragment, detailViewModel, itemViewModel)
            }

            else ->{
                // Any code not listed above, including menu codes 8, 9, 17, 18 and 8196, lands
                // here. It gets a device selection page with every status field at its default.
                val itemViewModel: DeviceSelectViewModel by fragment.createViewModelLazy(
                    DeviceSelectViewModel::class,
                    { fragment.viewModelStore })
                itemViewModel.initialize(
                    detailViewModel.networkId,
                    detailViewModel.loadListener,
                    detailViewModel.refreshListener
                )
                // The untouched defaults are applied as they are: a visible back button, null
                // header strings, and an enabled, non-full bottom button with no title.
                itemViewModel.setViewStatus(viewStatus)
                DeviceSelectAdapter(fragment,detailViewModel,itemViewModel)
            }
        }
    }
}
