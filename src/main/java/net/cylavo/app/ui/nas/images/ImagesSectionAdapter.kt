package net.cylavo.app.ui.nas.images

import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import io.obnolia.mobile.R

/**
 * Photo grid of [PhotosViewModel]'s date sections. Selection holds adapter positions of photo
 * rows; headers are never selected.
 */
class ImagesSectionAdapter(private val viewModel: PhotosViewModel) :
    BaseSectionQuickAdapter<SectionEntity<OneFileModel>, BaseViewHolder>(
        R.layout.item_images_section, R.layout.layout_timeline_header, null
    ), SelectionHost {

    private val selection = hashSetOf<Int>()
    private var selectMode = false

    override fun convertHead(helper: BaseViewHolder, item: SectionEntity<OneFileModel>) {
        helper.setText(R.id.header, item.header)
    }

    override fun convert(helper: BaseViewHolder, item: SectionEntity<OneFileModel>) {
        val file = item.t ?: return
        val icon = helper.getView<ImageView>(R.id.icon)
        ViewCompat.setTransitionName(icon, viewModel.getCacheKey(file))
        icon.alpha = if (selectMode && selection.contains(helper.adapterPosition)) 0.4f else 1f
        Glide.with(icon).load(viewModel.getGlideModeTb(file, null))
            .placeholder(R.drawable.image_placeholder).error(R.drawable.icon_device_img).into(icon)
    }

    /** The view model posts each page's sections; page 0 starts the list anew. */
    fun updateSections(list: List<SectionEntity<OneFileModel>>?) {
        val pager = viewModel.sectionManager
        if (pager.currentPage == 0) setNewData(list?.toMutableList()) else addData(list ?: emptyList())
        if (pager.hasNextPage()) loadMoreComplete() else loadMoreEnd()
    }

    /** Index of the photo at [position] among the photos alone (the preview's list). */
    fun getImageIndex(position: Int): Int = data.take(position).count { !it.isHeader }

    fun isSelectMode(): Boolean = selectMode

    /** A long-pressed day is selected before select mode starts, so only leaving it clears the selection. */
    fun setSelectMode(selectMode: Boolean) {
        if (this.selectMode == selectMode) return
        this.selectMode = selectMode
        if (!selectMode) selection.clear()
        notifyDataSetChanged()
    }

    /** Selects the photos under the header at [position], up to the next header. */
    fun selectSection(position: Int) {
        var i = position + 1
        while (i < data.size && !data[i].isHeader) selection.add(i++)
        notifyDataSetChanged()
    }

    fun toggleSelection(position: Int) {
        if (!selection.remove(position) && data.getOrNull(position)?.isHeader == false) selection.add(position)
        notifyItemChanged(position)
    }

    override fun getSelection(): MutableSet<Int> = selection

    override fun updateSelection(start: Int, end: Int, selected: Boolean) {
        for (i in start..end) {
            if (data.getOrNull(i)?.isHeader != false) continue
            if (selected) selection.add(i) else selection.remove(i)
        }
        notifyItemRangeChanged(start, end - start + 1)
    }

    fun getSelectedCount(): Int = selection.size

    fun selectAll() {
        data.forEachIndexed { i, item -> if (!item.isHeader) selection.add(i) }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selection.clear()
        notifyDataSetChanged()
    }
}
