/*
 * Fills a device or account row with its brief: the summary goes straight into a TextView, and the
 * portrait and background pictures are shown through Glide from local files when those files
 * exist. When the brief is null, or names a picture file that is not on disk, the views get
 * default drawables and CycleManager.startCycle is called with a number chosen from which views
 * are involved. Each ImageView's tag holds the path and timestamp it last showed, so binding the
 * same brief again skips Glide. loadedBriefs stops a key with a null brief from being requested
 * again once a request for it has succeeded.
 */
package net.cylavo.app.ui.simplestyle

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.arch.core.util.Function
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.request.target.ViewTarget
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseViewModel
import net.cylavo.app.base.MyApplication
import net.cylavo.app.user.CycleManager
import net.valnerel.common.vo.BriefModel
import java.io.File
import java.security.MessageDigest

open class DeviceBriefLoader : BaseViewModel(), net.valnerel.nascommon.DeviceBriefLoader {
    /** The NAS module's device lists load a device's brief picture (or [defaultIconRes]) and text here. */
    override fun loadDeviceBrief(userId: String, briefModel: BriefModel?, imageViewIcon: ImageView?, textViewName: TextView?,
                                 defaultIconRes: Int, imageViewStatus: ImageView?, onlineIconRes: Int) {
        // Forwards the user id as the key with the default icon and no background view, so only
        // the portrait and the name text are touched.
        loadBrief(userId, briefModel, imageViewIcon, textViewName, defaultIconRes)
    }

    /**
     * Filled only by the success listener in the null-brief branch and read only there; the
     * non-null branch ignores it.
     */
    private val loadedBriefs = hashSetOf<String>()

    init {
        // the brief image cache path is computed here but not kept
        val mImagePath = if ((MyApplication.getContext().externalCacheDir != null) && (!TextUtils.isEmpty(MyApplication.getContext().externalCacheDir?.absolutePath))) {
            MyApplication.getContext().externalCacheDir?.absolutePath + File.separator + "images" + File.separator + "brief"
        } else {
            MyApplication.getContext().cacheDir.absolutePath + File.separator + "images" + File.separator + "brief"
        }
    }

    /**
     * Stateless singleton that shows a resource drawable through Glide, so any earlier Glide
     * request on the same view is replaced rather than left to finish over the default.
     */
    private class ViewImageLoader private constructor() :
            (ImageView?, Int) -> ViewTarget<ImageView, Drawable>? {
        companion object {
            val instance = ViewImageLoader()
        }

        private fun load(view: ImageView?, defId: Int):
                ViewTarget<ImageView, Drawable>? {
            return view?.run {
                // Clearing the tag means a later loadImage call with the same path and timestamp
                // reloads the picture instead of being skipped while the view shows the default.
                tag = null
                Glide.with(view)
                        .load(defId)
                        .placeholder(defId)
                        .error(defId)
                        .centerCrop()
                        .into(view)
            }
        }

        override fun invoke(v1: ImageView?, v2: Int): ViewTarget<ImageView, Drawable>? {
            return load(v1, v2)
        }
    }

    private fun loadImage(ivImage: ImageView?, path: String, timeStamp: Long, defualtImg: Int, isLoadOneDeviceBrief: Boolean) {
        if (ivImage == null)
            return
        if (TextUtils.isEmpty(path)) {
            // An empty path shows the default and clears the tag, so the next real path is not
            // treated as already shown.
            ivImage.setImageResource(defualtImg)
            ivImage.tag = null
        } else {
            // timestamp to confirm if the cache is not old
            val tag = "$path-$timeStamp"
            // A matching tag means this view already holds this exact picture version, so no
            // request is made.
            if (ivImage.tag != tag) {
                // The tag string is also the Glide signature: for path /a/p.jpg with timestamp 17
                // the key is "/a/p.jpg-17", so a new timestamp for an unchanged path gives a new
                // cache entry.
                Glide.with(ivImage).load(path).centerCrop()
                        .placeholder(defualtImg)
                        .error(defualtImg)
                        .signature(TimestampCacheKey(tag))
                        .into(ivImage)
                ivImage.tag = tag
            }
        }
    }

