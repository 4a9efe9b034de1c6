/*
 * Shows a bottom menu for changing a device's avatar, cover or summary. It works like
 * CycleBriefViewModel's showOptions but passes "device" instead of "cycle" as the type to the
 * photo picker.
 */
package net.cylavo.app.ui.viewmodel

import android.app.Activity
import android.content.Intent
import android.widget.PopupWindow
import androidx.lifecycle.MediatorLiveData
import libs.source.common.AppContext
import io.obnolia.mobile.R
import net.cylavo.app.ui.activity.dev.EditDevBriefActivity
import net.cylavo.app.ui.nas.files.photo.NasPhotosActivity
import net.cylavo.app.util.BottomPopup
import net.valnerel.common.vo.BriefModel
import net.valnerel.nascommon.viewmodel.FileListViewModel

class DevBriefViewModel : FileListViewModel() {
    private val appContext = AppContext
    private val briefsMediator = MediatorLiveData<List<BriefModel>>()
    private val briefCache = HashMap<String, BriefModel>()

    /**
     * By default the menu lists avatar, cover and summary in that order. Passing ids limits or
     * reorders it, and an id with no branch below only dismisses the popup.
     */
    fun showOptions(activity: Activity, deviceid: String, ids: IntArray = intArrayOf(R.string.change_avatar, R.string.change_cover, R.string.edit_summary), result: (Intent, Int) -> Unit) {
        BottomPopup.show(activity, ids, object : BottomPopup.OnBottomItemClickListener {
            override fun onItemSelected(strResId: Int, popWindow: PopupWindow) {
                when (strResId) {
                    R.string.change_cover -> {
                        NasPhotosActivity.start(activity, deviceid, "device", 4, 1031)
                    }
                    R.string.change_avatar -> {
                        NasPhotosActivity.start(activity, deviceid, "device", 2, 1030)
                    }
                    // The summary editor is not started here. The Intent and 1029 go to result, so
                    // the caller decides how to launch it.
                    R.string.edit_summary -> {
                        result(Intent(activity, EditDevBriefActivity::class.java)
                                .putExtra("deviceid", deviceid), 1029)
                    }
                }
                popWindow.dismiss()
            }
        })
    }
}
