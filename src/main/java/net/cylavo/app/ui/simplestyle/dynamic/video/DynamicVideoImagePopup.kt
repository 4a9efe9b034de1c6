/*
 * An image viewer popup whose pager mixes photos and videos. The adapter builds a tagged VideoPlay
 * view for each video entry and leaves every other entry to the base photo adapter. When the page
 * changes, the video on the page being left is stopped and the one on the arriving page is paused;
 * currentPage holds the page being left. Dismissing copies the photo zoom onto the snapshot,
 * releases each VideoPlay child, then animates out. initPopupContent creates the adapter and the
 * page listener, so it must run before any paging.
 */
package net.cylavo.app.ui.simplestyle.dynamic.video

import android.content.Context
import android.graphics.Matrix
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlaybackException
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.enums.PopupStatus
import com.lxj.xpopup.photoview.PhotoView
import io.obnolia.mobile.R
import net.cylavo.app.data.model.dynamic.getDownloadUrlPath
import net.cylavo.app.service.AppConfig
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.VideoPlay
import net.valnerel.common.vo.DynamicMedia

class DynamicVideoImagePopup(context: Context) : ImageViewerPopupView(context) {
    private lateinit var adapter: MediaPagerAdapter
    /**
     * Index of the last selected page. It stays -1 until initPopupContent sets it, so
     * stopPreviousVideo does nothing before then.
     */
    private var currentPage = -1


    override fun dismiss() {
        // Only a showing popup can dismiss, and marking it Dismissing at once makes a second call
        // return early during the animation.
        if (popupStatus != PopupStatus.Show) return
        popupStatus = PopupStatus.Dismissing

        if (srcView != null) {
            val currentView: View? = pager.getChildAt(pager.currentItem)
            if (currentView != null && currentView is PhotoView) {
                // Copies the visible photo's zoom matrix onto the snapshot view, so the exit
                // animation starts from the same scale and offset.
                val matrix = Matrix()
                currentView.getSuppMatrix(matrix)
                snapshotView.setSuppMatrix(matrix)
            }
        }
        val childCount = pager.childCount
        //消失动画过程中暂停视频播放
        for (i in 0 until childCount) {
            val lView = pager.getChildAt(i)
            if (lView is VideoPlay) {
                lView.release()
            }
        }

        doDismissAnimation()
    }

    override fun initPopupContent() {
        super.initPopupContent()
        adapter = MediaPagerAdapter(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                val pb = findViewById<ProgressBar>(R.id.mProgressBar)
                // 2 and 3 are ExoPlayer's buffering and ready states. The bar shows only when play
                // is off and the state is neither of those, so paused while ready, for example
                // (false, 3), hides it.
                val v = if (!playWhenReady && playbackState != 2 && playbackState != 3) View.VISIBLE else View.GONE
                if (pb.visibility != v) {
                    pb.visibility = v
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                ToastUtils.showToast(R.string.error_generic)
            }
        })
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Both helpers compare against currentPage as the old page, so it must be updated
                // only after they run.
                stopPreviousVideo()
                pauseCurrentVideo()
                currentPage = position
            }
        })
        pager.currentItem = position
        // Seeds currentPage so that the first page change can stop the starting page's video.
        currentPage = position
    }


    /**
     * 关闭之前一页的视频播放
     */
    private fun stopPreviousVideo() {
        if (currentPage >= 0) {
            if (currentPage != pager.currentItem) {
                // This finds the view because instantiateItem tags each video with its raw pager
                // position.
                val previousView: View? = pager.findViewWithTag(currentPage)
                if (previousView is VideoPlay) {
                    previousView.stop()
                }
            }
        }
    }

    private fun pauseCurrentVideo() {
        val currentView: View? = pager.findViewWithTag(pager.currentItem)
        if (currentView is VideoPlay) {
            currentView.pause()
        }
    }

    override fun getPopupLayoutId(): Int {
        return R.layout._xpopup_image_viewer_popup_view2
    }

    inner class MediaPagerAdapter(private val playerListener: Player.EventListener) : ImageViewerPopupView.PhotoViewAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // A video view holds a player, so it is released before the base adapter removes it.
            if (`object` is VideoPlay) {
                `object`.release()
            }
            super.destroyItem(container, position, `object`)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // In infinite mode raw positions wrap onto the list: position 7 with 3 urls shows
            // entry 1.
            val pos = if (isInfinite) position % urls.size else position
            val obj = urls[pos]

            val (isVideo, url) = when (obj) {
                is DynamicMedia -> {
                    val isVideo = obj.type == obj.videoType
                    isVideo to obj.getDownloadUrlPath(AppConfig.serverHost(),
                            AppConfig.serverPort())
                }
                is Photo -> {
                    val isVideo = obj.type.contains("video")
                    isVideo to obj.path
                }
                else -> false to null
            }

            if (isVideo) {
                val video = VideoPlay(container.context)
                video.setPlayerListener(playerListener)
                container.addView(video)
                video.setOnClickListener {
                    dismiss()
                }
                url?.let {
                    val uri = Uri.parse(it)
                    video.setPlayUri(uri)

                    // 从第一页打开时自动播放第一页的视频
                    if (this@DynamicVideoImagePopup.position == 0 && position == 0) {
                        video.play(uri)
                    }
                }
                // The tag is the raw position, which matches pager.currentItem in the lookups
                // above.
                video.tag = position
                return video
            }

            // Photos and unrecognised entries are built by the base photo adapter.
            return super.instantiateItem(container, position)
        }

    }
}
