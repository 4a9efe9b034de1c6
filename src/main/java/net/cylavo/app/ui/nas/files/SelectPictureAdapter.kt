package net.cylavo.app.ui.nas.files

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import net.valnerel.nascommon.model.glide.CacheGlideUrl
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.url.FileUrlBuilder

/**
 * The NAS pictures to pick from, as thumbnails; a tap picks or drops one, up to [maxCount]
 * pictures, each numbered in the order picked. The position listener hears the number picked and
 * the limit after each change.
 */
class SelectPictureAdapter(private var maxCount: Int) :
    BaseQuickAdapter<OneOSFile, BaseViewHolder>(R.layout.item_select_picture) {

    /** The pictures picked, in the order picked. */
    val selectedPictures = ArrayList<OneOSFile>()
    private var session: DeviceSession? = null
    private var positionListener: PositionListener? = null

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    /** The device session that the thumbnails are read in. */
    fun setSessionInfo(session: DeviceSession) {
        if (this.session?.token != session.token) {
            this.session = session
            notifyDataSetChanged()
        }
    }

    fun setPositionListener(listener: PositionListener?) {
        positionListener = listener
    }

    /** Picks the picture at [position], or drops it when picked; a pick beyond the limit is refused. */
    fun toggleSelection(position: Int) {
        val picture = getItem(position) ?: return
        if (!selectedPictures.remove(picture)) {
            if (selectedPictures.size >= maxCount) return
            selectedPictures.add(picture)
        }
        notifyDataSetChanged()
        positionListener?.onItemMove(selectedPictures.size, maxCount)
    }

    override fun convert(helper: BaseViewHolder, item: OneOSFile) {
        val image = helper.getView<ImageView>(R.id.iv_photo)
        image.contentDescription = item.name
        session?.let {
            Glide.with(image).load(CacheGlideUrl(FileUrlBuilder.getThumbnailUrl(it, item.share_path_type, item.path)))
                .placeholder(R.drawable.image_placeholder).centerCrop().into(image)
        }
        val number = selectedPictures.indexOf(item) + 1
        helper.setText(R.id.tv_selector, if (number > 0) number.toString() else "")
        helper.getView<View>(R.id.tv_selector).isSelected = number > 0
        helper.getView<View>(R.id.v_selector).visibility = if (number > 0) View.VISIBLE else View.GONE
    }
}
