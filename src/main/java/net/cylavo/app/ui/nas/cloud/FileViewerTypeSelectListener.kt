/*
 * Applies a file view type picked in the menu: toggles list mode on the fragment, persists the
 * choice in device settings, refreshes the view type, then closes the menu.
 */
package net.cylavo.app.ui.nas.cloud

import net.cylavo.app.ui.nas.widget.ItemSelectListener
import net.cylavo.app.ui.nas.widget.SortMenuPopup2
import net.valnerel.nascommon.model.FileViewType
import net.valnerel.nascommon.objectbox.DeviceSettingsHelper

class FileViewerTypeSelectListener(private val menu: SortMenuPopup2, private val fragment: VP2QuickCloudNavFragment) : ItemSelectListener<FileViewType> {
    override fun onItemSelected(selected: FileViewType) {
        fragment.setListShown(selected==FileViewType.LIST)
        fragment.getDeviceSettings()?.let {
            // Stored as the enum ordinal, so reordering FileViewType changes what saved values
            // mean.
            it.fileViewerType = selected.ordinal
        }
        DeviceSettingsHelper.updateDeviceSettings(fragment.getDeviceSettings())
        VP2QuickCloudNavFragment.refreshFileViewType(fragment, fragment.getFileViewType())
        menu.dismiss()
    }
}
