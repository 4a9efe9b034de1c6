/*
 * Binds a grid of image views to DynamicMedia thumbnails through Glide, with a parallel list of
 * overlay views shown only for video items. Each image view's tag holds the thumbnail key of the
 * request it last started; this lets a repeated bind of the same item return early and lets async
 * callbacks ignore a view that was rebound, and failure listeners clear it so the next bind
 * retries. showMediaItem loads at the view's current size, while loadMediaItem first sizes the
 * view from the media's dimensions or, when those are unknown, from a bitmap it downloads first.
 * loadMediaList sets click handlers that open a DynamicVideoImagePopup over the first nine items,
 * with PopupImageLoader supplying full images and SrcViewUpdateListener mapping popup pages back
 * to grid views. init clears tags, drawables, listeners and pending Glide requests before a
 * rebind.
 */
package net.cylavo.app.ui.simplestyle.dynamic.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.XPopupImageLoader
import io.obnolia.mobile.R
import java.io.File
import kotlin.math.min
import net.cylavo.app.data.model.dynamic.getDownloadThumbnailUrl
import net.cylavo.app.data.model.dynamic.getDownloadThumbnailUrlKey
import net.cylavo.app.data.model.dynamic.getDownloadUrl
import net.cylavo.app.data.model.dynamic.isLocalPath
import net.cylavo.app.http.RetrofitProvider
import net.cylavo.app.service.AppConfig
import net.cylavo.app.ui.simplestyle.dynamic.video.DynamicVideoImagePopup
import net.cylavo.app.util.ToastUtils
import net.valnerel.common.vo.DynamicMedia

/**
 * overlayViews and imageViews are indexed in parallel, so overlayViews needs at least as many
 * entries; view 0 serves a single item and views 1 onward serve multi-item lists.
 */
