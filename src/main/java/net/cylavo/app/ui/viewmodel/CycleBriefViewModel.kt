/*
 * Holds the brief list of one device under the "cycle" type and shows a bottom menu for changing
 * its cover, avatar or summary. Calling setDeviceId drives everything. It feeds deviceIdLive,
 * which switchMap turns into a fresh BriefApi.getBriefs query exposed through getBriefs, and it
 * starts CycleManager for that id. Until setDeviceId runs, getBriefs emits nothing.
 */
package net.cylavo.app.ui.viewmodel

import android.app.Activity
import android.content.Intent
import android.widget.PopupWindow
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import libs.source.common.AppContext
import app.device.db.BriefApi
import io.obnolia.mobile.R
import net.cylavo.app.ui.activity.circle.EditCircleBriefActivity
import net.cylavo.app.ui.nas.files.photo.NasPhotosActivity
import net.cylavo.app.user.CycleManager
import net.cylavo.app.util.BottomPopup
import net.valnerel.common.vo.BriefModel
import net.valnerel.nascommon.viewmodel.FileListViewModel

class CycleBriefViewModel : FileListViewModel() {
    private val briefsLive: LiveData<List<BriefModel>>
    private val appContext = AppContext
    private val briefsMediator = MediatorLiveData<List<BriefModel>>()
    private val deviceIdLive = MutableLiveData<String>()

    init {
        // switchMap swaps the source on each new id, so results still arriving for an earlier
        // device are dropped. The query only runs while the returned LiveData has an active
        // observer.
        briefsLive = Transformations.switchMap(deviceIdLive) {
            BriefApi.getBriefs(it, "cycle")
        }
    }

    fun getBriefs(): LiveData<List<BriefModel>> {
        return briefsLive
    }

    fun showOptions(activity: Activity, deviceid: String, ids: IntArray, result: (Intent, Int) -> Unit) {
        BottomPopup.show(activity, ids, object : BottomPopup.OnBottomItemClickListener {
            override fun onItemSelected(strResId: Int, popWindow: PopupWindow) {
                // Cover and avatar open the photo picker directly. Summary hands the Intent and
                // 1029 back to the caller to launch. Any id with no branch here only closes the
                // popup.
                when (strResId) {
                    R.string.change_cover -> {
                        NasPhotosActivity.start(activity, deviceid, "cycle", 4, 1031)
                    }
                    R.string.change_avatar -> {

                        NasPhotosActivity.start(activity, deviceid, "cycle", 2, 1030)
                    }
                    R.string.edit_summary -> {
                        result(Intent(activity, EditCircleBriefActivity::class.java)
                                .putExtra("deviceid", deviceid), 1029)
                    }
                }
                popWindow.dismiss()
            }
        })
    }

    fun setDeviceId(deviceId: String) {
        // Repeating the current id does nothing, so neither the query nor CycleManager restarts.
        // Assigning value must happen on the main thread.
        if (deviceIdLive.value == null || deviceIdLive.value != deviceId) {
            this.deviceIdLive.value = deviceId
            CycleManager.startCycle(deviceId, "cycle", 7, true)
        }
    }
}
