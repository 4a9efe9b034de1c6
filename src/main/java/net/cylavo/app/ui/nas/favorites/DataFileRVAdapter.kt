/*
 * Shows a mixed list of NAS and phone files in sections, with header rows for dates and one row
 * layout that switches between list and grid views. convert hides one layout and fills the other,
 * then bindIcon, loadThumbnail and the selection logic finish the row. Selected rows are kept as
 * adapter positions in one shared set; updateSelection, toggleSelection, selectAll and
 * clearSelection change that set, and every bind reads it. Whether a local copy exists is checked
 * on an IO thread and then applied on the main thread. NAS thumbnails and the local download
 * folder both come from the PagedImageSource passed in.
 */
package net.cylavo.app.ui.nas.favorites

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.rxjava.rxlife.RxLife

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R

import util.log.LogUtil

import java.io.File
import java.util.regex.Pattern

import net.cylavo.app.ui.nas.images.PagedImageSource
import net.cylavo.app.ui.nas.images.SelectionHost
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.ViewMode
import net.valnerel.nascommon.model.FileViewType
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.phone.LocalFile
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.widget.CheckableImageButton

class DataFileRVAdapter(context: Context, private val photosViewModel: PagedImageSource<OneOSFile>) : BaseSectionQuickAdapter<SectionEntity<FileItem>, BaseViewHolder>(
    R.layout.item_rv_filelist, R.layout.layout_timeline_header, null), SelectionHost {
    /**
     * Holds positions of selected rows, not the file objects; getSelection returns this same set
     * to the SelectionHost caller.
     */
    private val selectedPositions = HashSet<Int>()
    private var viewType: FileViewType = FileViewType.LIST
    private var editMode = false
    private var transferMode: ViewMode? = null
    private var nameHidden = false

    /**
     * Applies one value to the whole inclusive range, skipping header rows, then redraws it in one
     * call; for example start 2 and end 5 redraw 4 rows.
     */
    override fun updateSelection(start: Int, end: Int, value: Boolean) {
        for (i in start..end) {
            val item = getItem(i)
            if (item == null || !item.isHeader)
                if (value) {
                    selection.add(i)
                } else {
                    selection.remove(i)
                }
        }
        notifyItemRangeChanged(start, end - start + 1)
    }

    override fun convertHead(baseViewHolder: BaseViewHolder, sectionEntity: SectionEntity<FileItem>) {
        baseViewHolder.setText(R.id.header, sectionEntity.header)
    }

    /**
     * Both layouts are in every row, so one must be hidden each time; a recycled view may have
     * shown the other mode before.
     */
    protected override fun convert(helper: BaseViewHolder, item: SectionEntity<FileItem>) {
        val file: FileItem? = item.t

        if (isListMode) {
            helper.setGone(R.id.rv_layout_grid, false)
            helper.setGone(R.id.rv_layout_list, true)
            if (file != null) {
                bindListItem(helper, file)
            }
        } else {
            helper.setGone(R.id.rv_layout_grid, true)
            helper.setGone(R.id.rv_layout_list, false)
            if (file != null) {
                bindGridItem(helper, file)
            }
        }
    }

    private val isListMode: Boolean
        get() = viewType == FileViewType.LIST

    fun setViewType(type: FileViewType) {
        viewType = type
        notifyDataSetChanged()
    }

    fun onItemPositionChanged(newPosition: Int) {

    }

    /**
     * Redraws everything because any bound checkbox may be showing a stale checked state.
     */
    fun clearSelection() {
        selection.clear()
        notifyDataSetChanged()
    }

    fun getSelectionCount(): Int {
        return selection.size
    }

    override fun getSelection(): HashSet<Int> {
        return selectedPositions
    }

    /**
     * Return editMode
     *
     * @return editMode
     */

    /**
     * Set select mode
     *
     * @param editMode selectMode
     */
    var isEditMode: Boolean
        get() = editMode
        set(editMode) {
        this.editMode = editMode
        if (editMode) {
            clearSelection()
        }
        notifyDataSetChanged()
    }

    /**
     * @param pos position in data
     */
    fun toggleSelection(pos: Int) {
        if (selection.contains(pos)) selection.remove(pos) else selection.add(pos)
        notifyItemChanged(pos)
    }

    /**
     * Indexes follow the data list, so header rows are skipped and only file rows go into the set.
     */
    fun selectAll() {
        data?.forEachIndexed { i, sectionEntity ->
            if (!sectionEntity.isHeader) {
                selection.add(i)
            }
        }
        notifyDataSetChanged()
    }

    private var selectable = true

    private fun bindGridItem(holder: BaseViewHolder, file: FileItem) {
        val ivIcon = holder.getView<ImageView>(R.id.rv_grid_iv_icon)
        val txtName = holder.getView<TextView>(R.id.rv_grid_txt_name)
        val cbSelect = holder.getView<CheckableImageButton>(R.id.rv_grid_cb_select)

        txtName.text = file.name
        bindIcon(file, ivIcon, holder, false)

        val imgDl = holder.getView<ImageView>(R.id.rv_grid_img_dl)

        loadThumbnail(file, holder, imgDl, GridDownloadCallback)

        // setGone with false hides the name, so a grid cell shows only its icon.
        if (nameHidden) {
            holder.setGone(txtName.id, false)
        }

        // The checkbox state is read from the selection set on every bind, so a recycled view
        // never keeps the checkmark of a file it showed before.
        if (selectable) {
            if (editMode) {
                cbSelect.visibility = View.VISIBLE
                cbSelect.isChecked = selection.contains(holder.adapterPosition)
            } else {
                cbSelect.isChecked = false
                cbSelect.visibility = View.GONE
            }
            ivIcon.isSelected = cbSelect.isChecked
        } else {
            ivIcon.isSelected = false
            cbSelect.visibility = View.GONE
        }
        // In share and upload modes folders show no checkbox, so only files can be seen as picked.
        if (transferMode != null && (transferMode == ViewMode.SHARE || transferMode == ViewMode.UPLOAD)) {
            if (file.isDirectory) {
                cbSelect.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing with the result and exists only so loadThumbnail has a callback to call.
     */
    private object GridDownloadCallback : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) = Unit
    }

    private object ListDownloadCallback : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) = Unit
    }

    private fun bindListItem(holder: BaseViewHolder, item: FileItem) {
        val ivIcon = holder.getView<ImageView>(R.id.rv_list_iv_icon)
        val txtName = holder.getView<TextView>(R.id.rv_list_txt_name)
        val txtTime = holder.getView<TextView>(R.id.rv_list_txt_time)
        val cbSelect = holder.getView<CheckableImageButton>(R.id.rv_list_cb_select)
        val txtSize = holder.getView<TextView>(R.id.rv_list_txt_size)
        val progressBar = holder.getView<ProgressBar>(R.id.rv_list_progressbar)
        val imgBtnSelect = holder.getView<ImageButton>(R.id.rv_list_ibtn_select)
        bindIcon(item, ivIcon, holder, true)

        txtName.text = item.name

        //如果是image或视频类型的，时间显示cttime,其他类型的显示time
        val time = if (item is OneOSFile && (item.isPicture || item.isVideo) && item.cttime > 0) {
            FileUtils.formatTime(item.cttime)
        } else {
            FileUtils.formatTime(item.time)
        }
        val imgDl = holder.getView<ImageView>(R.id.rv_list_img_dl)

        loadThumbnail(item, holder, imgDl, ListDownloadCallback)

        txtTime.text = time
        // Folders show no size, since FileItem.size is only formatted for files.
        txtSize.text = if (item.isDirectory) "" else FileUtils.formatFileSize(item.size)

        if (selectable) {
            if (editMode) {
                imgBtnSelect.visibility = View.GONE
                cbSelect.visibility = View.VISIBLE
                cbSelect.isChecked = selection.contains(holder.adapterPosition)
            } else {
                cbSelect.isChecked = false
                cbSelect.visibility = View.GONE
                imgBtnSelect.visibility = View.VISIBLE
            }
            ivIcon.isSelected = cbSelect.isChecked
        } else {
            ivIcon.isSelected = false
            cbSelect.visibility = View.GONE
            imgBtnSelect.visibility = View.GONE
        }
        // Hides both the checkbox and the select button for folders in share and upload modes.
        if (transferMode != null && (transferMode == ViewMode.SHARE || transferMode == ViewMode.UPLOAD)) {
            if (item.isDirectory) {
                cbSelect.visibility = View.GONE
                imgBtnSelect.visibility = View.GONE
            }
        }
        // Clicks on the select button go to the adapter's child click listener rather than the
        // row's click.
        holder.addOnClickListener(R.id.rv_list_ibtn_select)
    }

    private fun loadThumbnail(
        file: FileItem,
        holder: BaseViewHolder,
        imageView: ImageView,
        result: (Boolean) -> Unit
    ) {
        // The tag marks which file the download marker last showed, so the marker is hidden while
        // the check runs only when the view moves to a different file, which avoids a flicker on a
        // plain rebind.
        val tag = file.tag
        if (imageView.tag != tag) {
            imageView.visibility = View.INVISIBLE
        }
        // The file check touches the disk, so it runs on the IO scheduler, and the result is
        // applied on the main thread while the item view is still bound, through RxLife.
        Observable.create<Boolean> {
            val exists = isLocallyAvailable(file)
            it.onNext(exists)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(holder.itemView, true))
            .subscribe(Consumer {
                result(it)
                imageView.visibility = if (it) View.VISIBLE else View.INVISIBLE
                imageView.tag = tag
            }, Consumer<Throwable> {
                LogUtil.error(it)
                result(false)
                imageView.visibility = View.INVISIBLE
            })
    }

    private fun isLocallyAvailable(item: FileItem): Boolean {
        // Folders and phone-side files never get a download marker; only OneOSFile entries are
        // checked.
        return if (item.isDirectory || item !is OneOSFile) {
            false
        } else {
            hasLocalCopy(item)
        }
    }

    private fun bindIcon(file: FileItem, iconView: ImageView, holder: BaseViewHolder, isList: Boolean) {
        when {
            file.isDirectory -> {
                loadIconImage(iconView, R.drawable.icon_device_folder)
                if (isList) {
                    holder.setProgress(R.id.rv_list_progressbar, 0)
                }
            }
            file is OneOSFile -> {
                // Names ending in .tmpdata or .upload, with or without 32 letters and digits after
                // .upload, count as leftover upload data; for example a.jpg.upload matches and
                // a.jpg does not.
                if (Pattern.matches(".*\\.upload([A-Za-z0-9]{32})|.*\\.tmpdata|.*\\.upload", file.getName())) {
                    loadIconImage(iconView, R.drawable.icon_file_upload_tmp)
                } else {
                    if (isList) {
                        // The progress bar is only in the list layout, so grid rows skip it;
                        // folders reset it to 0.
                        holder.setProgress(R.id.rv_list_progressbar, file.progress)
                    }
                    when {
                        // Encryption wins over archive, and archive over picture or video, so an
                        // encrypted photo shows the lock icon and no thumbnail.
                        file.isEncrypt -> {
                            loadIconImage(iconView, R.drawable.icon_device_encrypt)
                        }
                        file.isExtract -> {
                            loadIconImage(iconView, R.drawable.icon_device_zip)
                        }
                        FileUtils.isPictureOrVideo(file.getName()) -> {
                            bindOneOSIcon(iconView, file)
                        }
                        else -> {
                            loadIconImage(iconView, file.icon)
                        }
                    }
                }
            }
            file is LocalFile -> {
                if (FileUtils.isPictureOrVideo(file.getName())) {
                    bindPhoneIcon(iconView, file)
                } else {
                    loadIconImage(iconView, FileUtils.getFileIcon(file.getName()))
                }
            }
            else -> {
                loadIconImage(iconView, FileUtils.getFileIcon(file.getName()))
            }
        }
    }

    /**
     * Videos use the type icon when loading fails; pictures load straight from the path with no
     * error drawable.
     */
    private fun bindPhoneIcon(iconView: ImageView, file: LocalFile) {
        if (FileUtils.isVideo(file.getName())) {
            loadPlaceholderImage(iconView, file.path, FileUtils.getFileIcon(file.getName()))
        } else {
            loadIconImage(iconView, file.path)
        }
    }

    private fun loadPlaceholderImage(imageView: ImageView, model: Any?, @DrawableRes resourceId: Int) {
        Glide.with(imageView)
                .load(model)
                .placeholder(R.drawable.image_placeholder)
                .error(resourceId)
                .into(imageView)
    }

    /**
     * The error drawable is added only when resourceId is given; otherwise a failed load keeps the
     * placeholder.
     */
    private fun loadIconImage(mIconView: ImageView, model: Any?, @DrawableRes resourceId: Int? = null) {
        Glide.with(mIconView.context)
                .asBitmap()
                .centerCrop()
                .load(model)
                .placeholder(R.drawable.image_placeholder)
                .let {
                    resourceId?.let { id ->
                        it.error(id)
                    } ?: it
                }
                .into(mIconView)
    }

    private fun bindOneOSIcon(mIconView: ImageView, file: OneOSFile) {
        val resId = FileUtils.getFileIcon(file.getName())
        // The thumbnail comes from the image source's Glide model, and the file type icon shows if
        // it fails.
        loadIconImage(mIconView, photosViewModel.getGlideModeTb(file, null), resId)
    }

    /**
     * A file found in the download folder counts as local only when its length equals the NAS
     * size, so a partial download of 512 of 1024 bytes returns false. A match is stored with
     * setLocalFile, so the next check returns at once.
     */
    private fun hasLocalCopy(file: OneOSFile): Boolean {
        if (file.hasLocalFile()) {
            return true
        }
        val sourceKey = photosViewModel.sourceKey
        val cacheDir = SessionManager.getInstance().getDownloadPath(sourceKey, file)
        val localFile = File(cacheDir, file.getName())
        return if (localFile.exists()) {
            return if (localFile.length() == file.size) {
                file.setLocalFile(localFile)
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