class DynamicMediaGrid(
    private val overlayViews: List<ImageView>,
    private val imageViews: List<ImageView>
) : MediaDisplay() {
    /**
     * Cap on the shorter side when computing an aspect-preserving intermediate thumbnail size in
     * pixels.
     */
    private val maxDimension = 256

    /**
     * Checks the position against imageViews only, yet callers then use the same position on
     * overlayViews.
     */
    private fun isValidIndex(index: Int): Boolean = index < imageViews.size

    /**
     * The overlay is shown only when the media's type equals its videoType, and null media hides
     * it. The result tells callers whether to request a video frame.
     */
    private fun setVideoOverlay(position: Int, view: ImageView, media: DynamicMedia?): Boolean {
        val hasOverlay = media?.let { it.type == it.videoType } ?: false
        overlayViews[position].visibility = if (hasOverlay) View.VISIBLE else View.GONE
        return hasOverlay
    }

    /**
     * Real metrics include system bar areas, so this is the full physical screen width in pixels.
     */
    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * Sets the view height to h and the width to about h times the media's aspect ratio, capped at
     * maxWidth. Example with h=720 and maxWidth=1080: a 1080x1920 image gives thumb 256x455 and
     * width 256*720/455=405, while 1920x1080 gives thumb 455x256 and width min(1279,1080)=1080.
     */
    private fun applyThumbnailSize(view: ImageView, width: Int, height: Int, h: Int, maxWidth: Int) {
        val thumbWidth: Int
        val thumbHeight: Int
        if (width < height) {
            thumbWidth = min(maxDimension, width)
            thumbHeight = (thumbWidth.toFloat() * height / width).toInt()
        } else {
            thumbHeight = min(maxDimension, height)
            thumbWidth = (thumbHeight.toFloat() * width / height).toInt()
        }
        val lp = view.layoutParams
        lp.width = min((thumbWidth.toFloat() * h / thumbHeight).toInt(), maxWidth)
        lp.height = h
        view.layoutParams = lp
    }

    /**
     * The tag is cleared so the same-key check cannot skip the next load. Glide.clear cancels
     * pending requests so a late result cannot land in a reused view. Overlay views are left
     * untouched.
     */
    override fun init(context: Context) {
        imageViews.forEach { view ->
            view.tag = null
            view.setImageDrawable(null)
            view.setOnClickListener(null)
            Glide.with(context).clear(view)
        }
    }

    override fun showMediaItem(position: Int, media: DynamicMedia?, placeholder: Int?, size: Int) {
        if (!isValidIndex(position)) return
        val view = imageViews[position]
        view.visibility = View.VISIBLE
        val isVideo = setVideoOverlay(position, view, media)
        // The key is stored in the view tag and the url is what Glide loads; both are null for
        // null media.
        val key = media?.getDownloadThumbnailUrlKey(firstText, secondText)
        val url = media?.getDownloadThumbnailUrl(firstText, secondText)
        // The same non-null key means this item's request is already done or still running.
        // Example: binding one item twice in a row returns here the second time.
        if (view.tag != null && view.tag == key) return

        // Media with a non-null id other than -1 needs a token for firstText. Without one, the
        // view gets the placeholder and no tag, so a later bind tries again. Null media, or an id
        // of -1, loads without a token.
        if ((media?.id ?: -1L) != -1L &&
            TextUtils.isEmpty(RetrofitProvider.lazyInstance.getToken(firstText))) {
            view.setImageResource(getPlaceholderResId())
        } else {
            // The tag is set before the request starts, so a repeated bind during loading returns
            // early.
            view.tag = key
            var builder = Glide.with(view).load(url)
            if (isVideo) {
                // For videos, Glide decodes the frame at 1000 microseconds as the thumbnail.
                builder = builder.frame(1000L)
            }
            media?.let {
                if (it.isLocalPath()) {
                    // Local files load a 40%-size version first as a quick preview.
                    builder = builder.thumbnail(0.4f)
                }
            }
            placeholder?.let { ph ->
                builder = builder.placeholder(ph)
            }
            // override uses the view's current laid-out size, the size parameter is passed to
            // error(), and the listener clears the tag on failure.
            builder.centerCrop()
                .override(view.width, view.height)
                .error(size)
                .listener(ThumbnailLoadListener(view))
                .into(view)
        }
    }

    override fun loadMediaItem(
        context: Context,
        position: Int,
        media: DynamicMedia?,
        placeholder: Int?,
        size: Int,
        maxWidth: Int?
    ) {
        if (!isValidIndex(position)) return
        val view = imageViews[position]
        view.visibility = View.VISIBLE
        val isVideo = setVideoOverlay(position, view, media)
        val key = media?.getDownloadThumbnailUrlKey(firstText, secondText)
        val url = media?.getDownloadThumbnailUrl(firstText, secondText)
        if (view.tag != null && view.tag == key) return

        // cdw is the content width and mdw, two thirds of it, becomes the view height. Example:
        // maxWidth null on a 1080-px screen gives cdw 1080 and mdw 720.
        val screenWidth = getScreenWidth(context)
        val cdw = maxWidth ?: screenWidth
        val mdw = (cdw.toFloat() * 2 / 3F).toInt()
        val layoutParams = view.layoutParams
        val width = media?.width ?: 0
        val height = media?.height ?: 0
        // Dimensions are known, so the view is sized first and then loaded directly. Without
        // override, Glide sizes the request from the view.
        if (width > 0 && height > 0) {
            applyThumbnailSize(view, width, height, mdw, cdw)
            if ((media?.id ?: -1L) != -1L &&
                TextUtils.isEmpty(RetrofitProvider.lazyInstance.getToken(firstText))) {
                view.setImageResource(getPlaceholderResId())
            } else {
                view.tag = key
                var b = Glide.with(view).load(url)
                if (isVideo) b = b.frame(1000L)
                media?.let {
                    if (it.isLocalPath()) {
                        b = b.thumbnail(0.4f)
                    }
                }
                placeholder?.let { ph -> b = b.placeholder(ph) }
                b.centerCrop()
                    .error(size)
                    .listener(PlaceholderLoadListener(view))
                    .into(view)
            }
            return
        }
        // Unknown size: show a fixed-size placeholder, then load the image as a bitmap to size the view
        layoutParams.width = (cdw / 3F).toInt()
        // With cdw 1080, the placeholder box is 360 wide and 720 tall.
        layoutParams.height = mdw
        view.layoutParams = layoutParams
        view.setImageResource(R.drawable.bg_image_placeholder)
        view.visibility = View.VISIBLE

        // A no-argument CustomTarget receives the bitmap at its original size, so its width and
        // height give the aspect ratio used to size the view.
        val target = object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The view may have been rebound to another item while the bitmap was loading.
                if (view.tag != key) return
                // Uses the same sizing as applyThumbnailSize with h=mdw and maxWidth=cdw. Example:
                // an 800x600 bitmap with mdw 720 and cdw 1080 gives thumb 341x256 and width
                // min(959,1080)=959.
                val w = resource.width
                val h = resource.height
                val thumbWidth: Int
                val thumbHeight: Int
                if (w < h) {
                    thumbWidth = min(maxDimension, w)
                    thumbHeight = (thumbWidth.toFloat() * resource.height / resource.width).toInt()
                } else {
                    thumbHeight = min(maxDimension, h)
                    thumbWidth = (thumbHeight.toFloat() * resource.width / resource.height).toInt()
                }
                val lp = view.layoutParams
                lp.width = min((thumbWidth.toFloat() * mdw / thumbHeight).toInt(), cdw)
                lp.height = mdw
                view.layoutParams = lp

                // A second, drawable request fills the now-sized view. The tag stays equal to key,
                // so later binds of this item return early.
                var b = Glide.with(view).load(url)
                if (isVideo) b = b.frame(1000L)
                media?.let {
                    if (it.isLocalPath()) b = b.thumbnail(0.4f)
                }
                placeholder?.let { ph -> b = b.placeholder(ph) }
                b.centerCrop()
                    .error(size)
                    .into(view)
            }

            // The tag is cleared only if the view still belongs to this item, so an old failure
            // cannot undo a newer bind's tag.
            override fun onLoadFailed(drawable: Drawable?) {
                super.onLoadFailed(drawable)
                if (view.tag == key) view.tag = null
            }

            // Nothing to release, because this target only reads the bitmap's size and never
            // displays it.
            override fun onLoadCleared(drawable: Drawable?) {
            }
        }

        if ((media?.id ?: -1L) != -1L &&
            TextUtils.isEmpty(RetrofitProvider.lazyInstance.getToken(firstText))) {
            view.setImageResource(getPlaceholderResId())
        } else {
            view.tag = key
            // asBitmap sends the decoded image to the target rather than the view, so the view
            // keeps the placeholder box until the size is known.
            var b = Glide.with(view).asBitmap().load(url)
            if (isVideo) b = b.frame(1000L)
            media?.let {
                if (it.isLocalPath()) b = b.thumbnail(0.4f)
            }
            placeholder?.let { ph -> b = b.placeholder(ph) }
            b.centerCrop()
                .error(size)
                .into(target)
        }
    }

    override fun loadMediaList(
        context: Context,
        list: List<DynamicMedia>?,
        placeholder: Int?,
        size: Int,
        useCurrentIndex: Boolean
    ) {
        // Only the first nine items go to the preview; for example, 12 items give indices 0 to 8.
        val pList = if ((list?.size ?: 0) > 9) list?.subList(0, 9) else list
        // Opens the viewer at pos with iv as the source view. PreviewClickListener ignores the
        // Boolean result.
        val openPreview: (ImageView, Int) -> Boolean = { iv, pos ->
            DynamicVideoImagePopup(context).let { popup ->
                val builder = XPopup.Builder(context)
                popup.setSrcView(iv, pos)
                popup.setImageUrls(pList)
                popup.isInfinite(false)
                popup.isShowIndicator(false)
                popup.setPlaceholderColor(-1)
                popup.setPlaceholderStrokeColor(-1)
                popup.setPlaceholderRadius(-1)
                popup.isShowPlaceholder(true)
                // The listener gets the full list, not pList, to decide whether the single-item
                // view mapping applies.
                popup.setSrcViewUpdateListener(SrcViewUpdateListener(this, useCurrentIndex, list))
                popup.setXPopupImageLoader(PopupImageLoader(this, popup, placeholder, size))

                // asCustom hands the builder's settings to the popup before show() displays it.
                builder.asCustom(popup)
                    .also { popup.show() }
            }
            true
        }

        // A single item uses view 0; several items use views 1..count
        for (i in imageViews.indices) {
            val iv = imageViews[i]
            val cnt = list?.size ?: 0
            // Example: one item makes only view 0 clickable, three items make views 1, 2 and 3
            // clickable, and an empty or null list makes none clickable.
            val hasClick = cnt != 0 && !(
                    if (cnt == 1) i != 0
                    else i == 0 || i > cnt
                    )
            if (hasClick) {
                iv.setOnClickListener(PreviewClickListener(openPreview, iv, cnt, i))
            } else {
                iv.setOnClickListener(null)
            }
        }
    }

    override fun setTouchListener(listener: View.OnTouchListener) {
        // The same listener goes on overlays and images, so touches on either reach it.
        overlayViews.forEach { it.setOnTouchListener(listener) }
        imageViews.forEach { it.setOnTouchListener(listener) }
    }

    override fun setSpan(position: Int, visibility: Int) {
        if (!isValidIndex(position)) return
        imageViews[position].visibility = visibility
        // GONE also hides the overlay; VISIBLE or INVISIBLE leaves it as setVideoOverlay set it.
        if (visibility == View.GONE) {
            overlayViews[position].visibility = View.GONE
        }
    }

    /**
     * As the viewer pages, it repoints its source view at the grid cell for that page. A page maps
     * to view position+1, except for a single-item list with useCurrentIndex, which uses view
     * position. Example: page 2 of three items maps to imageViews[3].
     */
    class SrcViewUpdateListener(
        private val grid: DynamicMediaGrid,
        private val useCurrentIndex: Boolean,
        private val list: List<DynamicMedia>?
    ) : OnSrcViewUpdateListener {
        override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
            if (grid.isValidIndex(position)) {
                if (useCurrentIndex) {
                    if (list != null && list.size == 1) {
                        popupView.updateSrcView(grid.imageViews[position])
                    } else {
                        popupView.updateSrcView(grid.imageViews[position + 1])
                    }
                } else {
                    popupView.updateSrcView(grid.imageViews[position + 1])
                }
            }
        }
    }

}