    /**
     * 获取并加载简述信息
     */
    fun loadBrief(key: String, brief: BriefModel?, ivImage: ImageView? = null,
                  tvContent: TextView? = null,
                  defalutImage: Int = R.drawable.icon_device_wz,
                  ivBackgroud: ImageView? = null,
                  defalutBgImage: Int = R.color.breif_bg_defualt_color,
                  source: String = "device",
                  isLoadOneDeviceBrief: Boolean = false) {
        if (tvContent != null)
            // Text is set whether or not brief is null; a null or empty summary falls back to the
            // no_summary string.
            tvContent.text = if (!TextUtils.isEmpty(brief?.brief)) brief?.brief else MyApplication.getContext().getString(R.string.no_summary)
        if (brief != null) {
            var needLoadImage = false
            var needLoadBg = false
            // Background: an empty path needs nothing, a path whose file is missing needs a fetch,
            // and an existing file is displayed directly.
            if (ivBackgroud != null) {
                if (TextUtils.isEmpty(brief.backgroudPath)) {
                    needLoadBg = false
                } else {
                    val file = File(brief.backgroudPath)
                    if (!file.exists()) {
                        needLoadBg = true
                    } else {
                        needLoadBg = false
                        loadImage(ivBackgroud, brief.backgroudPath, brief.backgroudTimeStamp
                                ?: 0, defalutBgImage, isLoadOneDeviceBrief)
                    }
                }
            }
            if (ivImage != null) {
                // Portrait follows the same rule, except that an empty path also resets the view
                // to the default icon.
                if (TextUtils.isEmpty(brief.portraitPath)) {
                    needLoadImage = false
                    ViewImageLoader.instance.invoke(ivImage, defalutImage)
                } else {
                    val file = File(brief.portraitPath)
                    if (!file.exists()) {
                        needLoadImage = true
                    } else {
                        needLoadImage = false

                        loadImage(ivImage, brief.portraitPath, brief.portraitTimeStamp
                                ?: 0, defalutImage, isLoadOneDeviceBrief)
                    }
                }
            }

            // Example: portrait file missing and background file present gives needLoadImage true
            // and needLoadBg false, so 2 is passed; both missing gives 6, background only gives 4.
            // No listener is passed here, so loadedBriefs is not updated.
            if (!TextUtils.isEmpty(key) && (needLoadImage || needLoadBg)) {
                val source1 = if (needLoadImage && needLoadBg) {
                    6
                } else if (needLoadBg) {
                    4
                } else {
                    2
                }
                CycleManager.startCycle(key, source, source1, true)
            }

        } else {
            // Both image views get their defaults; ViewImageLoader does nothing for a null view.
            ViewImageLoader.instance.invoke(ivImage, defalutImage)
            ViewImageLoader.instance.invoke(ivBackgroud, defalutBgImage)
            if (!TextUtils.isEmpty(key) && !loadedBriefs.contains(key)) {
                // The number depends on which views were passed: image and text without background
                // gives 3, background and text gives 5, and all three, or none of them, gives 7.
                val source1 = if ((ivImage != null) && (ivBackgroud != null) && (tvContent != null)) {
                    7
                } else if ((ivBackgroud != null) && (tvContent != null)) {
                    5
                } else if ((ivImage != null) && (tvContent != null)) {
                    3
                } else if (ivBackgroud != null) {
                    4
                } else if (ivImage != null) {
                    2
                } else if (tvContent != null) {
                    1
                } else {
                    7
                }
                // The key is added only when success is exactly true; false or null leaves it out,
                // so the next bind with a null brief requests it again.
                CycleManager.startCycle(key, source, source1, false, loadedListener = Function<Boolean, Void> { success ->
                    if (success == true) {
                        loadedBriefs.add(key)
                    }
                    null
                })
            }
        }
    }

    /**
     * Glide cache key built from the path-timestamp string, written into the digest with
     * Key.CHARSET.
     */
    class TimestampCacheKey(private val cacheKey: String) : Key {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(cacheKey.toByteArray(Key.CHARSET))
        }
    }
}
