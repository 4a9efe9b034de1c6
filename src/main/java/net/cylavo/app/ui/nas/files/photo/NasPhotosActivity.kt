/*
 * Pages a device's pictures into a four-column grid through a view model built for that device id,
 * appending each page as it arrives and ending load-more after the last one. Picking a picture
 * hands it straight to the crop screen under REQUEST_CROP. The crop screen's answer clears the
 * pick and, when it is RESULT_OK, passes that result on to this screen's caller and closes it.
 */
package net.cylavo.app.ui.nas.files.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.files.configbrief.ConfigBriefCheckActivity
import net.cylavo.app.ui.nas.images.ImageGroupMode
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.BaseActivity

/**
 * Picks one of a NAS device's pictures as the device's or circle's brief picture (extras
 * "deviceid", "function_for" "device"|"cycle", "function_type" 4 cover | 2 avatar): the pick is
 * cropped and saved by ConfigBriefCheckActivity, and a saved brief closes this screen with
 * RESULT_OK.
 */
class NasPhotosActivity : BaseActivity() {
    private lateinit var viewModel: NasPhotosViewModel
    private lateinit var adapter: NasPhotosAdapter

    override fun getLayoutId() = R.layout.activity_nas_photos

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no device id the screen closes before anything is built.
        val devId = deviceId ?: return finish()
        // A factory is needed because the model takes the device id in its constructor; being
        // scoped to this activity, the same model is handed back on later gets for the activity.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = NasPhotosViewModel(application, devId) as T
        }).get(NasPhotosViewModel::class.java)
        // A function_type of 2 shows the avatar title; any other value, including a missing extra
        // read as 0, shows the cover title.
        findViewById<TextView>(R.id.itb_tv_title).setText(
            if (intent.getIntExtra("function_type", 0) == 2) R.string.change_avatar else R.string.change_cover)
        findViewById<ImageView>(R.id.itb_iv_left).setOnClickListener { finish() }
        adapter = NasPhotosAdapter(this, viewModel, object : NasPhotosAdapter.SelectionListener {
            override fun onPhotoClick(position: Int) {}

            override fun onSelectionChanged() {
                // Only the first picked photo is used; a change that leaves nothing picked opens
                // nothing.
                val photo = adapter.selectedPhotos.firstOrNull() ?: return
                ConfigBriefCheckActivity.launchRemote(this@NasPhotosActivity, devId, intent.getStringExtra("function_for"),
                    intent.getIntExtra("function_type", 0), REQUEST_CROP, photo.allPath)
            }

            override fun onSelectionLimitReached() {}
        }, true, 1)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(this@NasPhotosActivity, 4)
            adapter = this@NasPhotosActivity.adapter
        }
        adapter.setOnLoadMoreListener({ viewModel.refresh() }, findViewById(R.id.recyclerView))
        viewModel.photoList.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // Pages are appended, so the grid grows with each load-more rather than being
                    // replaced.
                    adapter.addData(resource.data ?: emptyList())
                    // For example, currentPage 0 with totalPages 3 gives 1 < 3, so more can load;
                    // currentPage 2 gives 3 < 3, which is false, so load-more ends.
                    if (viewModel.sectionInfo.currentPage + 1 < viewModel.sectionInfo.totalPages) adapter.loadMoreComplete()
                    else adapter.loadMoreEnd(true)
                }
                Status.ERROR -> {
                    // The failed state lets the user retry the load-more.
                    adapter.loadMoreFail()
                    ToastUtils.showToast(resource.message)
                }
                else -> {}
            }
        }
        viewModel.loadPhotoSection(devId, ImageGroupMode.DAY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CROP) {
            // The pick is cleared whatever the crop screen answers, so after a cancelled crop the
            // same picture can be picked again.
            adapter.clearSelection()
            adapter.notifyDataSetChanged()
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        /**
         * This code is used only between this screen and the crop screen; the caller gets its own
         * requestCode back from start.
         */
        private const val REQUEST_CROP = 1

        @JvmStatic
        fun start(activity: Activity, devId: String, functionFor: String, functionType: Int, requestCode: Int) {
            // The caller hears RESULT_OK under requestCode only once a brief has been saved.
            activity.startActivityForResult(Intent(activity, NasPhotosActivity::class.java)
                .putExtra("deviceid", devId)
                .putExtra("function_for", functionFor)
                .putExtra("function_type", functionType), requestCode)
        }
    }
}