// ====== Loaders ======
class ThumbnailLoadListener(private val view: ImageView) : RequestListener<Drawable> {
    /**
     * Clearing the tag lets the next bind retry instead of returning early, and returning false
     * lets Glide still show the error resource.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        view.tag = null
        return false
    }

    /**
     * Returning false leaves Glide to set the drawable on the target as usual.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean = false
}

/**
 * Behaves like ThumbnailLoadListener and is used by the known-size path of loadMediaItem.
 */
class PlaceholderLoadListener(private val view: ImageView) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        view.tag = null
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean = false
}

/**
 * Converts a grid view index to a preview position. With one item, view 0 is position 0; otherwise
 * view i is position i-1, matching pList order. Example: count 4 and index 2 open position 1.
 */
class PreviewClickListener(
    private val openPreview: (ImageView, Int) -> Boolean,
    private val imageView: ImageView,
    private val count: Int,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        openPreview(imageView, if (count == 1) index else index - 1)
    }
}

/**
 * Supplies full-size images to the preview popup and files for saving, and reports load state
 * through the popup's mLoadingListener.
 */
class PopupImageLoader(
    private val grid: DynamicMediaGrid,
    private val popup: DynamicVideoImagePopup,
    private val placeholder: Int?,
    private val size: Int
) : XPopupImageLoader {
    /**
     * uri is cast to DynamicMedia, and the full download URL is loaded rather than the thumbnail.
     * start() runs before the request so success() or error() from the listener follows it.
     */
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        popup.mLoadingListener.start()
        var b = Glide.with(imageView).load((uri as DynamicMedia).getDownloadUrl(grid.firstText, grid.secondText))
        placeholder?.let { ph -> b = b.placeholder(ph) }
        b.error(size)
            .listener(LoadingStateListener(this))
            .into(imageView)
    }

    /**
     * Video items are never returned as files: a toast is shown, an mp4 download starts if a URL
     * exists, and null is returned. Images are fetched with a blocking get(), which must run off
     * the main thread. Any exception, including a failed cast, yields null.
     */
    override fun getImageFile(context: Context, uri: Any): File? {
        try {
            uri as DynamicMedia
            if (uri.type == uri.videoType) {
                // Toasts are posted to the main looper so they show on the UI thread, whichever
                // thread calls this.
                val mainHandler = Handler(Looper.getMainLooper())
                if (TextUtils.isEmpty(uri.url)) {
                    mainHandler.post(ShowFileNotFoundRunnable)
                } else {
                    mainHandler.post(ShowDownloadStartedRunnable)
                    AppConfig.downloadFile(grid.firstText, grid.secondText, uri.url ?: "", extension = "mp4")
                }
                return null
            }
            return Glide.with(context).downloadOnly()
                .load(uri.getDownloadUrl(grid.firstText, grid.secondText))
                .submit().get()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Stateless singletons, so each post reuses the same Runnable instance.
     */
    internal object ShowFileNotFoundRunnable : Runnable {
        override fun run() {
            ToastUtils.showToast(R.string.file_not_found)
        }
    }

    internal object ShowDownloadStartedRunnable : Runnable {
        override fun run() {
            ToastUtils.showToast(R.string.start_download_file)
        }
    }
    /**
     * Maps Glide's result to the popup's loading indicator. Returning false in both cases lets
     * Glide still set the image or error drawable.
     */
    class LoadingStateListener(private val loader: PopupImageLoader) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            loader.popup.mLoadingListener.error()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            loader.popup.mLoadingListener.success()
            return false
        }
    }
}
