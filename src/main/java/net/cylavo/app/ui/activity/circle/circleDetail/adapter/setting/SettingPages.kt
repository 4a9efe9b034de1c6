/*
 * Settings rows are built once, at init, from menu codes through CircleDetailMenus, and which rows
 * appear depends on whether the account's level in the network record is 0. Actions that change
 * the circle go through SettingsViewModel, whose calls return LiveData observed on the fragment's
 * view lifecycle. After a rename or delete, the bound networks are requested again before the
 * detail view model emits its event.
 */
package net.cylavo.app.ui.activity.circle.circleDetail.adapter.setting

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import app.device.db.NetworkRepository
import io.obnolia.mobile.R
import net.cylavo.app.repository.CircleRepository
import net.cylavo.app.repository.DeviceRepository2
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailFragmentDirections
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailMenus
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.CircleSettingFeesActivity
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.RowsCircleAdapter
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow
import net.cylavo.app.ui.viewmodel.CycleBriefViewModel
import net.cylavo.app.util.DialogHelper
import net.valnerel.cmapi.CmApi

/** Leaving the circle: the account removes itself from its members; its owner renames or deletes it. */
class SettingsViewModel : CircleDetailBaseViewModel() {
    /**
     * Removes the current account's own user id from the members; when baseInfo is null, a null
     * user id is passed on.
     */
    fun exit(): LiveData<Boolean> =
        CircleRepository().removeMember(networkId, CmApi.getInstance().baseInfo?.userId, loaderListener)

    fun rename(name: String) =
        DeviceRepository2().changeCircle("rename", networkId, loaderListener, "networkname" to name)

    fun delete() = DeviceRepository2().changeCircle("delete", networkId, loaderListener)
}

/**
 * Page 6: the circle's settings: its main device server (page 7), its join ways, its brief (avatar,
 * cover or summary, kept by the main device server), its name and deleting it (the owner) and
 * leaving it (a member who is not the owner).
 */
class SettingsAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: SettingsViewModel,
                      private val nav: NavController) : RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        // A missing network record counts as not the owner, so only the join ways, the brief and
        // the exit rows appear.
        val owner = network?.userLevel == 0
        val list = mutableListOf<DetailRow>()
        if (owner) list += row(7) { nav.navigate(CircleDetailFragmentDirections.enterDetailAction(7)) }
        list += row(8) {
            fragment.startActivity(Intent(fragment.requireContext(), CircleSettingFeesActivity::class.java)
                .putExtra("network_id", viewModel.networkId))
        }
        list += row(18) {
            // The brief row does nothing until detail.deviceIdData holds a value; the chosen
            // option's intent is started for result from the fragment, so the result comes back to
            // the fragment.
            detail.deviceIdData.value?.let { id ->
                ViewModelProvider(fragment).get(CycleBriefViewModel::class.java).showOptions(fragment.requireActivity(), id,
                    intArrayOf(R.string.change_avatar, R.string.change_cover, R.string.edit_summary)) { intent, code ->
                    fragment.startActivityForResult(intent, code)
                }
            }
        }
        if (owner) list += row(17) {
            // The dialog starts from the current network name, or from an empty text when there is
            // no record, and the typed name is sent as networkname.
            DialogHelper.showEditDialog(fragment.requireContext(), str(R.string.alter_circle_name),
                network?.netName ?: "", str(R.string.circle_name), str(R.string.confirm), { _, name, dialog, _ ->
                    dialog.dismiss()
                    viewModel.rename(name).observe(fragment.viewLifecycleOwner) {
                        NetworkRepository.requestBindNets()
                        detail.emitEmptyEvent()
                    }
                }, str(R.string.cancel), { _, _, dialog, _ -> dialog.dismiss() })
        }
        if (owner) list += row(8196) {
            DialogHelper.showTwoButtonDialog(fragment.requireContext(), str(R.string.delete), str(R.string.confirm),
                { _, _, dialog, _ ->
                    dialog.dismiss()
                    // After a delete, both the bound networks and the devices are refreshed before
                    // the screen closes.
                    viewModel.delete().observe(fragment.viewLifecycleOwner) {
                        NetworkRepository.requestBindNets()
                        CmApi.getInstance().refreshDevices()
                        detail.emitCloseEvent()
                    }
                }, str(R.string.cancel), { _, _, dialog, _ -> dialog.dismiss() })
        }
        if (!owner) list += row(9) {
            DialogHelper.showTwoButtonDialog(fragment.requireContext(), str(R.string.exit_circle), str(R.string.confirm),
                { _, _, dialog, _ ->
                    dialog.dismiss()
                    // The screen closes only when the server answers true; a false answer leaves
                    // the page open.
                    viewModel.exit().observe(fragment.viewLifecycleOwner) { ok -> if (ok) detail.emitCloseEvent() }
                }, str(R.string.cancel), { _, _, dialog, _ -> dialog.dismiss() })
        }
        rows = list
    }

    /**
     * The title and icon come from the menu entry for the code; the clicked view is ignored and
     * only the given action runs.
     */
    private fun row(code: Int, action: () -> Unit) =
        CircleDetailMenus.createDetailMenu(code).let { DetailRow(it.title, icon = it.icon) { action() } }
}
