package net.cylavo.app.ui.nas.cloud

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import io.obnolia.mobile.R
import java.io.File
import net.valnerel.nascommon.callback.ViewMode
import net.valnerel.nascommon.model.FileViewType
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.phone.LocalFile
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.widget.CheckableImageButton

/**
 * Files in sections (date headers), as a list or a grid. The chosen files are kept in [selected],
 * the caller's own list; in multi-select each row shows whether it is chosen. Pictures and videos
 * show a thumbnail when [setShowThumb] is on; a file that is not on the phone only when Wi-Fi is.
 */
class QuickSectionOneOSFilesRVAdapter(
    context: Context,
    private val files: List<FileItem>,
    private val selected: MutableList<FileItem>
) : BaseSectionQuickAdapter<SectionEntity<FileItem>, BaseViewHolder>(
    R.layout.item_quick_file_list, R.layout.layout_timeline_header, ArrayList()
) {
    private var multiSelect = false
    private var wifiAvailable = true
    private var showThumb = false
    private var mode = ViewMode.ALL

    init {
        mContext = context
    }

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
        if (!multiSelect) selected.clear()
    }

    fun isMultiSelect() = multiSelect

    /** Chooses or drops the file of row [position]; header rows are left alone. */
    fun toggleSelect(position: Int) {
        val item = getItem(position)?.t ?: return
        if (!selected.remove(item)) selected.add(item)
        notifyItemChanged(position)
    }

    /** Chooses all the files, or none. */
    fun setAllSelected(all: Boolean) {
        selected.clear()
        if (all) selected.addAll(files)
    }

    fun setWifiAvailable(available: Boolean) {
        wifiAvailable = available
    }

    fun setViewType(type: FileViewType) {
        mLayoutResId = if (type == FileViewType.GRID) R.layout.item_choice_file_grid else R.layout.item_quick_file_list
    }

    fun setSectionData(data: List<SectionEntity<FileItem>>) {
        setNewData(data)
    }

    fun setShowThumb(show: Boolean) {
        if (showThumb != show) {
            showThumb = show
            notifyDataSetChanged()
        }
    }

    /** UPLOAD: the rows are phone files chosen for an upload. */
    fun setMode(mode: ViewMode) {
        this.mode = mode
    }

    override fun convertHead(helper: BaseViewHolder, item: SectionEntity<FileItem>) {
        helper.setText(R.id.header, item.header)
    }

    override fun convert(helper: BaseViewHolder, item: SectionEntity<FileItem>) {
        val file = item.t
        val checked = multiSelect && selected.contains(file)
        if (mLayoutResId == R.layout.item_choice_file_grid) {
            bindIcon(helper.getView(R.id.rv_grid_iv_icon), file)
            helper.setText(R.id.rv_grid_txt_name, file.name)
            helper.setVisible(R.id.rv_grid_cb_select, multiSelect && !file.isDirectory)
            helper.getView<CheckableImageButton>(R.id.rv_grid_cb_select).isChecked = checked
        } else {
            bindIcon(helper.getView(R.id.rv_list_iv_icon), file)
            helper.setText(R.id.rv_list_txt_name, file.name)
            helper.setText(R.id.rv_list_txt_time, FileUtils.formatTime(file.time, "yyyy-MM-dd HH:mm"))
            helper.setText(R.id.rv_list_txt_size, if (file.isDirectory) "" else FileUtils.formatFileSize(file.size))
            // In upload mode a file row has its own select button; folders only open.
            helper.setVisible(R.id.rv_list_ibtn_select, mode == ViewMode.UPLOAD && !file.isDirectory)
            helper.getView<CheckableImageButton>(R.id.rv_list_ibtn_select).isChecked = checked
            helper.addOnClickListener(R.id.rv_list_ibtn_select)
        }
    }

    private fun bindIcon(view: ImageView, file: FileItem) {
        val icon = if (file.isDirectory) R.drawable.icon_device_folder else FileUtils.getFileIcon(file.name)
        val local: File? = (file as? LocalFile)?.getFile()
        if (showThumb && !file.isDirectory && FileUtils.hasThumbnail(file.name) && (local != null || wifiAvailable)) {
            Glide.with(view).load(local ?: file.path).placeholder(icon).error(icon).into(view)
        } else {
            Glide.with(view).clear(view)
            view.setImageResource(icon)
        }
    }
}
