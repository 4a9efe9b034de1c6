/*
 * MediaDisplay is an abstract base that routes public show calls into three abstract hooks,
 * showMediaItem, loadMediaItem and loadMediaList, which a subclass implements. Each single-item
 * entry point passes the caller's placeholder, which may be null, together with the class default
 * from getPlaceholderResId, so the subclass can choose between them. The list entry points instead
 * pass null as the custom placeholder and the given resource as the default. The two texts are
 * only stored here, and the companion factory builds every instance as a DynamicMediaGrid.
 */
package net.cylavo.app.ui.simplestyle.dynamic.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import io.obnolia.mobile.R
import net.valnerel.common.vo.DynamicMedia

/**
 * 动态媒体展示抽象。
 */
abstract class MediaDisplay {
    /**
     * Nothing in this class reassigns this value, so a subclass changes the default by overriding
     * getPlaceholderResId.
     */
    private var placeholderResId: Int = R.drawable.bg_image_placeholder
    var firstText: String = ""
        private set
    var secondText: String = ""
        private set

    /**
     * 占位图资源ID（可供子类使用）
     */
    protected open fun getPlaceholderResId(): Int = placeholderResId

    /**
     * 初始化
     */
    abstract fun init(context: Context)

    /**
     * 设置第一段/第二段文本。
     */
    fun setTexts(firstText: String, secondText: String) {
        this.firstText = firstText
        this.secondText = secondText
    }

    /**
     * 按单个媒体进行加载，使用默认占位图。
     */
    fun showMedia(position: Int, media: DynamicMedia) {
        // The default is passed here as the custom placeholder and is passed again below as the
        // fallback, so both arguments get the same resource.
        showMediaWithPlaceholder(position, media, getPlaceholderResId())
    }

    /**
     * 带自定义占位的单个媒体加载
     */
    fun showMediaWithPlaceholder(position: Int, media: DynamicMedia, placeholderResId: Int?) {
        // A null placeholderResId still reaches the subclass, which also receives the class
        // default to fall back on.
        showMediaItem(position, media, placeholderResId, getPlaceholderResId())
    }

    /**
     * 加载单个媒体，使用默认占位图
     */
    fun showMediaAt(
        context: Context,
        position: Int,
        media: DynamicMedia,
        targetWidthPx: Int?
    ) {
        showMediaAtWithPlaceholder(context, position, media, getPlaceholderResId(), targetWidthPx)
    }

    /**
     * 加载单个媒体，可传入自定义占位与目标宽度
     */
    fun showMediaAtWithPlaceholder(
        context: Context,
        position: Int,
        media: DynamicMedia,
        placeholderResId: Int?,
        targetWidthPx: Int?
    ) {
        loadMediaItem(context, position, media, placeholderResId, getPlaceholderResId(), targetWidthPx)
    }

    /**
     * 将媒体列表展示到视图上，使用指定的默认占位资源。
     */
    fun showMediaListAt(
        context: Context,
        medias: List<DynamicMedia>?,
        placeholderResId: Int,
        circle: Boolean
    ) {
        // Null is passed as the custom placeholder, so for lists the caller's resource is passed
        // only as the default.
        loadMediaList(context, medias, null, placeholderResId, circle)
    }

    /**
     * 将媒体列表展示到视图上，默认占位资源为 R.color.darker。
     */
    fun showMediaList(context: Context, medias: List<DynamicMedia>?, hasPlaceholder: Boolean = true) {
        showMediaListAt(context, medias, R.color.darker, hasPlaceholder)
    }

    abstract fun setSpan(firstSpan: Int, secondSpan: Int)

    /**
     * 设置触摸监听
     */
    abstract fun setTouchListener(listener: View.OnTouchListener)

    /**
     * 基于单个媒体设置展示
     */
    abstract fun showMediaItem(
        position: Int,
        media: DynamicMedia?,
        placeholderResId: Int?,
        defaultPlaceholderResId: Int
    )


    /**
     * 基于单个媒体设置展示,并支持目标宽度传递
     */
    abstract fun loadMediaItem(
        context: Context,
        position: Int,
        media: DynamicMedia?,
        placeholderResId: Int?,
        defaultPlaceholderResId: Int,
        targetWidthPx: Int?
    )

    abstract fun loadMediaList(
        context: Context,
        medias: List<DynamicMedia>?,
        placeholderResId: Int?,
        defaultPlaceholderResId: Int,
        circle: Boolean
    )

    companion object Factory {
        /**
         * 根据给定的视图列表创建展示器。
         */
        @JvmStatic
        fun create(imageViews: List<ImageView>, videoMaskViews: List<ImageView>): MediaDisplay {
            // Every display created here is a DynamicMediaGrid, which takes the video masks first.
            return DynamicMediaGrid(videoMaskViews, imageViews)
        }

    }
}
