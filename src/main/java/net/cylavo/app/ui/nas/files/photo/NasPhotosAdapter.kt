/*
 * Binds NAS OneOSFile items to photo grid cells, loading thumbnails with Glide through the view
 * model's device session and keeping an ordered selection list. convert fills each cell with its
 * thumbnail and a selector badge that shows the item's 1-based position in selectedPhotos, then
 * wires click handlers. In single-select mode the badge is hidden, and tapping the photo replaces
 * the single selected item. In multi-select mode a tap on the selector toggles the item up to
 * maxCount, and the full flag greys out unselected badges, while a tap on the photo reports its
 * position. Every selection change is reported through SelectionListener, and the whole list is
 * redrawn whenever badges on other cells need to change.
 */
package net.cylavo.app.ui.nas.files.photo

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.glide.CacheGlideUrl
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.utils.FileUtils

class NasPhotosAdapter(
    context: Context?,
    private val viewModel: NasPhotosViewModel,
    private val listener: SelectionListener,
    val singleSelect: Boolean,
    val maxCount: Int
) : BaseQuickAdapter<OneOSFile, BaseViewHolder>(R.layout.item_rv_photos_easy_photos) {
    /**
     * Order is meaningful: an item's index plus one is the number shown on its badge. Presence
     * checks in convert and updateSelector compare by reference (===).
     */
    val selectedPhotos = ArrayList<OneOSFile>()
    /**
     * True once the selection holds maxCount items. It is computed once here, when the list is
     * empty, so it starts true only if maxCount is 0; after that the click handlers keep it
     * current.
     */
    private var full = (selectedPhotos.size == maxCount)
    /**
     * Videos get a path-based thumbnail URL loaded as a drawable, and other files get a file-based
     * URL loaded as a center-cropped bitmap. With no session the method returns without starting a
     * load.
     */
    private fun loadThumbnail(session: DeviceSession?, iv: ImageView?, file: OneOSFile) {
        if (session == null) return
        val requestBuilder = if (FileUtils.isVideo(file.name)) {
            val url = FileUrlBuilder.getThumbnailUrl(
                session,
                file.allPath
            )
            Glide.with(iv!!)
                .asDrawable()
                .load(CacheGlideUrl(url))
        } else {
            val url = FileUrlBuilder.getThumbnailUrl(session, file)
            Glide.with(iv!!)
                .asBitmap()
                .centerCrop()
                .load(CacheGlideUrl(url))
        }
        // The same color resource serves as both the placeholder and the error image.
        requestBuilder.error(R.color.easy_photos_bar_primary)
            .placeholder(R.color.easy_photos_bar_primary)
            .into(iv)
    }

    private fun updateSelector(tvSelector: TextView, isSelected: Boolean, file: OneOSFile) {
        if (isSelected) {
            // selected photos are matched by reference
            val i = selectedPhotos.indexOfFirst { it === file } + 1
            if (i == 0) {
                tvSelector.setBackgroundResource(R.drawable.bg_select_false_easy_photos)
                tvSelector.text = null
            } else {
                tvSelector.setText(i.toString() + "")
                tvSelector.setBackgroundResource(R.drawable.bg_select_true_easy_photos)
                // At most one item is ever held in single-select mode, so the badge always reads
                // 1.
                if (singleSelect) {
                    tvSelector.setText("1")
                }
            }
        } else {
            // When the limit has been reached, unselected cells get the "unable" background to
            // show that no more items can be picked.
            if (full) {
                tvSelector.setBackgroundResource(R.drawable.bg_select_false_unable_easy_photos)
            } else {
                tvSelector.setBackgroundResource(R.drawable.bg_select_false_easy_photos)
            }
            tvSelector.text = null
        }
    }

    /**
     * Only empties the list without notifying, so visible badges stay as they are until the rows
     * are rebound.
     */
    fun clearSelection() {
        selectedPhotos.clear()
    }

    override fun convert(holder: BaseViewHolder, item: OneOSFile) {
        val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
        val tvSelector = holder.getView<TextView>(R.id.tv_selector)
        val vSelector = holder.getView<View>(R.id.v_selector)
        val tvType = holder.getView<TextView>(R.id.tv_type)
        // The view model's devInfo serves as the session that builds thumbnail URLs.
        loadThumbnail(viewModel.devInfo, ivPhoto, item)
        val isSelected = selectedPhotos.find { it === item } != null
        updateSelector(tvSelector, isSelected, item)
        if (singleSelect) {
            vSelector.visibility = View.GONE
            tvSelector.visibility = View.GONE
        } else {
            vSelector.visibility = View.VISIBLE
            tvSelector.visibility = View.VISIBLE
        }

        ivPhoto.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (singleSelect) {
                    vSelector.performClick()
                } else {
                    listener.onPhotoClick(holder.getLayoutPosition())
                }
            }
        })

        vSelector.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (singleSelect) {
                    // Tapping the item that is already selected keeps it. Tapping a different item
                    // swaps it in and redraws every cell so the old badge clears, while the first
                    // selection only needs this cell redrawn.
                    if (selectedPhotos.size > 0) {
                        if (selectedPhotos[0] == item) {
                            selectedPhotos[0] = item
                        } else {
                            selectedPhotos.removeAt(0)
                            selectedPhotos.add(item)
                            notifyDataSetChanged()
                        }
                    } else {
                        selectedPhotos.add(item)
                        notifyItemChanged(holder.getLayoutPosition())
                    }
                    listener.onSelectionChanged()
                } else {
                    val isSelected = selectedPhotos.find { it === item } != null
                    // Once the limit is reached only deselection is allowed, and tapping an
                    // unselected item calls onSelectionLimitReached instead.
                    if (full) {
                        if (isSelected) {
                            selectedPhotos.remove(item)
                            full = false
                            listener.onSelectionChanged()
                            // A full redraw is needed because every unselected badge leaves the
                            // "unable" state and the numbers of later selections shift down.
                            notifyDataSetChanged()
                        } else {
                            listener.onSelectionLimitReached()
                        }
                    } else {
                        if (!isSelected) {
                            // A plain add updates only this badge in place. For example, with
                            // maxCount 3 the third add sets full and redraws so the other cells
                            // grey out.
                            selectedPhotos.add(item)
                            tvSelector.setBackgroundResource(R.drawable.bg_select_true_easy_photos) // 选中
                            val size = selectedPhotos.size
                            tvSelector.setText(size.toString() + "")
                            if (size == maxCount) {
                                full = true
                                notifyDataSetChanged()
                            }
                        } else {
                            // Removing an item renumbers every later selection, so all cells are
                            // rebound.
                            selectedPhotos.remove(item)
                            full = false
                            notifyDataSetChanged()
                        }
                        listener.onSelectionChanged()
                    }
                }
            }
        })
        ivPhoto.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (singleSelect) {
                    vSelector.performClick()
                } else {
                    listener.onPhotoClick(holder.getLayoutPosition())
                }
            }
        })
    }

    /**
     * Implemented by the host screen and called from this adapter's click handlers.
     */
    interface SelectionListener {
        /**
         * Invoke when a photo item clicked.
         *
         * @param position the position in current item list
         */
        fun onPhotoClick(position: Int)

        /**
         * Invoke when a photo is selected or unselected.
         */
        fun onSelectionChanged()

        /**
         * Invoke when an unselected photo is tapped while the maximum count is already selected.
         */
        fun onSelectionLimitReached()
    }
}
