/*
 * Debounces taps on a search button, then either opens the search screen through navigation,
 * passing the current device, file type, its space ids and the selected folder path, or expands
 * the fragment's inline search panel.
 */
package net.cylavo.app.ui.nas.cloud

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.navigation.NavController
import io.obnolia.mobile.R
import net.cylavo.app.ui.nas.search.SearchFragmentArgs
import net.valnerel.nascommon.model.FileSpaceHelper
import org.prirarel.libwidget.ClickDebounceUtil
import lib.media.check.core.MediaChecker

class SearchClickListener(private val target: View, private val interval: Long, private val fragment: VP2QuickCloudNavFragment) : View.OnClickListener {
    public override fun onClick(view: View) {
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - ClickDebounceUtil.getLastClickTime(this.target) > this.interval || this.target is Checkable) {
            ClickDebounceUtil.setLastClickTime(this.target, curClickTime)
            val v = this.target as ImageView
            val controller: NavController? = NavControllerHelper.getNavController(this.fragment)
            val deviceId = VP2QuickCloudNavFragment.getFileLocation(this.fragment).getDeviceId()
            // Navigation is used only when MediaChecker reports the device as media and a
            // NavController exists; otherwise the inline panel is expanded instead.
            if (MediaChecker.getInstance().isMedia(deviceId) && controller != null) {
                val fileType = VP2QuickCloudNavFragment.getFileLocation(this.fragment).getFileType()
                var path = VP2QuickCloudNavFragment.getFileSelection(this.fragment)?.getPath()
                // A null selection path stays null and reaches SearchFragmentArgs as null; a
                // present path is normalized first.
                path = path?.let {
                    FileSpaceHelper.normalizePath(it)
                }
                val spaceIds = FileSpaceHelper.spaceIdsOfType(fileType)
                val searchFragmentArgs = SearchFragmentArgs(deviceId, fileType, spaceIds, path)
                controller.navigate(R.id.action_global_searchFragment, searchFragmentArgs.toBundle())
            } else {
                // The non-null assertion throws if the fragment has no search panel at this point.
                VP2QuickCloudNavFragment.getSearchPanel(this.fragment)!!.isExpanded = true
            }
        }
    }
}
