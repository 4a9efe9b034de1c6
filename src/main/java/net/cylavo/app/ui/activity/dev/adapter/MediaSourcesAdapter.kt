/*
 * Adapter for a draggable list that shows an image for each OneOSFile. convert takes each row's
 * image view and passes it, with the stored device session, to loadThumbnail. Audio files load
 * their download URL as a drawable. Other files load a thumbnail URL wrapped in CacheGlideUrl,
 * decoded as a center-cropped bitmap. The base constructor gets null, so the list starts with no
 * items.
 */
package net.cylavo.app.ui.activity.dev.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.glide.CacheGlideUrl as EliCacheGlideUrl
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.utils.FileUtils

class MediaSourcesAdapter : BaseItemDraggableAdapter<OneOSFile, BaseViewHolder>(null) {

    /**
     * lateinit: it must be assigned before the first row is bound, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginSession: DeviceSession

    /**
     * 图片缩率图
     */
    private fun loadThumbnail(session: DeviceSession, imageView: ImageView, onefile: OneOSFile) {
        // The file name alone decides the branch; each branch builds its own Glide request, and
        // both are finished by the single into() below.
        val glide = if (FileUtils.isAudioFile(onefile.name)) {
            val musicUrl = FileUrlBuilder.getDownloadUrl(session, onefile.allPath)
            Glide.with(imageView).asDrawable().load(musicUrl)
        } else {
            val imageUrl = FileUrlBuilder.getThumbnailUrl(session, onefile)
            Glide.with(imageView).asBitmap().centerCrop().load(EliCacheGlideUrl(imageUrl))
        }
        glide.into(imageView)
    }

    override fun convert(holder: BaseViewHolder, item: OneOSFile) {
        val rvGridIvIcon = holder.getView<ImageView>(R.id.rv_grid_iv_icon)
        loadThumbnail(loginSession, rvGridIvIcon, item)
    }
}
