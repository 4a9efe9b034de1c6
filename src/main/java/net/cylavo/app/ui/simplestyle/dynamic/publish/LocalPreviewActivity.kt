/*
 * Shows a horizontally paged preview of photos and lets the user delete them, then return the
 * edited list. The photos come from an external list passed in the intent, or else from an album
 * item or the shared Result.photos list. onCreate prepares the window and loads photos through
 * loadExternalPhotos or loadAlbumPhotos, depending on whether the external extra is present, then
 * initViews builds the RecyclerView with a PagerSnapHelper. currentIndex is the shared cursor:
 * snapping, bottom-preview clicks and deletion all move it and refresh the counter text. Photo
 * taps toggle the toolbar through a Handler, and leaving through back or the back icon goes
 * through returnResult.
 */
package net.cylavo.app.ui.simplestyle.dynamic.publish

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.AlbumModel
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.PreviewFragment
import com.huantansheng.easyphotos.ui.adapter.PreviewPhotosAdapter
import com.huantansheng.easyphotos.result.Result
import com.huantansheng.easyphotos.setting.Setting
import com.huantansheng.easyphotos.utils.color.ColorUtils
import com.huantansheng.easyphotos.utils.system.SystemUtils
import io.obnolia.mobile.R
import kotlinx.android.synthetic.main.activity_local_preview_easy_photos.*

class LocalPreviewActivity : AppCompatActivity(), PreviewPhotosAdapter.OnClickListener, PreviewFragment.OnPreviewFragmentClickListener {
    // Working copy of the previewed photos; the adapter is built on this same list, so a removal
    // here must be followed by notifyDataSetChanged.
    private val photos: ArrayList<Photo> = ArrayList()
    private lateinit var adapter: PreviewPhotosAdapter
    private var hasExternalPhotos = false
    // Stays 0 (RESULT_CANCELED) until a delete sets RESULT_OK; returnResult reads it to decide
    // whether the list is sent back.
    private var resultCode = 0
    // Filled only on API 23 and up by applyStatusBarColor, so on older devices it is still 0 when
    // initViews tests it for white.
    private var statusBarColor = 0
    // startIndex is the photo shown first; currentIndex is the 0-based position of the photo now
    // snapped into view.
    private var startIndex = 0
    private var currentIndex = 0

    // Also read when the fade-out ends, so a showToolbar call during the fade keeps the toolbar
    // from being set GONE.
    private var toolbarVisible = false
    var decorView: View? = null
    // Bound to the looper of the thread that creates the activity; it orders the toolbar and
    // system UI tasks.
    private val handler = Handler()

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var snapHelper: PagerSnapHelper


    // With RESULT_OK, for example after one delete, the caller receives the shortened list under
    // keyOfPreviewExternalPhotos; otherwise it gets an empty intent with resultCode 0.
    private fun returnResult() = Intent().apply {
        if (resultCode == Activity.RESULT_OK) {
            putExtra("keyOfPreviewExternalPhotos", photos)
        }
    }.let {
        setResult(resultCode, it)
        finish()
    }

