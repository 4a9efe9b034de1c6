/*
 * Rebuilds a row of Glide-loaded thumbnails each time it is given a moment's media list. When
 * enabled, a tap opens a popup viewer at the tapped item, and the viewer loads the full media.
 * Both flags are read while the row is built, so they must be set before setImageUrls to take
 * effect.
 */
package net.cylavo.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import io.obnolia.mobile.R
import java.io.File
import net.cylavo.app.data.model.dynamic.getDownloadThumbnailUrl
import net.cylavo.app.data.model.dynamic.getDownloadUrl
import net.cylavo.app.service.AppConfig
import net.cylavo.app.ui.simplestyle.dynamic.video.DynamicVideoImagePopup
import net.valnerel.common.vo.DynamicMedia

/**
 * A row of a moment's pictures, as thumbnails of one size, or a single one across the row. A tap
 * on a picture can open the moment's media in the viewer.
 */
class DynamicImageLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var oneLarger = true
    private var opensViewer = true

    /** Whether a single picture takes the whole row. */
    fun setDisplayOneLargerImage(larger: Boolean) {
        oneLarger = larger
    }

    /** Whether a tap on a picture opens the media viewer. */
    fun setConfigListener(listen: Boolean) {
        opensViewer = listen
    }

    fun setImageUrls(medias: List<DynamicMedia>) {
        removeAllViews()
        val side = resources.getDimensionPixelSize(R.dimen.common_icon56)
        medias.forEachIndexed { index, media ->
            val view = ImageView(context)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            // A larger picture appears only when the flag is on and there is exactly one item: it
            // is full width and three thumbnail sides tall. Otherwise each item is a common_icon56
            // square.
            val large = oneLarger && medias.size == 1
            addView(view, LayoutParams(if (large) LayoutParams.MATCH_PARENT else side, if (large) side * 3 else side)
                .apply { marginEnd = resources.getDimensionPixelSize(R.dimen.common_4) })
            // Thumbnails use the thumbnail address and the viewer uses the full download address,
            // both taken from the current user id and the vip value.
            Glide.with(view).load(media.getDownloadThumbnailUrl(AppConfig.getUserId(), AppConfig.vip))
                .placeholder(R.drawable.bg_image_placeholder).into(view)
            if (opensViewer) {
                view.setOnClickListener { openViewer(view, index, medias) }
            }
        }
    }

    private fun openViewer(view: ImageView, index: Int, medias: List<DynamicMedia>) {
        val popup = DynamicVideoImagePopup(context)
        popup.setSrcView(view, index)
        // The whole list goes to the popup, so it can page through every item starting from the
        // tapped index.
        popup.setImageUrls(ArrayList<Any>(medias))
        popup.setXPopupImageLoader(object : XPopupImageLoader {
            override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
                // The cast holds because the popup's items are the DynamicMedia list passed above.
                Glide.with(imageView).load((uri as DynamicMedia).getDownloadUrl(AppConfig.getUserId(), AppConfig.vip))
                    .into(imageView)
            }

            override fun getImageFile(context: Context, uri: Any): File? = null
        })
        XPopup.Builder(context).asCustom(popup).show()
    }
}
