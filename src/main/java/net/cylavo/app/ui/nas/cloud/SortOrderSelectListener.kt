/*
 * Applies a sort order picked in the menu: updates the fragment, persists the ordinal in device
 * settings, and re-sorts the current selection's files.
 */
package net.cylavo.app.ui.nas.cloud

import net.cylavo.app.ui.nas.widget.ItemSelectListener
import net.cylavo.app.ui.nas.widget.SortMenuPopup2
import net.valnerel.nascommon.model.SortType2
import net.valnerel.nascommon.objectbox.DeviceSettingsHelper

class SortOrderSelectListener(private val menu: SortMenuPopup2, private val fragment: VP2QuickCloudNavFragment) : ItemSelectListener<SortType2> {
    override fun onItemSelected(selected: SortType2) {
        // Picking the order already in use does nothing, and the menu is left open in that case.
        if (selected != fragment.getSortType()) {
            fragment.setSortType(selected)
            fragment.getDeviceSettings()?.let {
                it.fileOrderType = selected.ordinal
            }
            DeviceSettingsHelper.updateDeviceSettings(fragment.getDeviceSettings())
            val files = VP2QuickCloudNavFragment.getFileSelection(fragment)?.files?.toList()
            fragment.refreshFiles(false, files)
            menu.dismiss()
        }
    }
}