    /**
     * 淡出工具栏
     */
    private fun fadeOutToolbar() {
        val fadeOutAnim: Animation = AlphaAnimation(1.0f, 0.0f).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    if (!toolbarVisible) {
                        mToolBar.visibility = View.GONE
                    }
                }
            })
            duration = 300
        }
        // The system UI is hidden only after the 300 ms fade, and a pending showToolbarTask is
        // dropped so it cannot undo the fade.
        val duration = fadeOutAnim.duration
        mToolBar.startAnimation(fadeOutAnim)
        toolbarVisible = false
        handler.removeCallbacks(showToolbarTask)
        handler.postDelayed(systemUiTask, duration)
    }

    /**
     * 隐藏ActionBar
     */
    private fun hideActionBar() {
        supportActionBar?.hide()
    }

    // Reads decorView, which onCreate assigns before any toggle can post this task.
    private val systemUiTask = Runnable {
        SystemUtils.getInstance().systemUiHide(this, decorView)
    }

    private val showToolbarTask = Runnable {
        // The !! throws if the synthetic toolbar view cannot be found in the content view.
        mToolBar!!.visibility = View.VISIBLE
    }

    private fun loadAlbumPhotos() {
        val intent = intent
        val albumItemIndex = intent.getIntExtra("keyOfPreviewAlbumItemIndex", 0)
        // Clearing first keeps a repeated load from appending duplicates.
        photos.clear()
        // An index of -1 takes the shared list Result.photos instead of an album item.
        if (albumItemIndex == -1) {
            photos.addAll(Result.photos)
        } else {
            photos.addAll(AlbumModel.instance.getCurrAlbumItemPhotos(albumItemIndex))
        }
        // Defaults to 0 when no index is passed; it is not checked against photos.size.
        startIndex = intent.getIntExtra("keyOfPreviewPhotoIndex", 0)
        currentIndex = startIndex
        toolbarVisible = true
    }

    private fun loadExternalPhotos() {
        val intent: Intent = intent
        // The unchecked cast requires the extra to be an ArrayList of Photo; anything else throws
        // here.
        val externalPhotos = intent.getSerializableExtra("keyOfPreviewExternalPhotos") as ArrayList<Photo>
        photos.clear()
        photos.addAll(externalPhotos)
        if (intent.getBooleanExtra("keyOfPreviewExternalPhotosBottomPreview", false)) {
            // Assigns the same list object, so Result.photos and externalPhotos share later changes; launch
            // always passes false, so that path clears Result.photos.
            Result.photos = externalPhotos
        } else {
            Result.photos.clear()
        }
        startIndex = intent.getIntExtra("keyOfPreviewPhotoIndex", 0)
        currentIndex = startIndex
        toolbarVisible = true
    }

    private fun setupPhotoList() {
        adapter = PreviewPhotosAdapter(this, photos, this)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvPhotos.layoutManager = layoutManager
        rvPhotos.adapter = adapter
        rvPhotos.scrollToPosition(startIndex)
        snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rvPhotos)
        // On each scroll state change the snapped view is found; if its position equals
        // currentIndex nothing happens, otherwise the index and counter follow it, e.g. swiping
        // from the 2nd to the 3rd of 5 photos sets currentIndex to 2 and shows 3 of 5.
        rvPhotos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val snapView = snapHelper.findSnapView(layoutManager)
                if (snapView != null) {
                    val position = layoutManager.getPosition(snapView)
                    if (currentIndex == position) {
                        return
                    }
                    currentIndex = position
                    tvNumber.text = getString(R.string.preview_current_number_easy_photos,
                            currentIndex + 1, photos.size)
                    val holder = rvPhotos.getChildViewHolder(snapView) as PreviewPhotosAdapter.PreviewPhotosViewHolder
                }
            }
        })
        // The counter is 1-based: startIndex 0 with 4 photos shows 1 and 4.
        tvNumber.text = getString(R.string.preview_current_number_easy_photos, startIndex + 1, photos.size)
    }

    /**
     * 初始化View
     */
    private fun initViews() {
        // Outside full screen the root keeps clear of the system bars and the toolbar is pushed
        // down by the status bar height; dark status icons are set when the bar color is white.
        if (!SystemUtils.getInstance().isFullScreen(this)) {
            findViewById<FrameLayout>(R.id.m_root_view).fitsSystemWindows = true
            mToolBar.setPadding(0, SystemUtils.getInstance().getStatusBarHeight(this), 0, 0)
            if (ColorUtils.isWhiteColor(statusBarColor)) {
                SystemUtils.getInstance().setStatusDark(this, true)
            }
        }
        setupPhotoList()
    }

    /**
     * 显示Toolbar
     */
    private fun showToolbar() {
        SystemUtils.getInstance().systemUiShow(this, decorView)
        toolbarVisible = true
        // Cancels a system UI hide still pending from a recent fade-out, so it cannot run after
        // the bars are shown again.
        handler.removeCallbacks(systemUiTask)
        handler.post(showToolbarTask)
    }

    private fun toggleToolbar() {
        if (toolbarVisible) {
            fadeOutToolbar()
        } else {
            showToolbar()
        }
    }

    override fun onBackPressed() {
        returnResult()
    }

    override fun onDestroy() {
        // Setting.clear() runs only when this screen was opened with an external list.
        if (hasExternalPhotos) { //若是外部照片
            Setting.clear()
        }
        super.onDestroy()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                returnResult()
            }
            R.id.ivDelete -> {
                // 防止越界
                if (currentIndex < 0 || currentIndex >= photos.size) {
                    return
                }
                // Any delete marks the result OK, so the edited list is returned even if the user
                // then leaves with back.
                resultCode = Activity.RESULT_OK
                if (photos.size <= 1) { //删除到只剩下最后一张的情况
                    // Removing the only remaining photo ends the preview at once with an empty
                    // list.
                    photos.removeAt(currentIndex)
                    returnResult()
                } else {
                    photos.removeAt(currentIndex)
                    // Only removing the last item steps back: with 3 photos and currentIndex 2,
                    // two remain and currentIndex becomes 1; elsewhere the next photo slides into
                    // the same index.
                    currentIndex = if (currentIndex >= photos.size) currentIndex-1 else currentIndex
                    tvNumber.text = getString(R.string.preview_current_number_easy_photos, currentIndex + 1, photos.size)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // decorView must be set before the systemUiInit call and the later system UI tasks that read it.
        decorView = window.decorView
        SystemUtils.getInstance().systemUiInit(this, decorView)
        setContentView(R.layout.activity_local_preview_easy_photos)
        hideActionBar()
        applyStatusBarColor()

        // Whether the extra is present, not what it holds, picks the photo source and later
        // decides whether onDestroy clears Setting.
        hasExternalPhotos = intent.hasExtra("keyOfPreviewExternalPhotos")
        if (hasExternalPhotos) {
            //外部需要预览的图片
            loadExternalPhotos()
        } else {
            /**获得当前相册的图片列表*/if (AlbumModel.instance == null) {
                // With no album model there is nothing to load, so the screen closes before any
                // view is set up.
                finish()
                return
            }
            loadAlbumPhotos()
        }

        initViews()
    }

    override fun onPhotoScaleChanged() {
        // Only fades; it never shows a hidden toolbar, unlike onPhotoClick().
        if (toolbarVisible) {
            fadeOutToolbar()
        }
    }

    override fun onPhotoClick() {
        toggleToolbar()
    }

    override fun onPreviewPhotoClick(position: Int) {
        // Matches by path, because the position refers to Result.photos rather than to this
        // screen's list.
        val path = Result.getPhotoPath(position)
        for (i in 0 until photos.size) {
            // The first photo whose path equals getPhotoPath(position) is selected; with no match the index
            // and counter stay unchanged.
            if (TextUtils.equals(path, photos[i].path)) {
                rvPhotos.scrollToPosition(i)
                currentIndex = i
                tvNumber.text = getString(R.string.preview_current_number_easy_photos, currentIndex + 1, photos.size)
                break
            }
        }
    }

    private fun applyStatusBarColor() {
        // Below API 23 the status bar color is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        statusBarColor = ContextCompat.getColor(this, R.color.easy_photos_status_bar)
        if (ColorUtils.isWhiteColor(statusBarColor)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    companion object Launcher {
        /**
         * Opens the preview for a result; the caller gets the edited list in onActivityResult
         * under requestCode.
         */
        fun launch(activity: Activity, localMedia: ArrayList<Photo>, position: Int, requestCode: Int) {
            val intent = Intent(activity, LocalPreviewActivity::class.java)
            intent.putExtra("keyOfPreviewExternalPhotos", localMedia)
            // Always false, so loadExternalPhotos clears Result.photos.
            intent.putExtra("keyOfPreviewExternalPhotosBottomPreview", false)
            intent.putExtra("keyOfPreviewPhotoIndex", position)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
