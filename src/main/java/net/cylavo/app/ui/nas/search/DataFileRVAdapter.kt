/*
 * Shows a sectioned RecyclerView of NAS and phone files, drawing each non-header entry as a list
 * row or a grid cell according to viewMode, and tracks which adapter positions are selected.
 * convert chooses the layout, then bindListItem or bindGridItem fills in the text and select
 * controls and calls bindIcon, which loads the icon through Glide. It also calls loadThumbnail,
 * which checks on an io thread whether a matching downloaded copy of a OneOSFile exists and then
 * sets the rv_*_img_dl view's visibility on the main thread. The selection set stores positions,
 * not items. toggleSelection, updateSelection, selectAll and clearSelection all change that set,
 * and each one is followed by a notify call, so the bound checkboxes are refreshed.
 */
package net.cylavo.app.ui.nas.search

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
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R
import java.io.File
import java.util.regex.Pattern
import timber.log.Timber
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

/**
 * photosViewModel supplies two things: the sourceKey used to build the download directory, and the
 * Glide thumbnail model for NAS pictures and videos.
 */
class DataFileRVAdapter(
    context: Context,
    private val photosViewModel: PagedImageSource<OneOSFile>
)
    : BaseSectionQuickAdapter<SectionEntity<FileItem>, BaseViewHolder>(R.layout.item_rv_filelist, R.layout.layout_timeline_header, null),
    SelectionHost {

    /**
     * Stays null until setParentId is called, and is passed unchanged to getGlideModeTb.
     */
    private var parentId: Long? = null

    /**
     * Read only by isListMode, which makes convert choose between the list and grid layouts;
     * starts as LIST.
     */
    private var viewMode: FileViewType = FileViewType.LIST
    private var selectable: Boolean = true
    private var selectMode: Boolean = false
    private var hideFileName: Boolean = false
    /**
     * Holds adapter positions. updateSelection and selectAll skip header entries, but
     * toggleSelection adds whatever position it is given.
     */
    private val selection: HashSet<Int> = hashSetOf()
    /**
     * When this is SHARE or UPLOAD, directories are drawn without select controls.
     */
    private var pageType: ViewMode? = null

    private fun bindGridItem(helper: BaseViewHolder, item: FileItem) {
        val mIconView = helper.getView<ImageView>(R.id.rv_grid_iv_icon)
        val mTxtName = helper.getView<TextView>(R.id.rv_grid_txt_name)
        val mSelectBox = helper.getView<CheckableImageButton>(R.id.rv_grid_cb_select)
        bindIcon(item, mIconView, helper, false)
        mTxtName.text = item.name
        val imageView = helper.getView<ImageView>(R.id.rv_grid_img_dl)
        loadThumbnail(item, helper, imageView) {}
        if (hideFileName) {
            // setGone with false sets the name view to GONE, so grid cells show only the icon.
            helper.setGone(mTxtName.id, false)
        }
        if (selectable) {
            if (selectMode) {
                mSelectBox.visibility = View.VISIBLE
                // The lookup uses the holder's current adapterPosition, the same kind of value
                // toggleSelection and updateSelection store.
                mSelectBox.isChecked = getSelection().contains(helper.adapterPosition)
            } else {
                mSelectBox.isChecked = false
                mSelectBox.visibility = View.GONE
            }
            // The icon's selected state mirrors the checkbox, so a checked item is also styled on
            // its icon.
            mIconView.isSelected = mSelectBox.isChecked
        } else {
            mIconView.isSelected = false
            mSelectBox.visibility = View.GONE
        }
        if (pageType != null) {
            if (pageType == ViewMode.SHARE || pageType == ViewMode.UPLOAD) {
                //分享，选择上传：目录不让选
                if (item.isDirectory) {
                    // Only the checkbox is hidden here; the icon's isSelected value set above is
                    // left as it is.
                    mSelectBox.visibility = View.GONE
                }
            }
        }
    }

    private fun bindListItem(helper: BaseViewHolder, item: FileItem) {
        val mIconView = helper.getView<ImageView>(R.id.rv_list_iv_icon)
        val mTxtName = helper.getView<TextView>(R.id.rv_list_txt_name)
        val mTxtTime = helper.getView<TextView>(R.id.rv_list_txt_time)
        val mSelectBox = helper.getView<CheckableImageButton>(R.id.rv_list_cb_select)
        val sizeTxt = helper.getView<TextView>(R.id.rv_list_txt_size)
        val progressBar = helper.getView<ProgressBar>(R.id.rv_list_progressbar)
        val selectAdd = helper.getView<ImageButton>(R.id.rv_list_ibtn_select)
        bindIcon(item, mIconView, helper, true)
        mTxtName.text = item.name
        val imageView = helper.getView<ImageView>(R.id.rv_list_img_dl)
        loadThumbnail(item, helper, imageView) {}
        var contentTime: String
        if (item is OneOSFile) {
            // Pictures and videos prefer cttime when it is positive; for example, cttime 0 falls
            // back to time. All other items always show time.
            contentTime = if (item.isPicture || item.isVideo) {
                if (item.cttime > 0) {
                    FileUtils.formatTime((item).cttime)
                } else {
                    FileUtils.formatTime((item).time)
                }
            } else {
                FileUtils.formatTime((item).time)
            }
        } else {
            contentTime = FileUtils.formatTime((item).time)
        }
        mTxtTime.text = contentTime
        // Directories show an empty size instead of a formatted byte count.
        sizeTxt.text = if (item.isDirectory) "" else FileUtils.formatFileSize(item.size)
        if (selectable) {
            if (selectMode) {
                // In select mode the checkbox replaces the add button; outside select mode the add
                // button is shown instead.
                selectAdd.visibility = View.GONE
                mSelectBox.visibility = View.VISIBLE
                mSelectBox.isChecked = getSelection().contains(helper.adapterPosition)
            } else {
                mSelectBox.isChecked = false
                mSelectBox.visibility = View.GONE
                selectAdd.visibility = View.VISIBLE
            }
            mIconView.isSelected = mSelectBox.isChecked
        } else {
            mIconView.isSelected = false
            mSelectBox.visibility = View.GONE
            selectAdd.visibility = View.GONE
        }
        if (pageType != null) {
            if (pageType == ViewMode.SHARE || pageType == ViewMode.UPLOAD) {
                //分享，选择上传：目录不让选
                if (item.isDirectory) {
                    mSelectBox.visibility = View.GONE
                    selectAdd.visibility = View.GONE
                }
            }
        }

        // Registers the add button as a child view, so its clicks reach the adapter's item-child
        // click listener rather than the row click.
        helper.addOnClickListener(R.id.rv_list_ibtn_select)
    }

    private fun isLocalFileReady(item: FileItem): Boolean {
        // Directories and non-OneOSFile items can never count as downloaded, so no disk check is
        // made for them.
        if (item.isDirectory || item !is OneOSFile) {
            return false
        }
        return ensureLocalFile(item)
    }

    private fun loadThumbnail(
        item: FileItem,
        helper: BaseViewHolder,
        imageView: ImageView,
        result: (Boolean) -> Unit,
    ) {
        val tag = item.tag
        // A recycled view whose tag already matches this item stays visible while the check
        // reruns; otherwise it is hidden until the result arrives.
        if (imageView.tag != tag) {
            imageView.visibility = View.INVISIBLE
        }
        // The check runs on Schedulers.io because ensureLocalFile touches the file system. RxLife
        // ties the subscription to itemView, so a result that arrives after the view is gone is
        // dropped.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            emitter.onNext(isLocalFileReady(item))
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`<Boolean>(helper.itemView, true))
            .subscribe(
                Consumer { t: Boolean ->
                    result.invoke(t)
                    imageView.visibility = if (t) View.VISIBLE else View.INVISIBLE
                    // The tag is stored only on success, which lets the next bind of the same item
                    // keep the view visible.
                    imageView.tag = tag
                },
                Consumer { throwable: Throwable ->
                    Timber.e(throwable)
                    result.invoke(false)
                    imageView.visibility = View.INVISIBLE
                },
            )
    }

    private fun isListMode(): Boolean = viewMode == FileViewType.LIST

    /**
     * Loads as a drawable and shows the caller's resource on failure; bindPhoneIcon uses this path
     * for phone videos.
     */
    private fun loadWithPlaceholder(imageView: ImageView, model: Any, @DrawableRes resourceId: Int) {
        Glide.with(imageView)
            .asDrawable()
            .load(model)
            .placeholder(R.drawable.image_placeholder)
            .error(resourceId)
            .into(imageView)
    }

    /**
     * Center-crops a bitmap into the view, and sets an error drawable only when resourceId is
     * non-null.
     */
    private fun loadIconModel(imageView: ImageView, model: Any, @DrawableRes resourceId: Int?) {
        val currentContext = imageView.context
        Glide.with(currentContext)
            .asBitmap()
            .centerCrop()
            .load(model)
            .placeholder(R.drawable.image_placeholder)
            .let {
                if (resourceId != null) it.error(resourceId) else it
            }
            .into(imageView)
    }

    /**
     * A file counts as present either when it already has a local file, or when a file with the
     * same name in the download directory has exactly the expected size. For example, a 1024-byte
     * entry matches a 1024-byte local file but not a 1000-byte partial one. A match is recorded
     * with setLocalFile.
     */
    private fun ensureLocalFile(file: OneOSFile): Boolean {
        if (file.hasLocalFile()) return true
        val destFileDir = SessionManager.getInstance().getDownloadPath(photosViewModel.sourceKey, file)
        val localFile = File(destFileDir, file.name)
        if (localFile.exists() && localFile.length() == file.size) {
            file.setLocalFile(localFile)
            return true
        }
        return false
    }

    /**
     * Checks are made in order: directory, then NAS file (temporary upload, encrypted, extract,
     * media, other), then phone file. The first matching branch picks the icon.
     */
    private fun bindIcon(item: FileItem, mIconView: ImageView, helper: BaseViewHolder, isList: Boolean) {
        if (item is OneOSFile) {
            // The favorite marker is visible only when isFavorite is true.
            helper.setGone(if (isList) R.id.rv_list_iv_favorite else R.id.rv_grid_iv_favorite, item.isFavorite)
        }
        if (item.isDirectory) {
            loadIconModel(mIconView, R.drawable.icon_device_folder, null)
            if (isList) {
                // The progress bar is reset to 0 for folders, so a recycled row does not keep a
                // previous file's progress.
                helper.setProgress(R.id.rv_list_progressbar, 0)
            }
        } else if (item is OneOSFile) {
            // Unfinished upload or temporary data file
            if (Pattern.matches(".*\\.upload([A-Za-z0-9]{32})|.*\\.tmpdata|.*\\.upload", item.name)) {
                loadIconModel(mIconView, R.drawable.icon_file_upload_tmp, null)
            } else {
                if (isList) {
                    helper.setProgress(R.id.rv_list_progressbar, item.progress)
                }
                if (item.isEncrypt) {
                    loadIconModel(mIconView, R.drawable.icon_device_encrypt, null)
                } else if (item.isExtract) {
                    loadIconModel(mIconView, R.drawable.icon_device_zip, null)
                } else {
                    if (FileUtils.isPictureOrVideo(item.name)) {
                        // NAS pictures and videos load the thumbnail model from photosViewModel.
                        // If that fails, the generic icon for the file's type is shown.
                        bindFileIcon(mIconView, item)
                    } else {
                        loadIconModel(mIconView, item.icon, null)
                    }
                }
            }
        } else {
            // Phone files
            if (item is LocalFile && FileUtils.isPictureOrVideo(item.name)) {
                // Phone media are loaded straight from their path; other phone files get the
                // generic type icon.
                bindPhoneIcon(mIconView, item)
            } else {
                loadIconModel(mIconView, FileUtils.getFileIcon(item.name), null)
            }
        }
    }

    private fun bindPhoneIcon(imageView: ImageView, item: LocalFile) {
        // Videos fall back to the type icon on error; phone pictures get no error drawable.
        if (FileUtils.isVideo(item.name)) {
            loadWithPlaceholder(imageView, item.path, FileUtils.getFileIcon(item.name))
        } else {
            loadIconModel(imageView, item.path, null)
        }
    }

    private fun bindFileIcon(imageView: ImageView, item: OneOSFile) {
        val errorRes = FileUtils.getFileIcon(item.name)
        val iconModel = photosViewModel.getGlideModeTb(item, parentId)
        loadIconModel(imageView, iconModel, errorRes)
    }

    fun onPositionChanged(position: Int) {

    }

    /**
     * The range is inclusive at both ends, so start 3 and end 6 covers four positions. Header
     * entries are skipped, and a null entity is treated as a non-header.
     */
    override fun updateSelection(start: Int, end: Int, selected: Boolean) {
        var i = start
        while (i <= end) {
            val entity = getItem(i)
            if (entity == null || !entity.isHeader) {
                if (selected) {
                    getSelection().add(i)
                } else {
                    getSelection().remove(i)
                }
            }
            i++
        }
        notifyItemRangeChanged(start, end - start + 1)
    }

    override fun convertHead(helper: BaseViewHolder, item: SectionEntity<FileItem>) {
        helper.setText(R.id.header, item.header)
    }

    /**
     * Each item layout holds both a grid and a list container, so one is made visible and the
     * other GONE. An entity with no file is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: SectionEntity<FileItem>) {
        val info = item.t
        if (isListMode()) {
            helper.setGone(R.id.rv_layout_grid, false)
            helper.setGone(R.id.rv_layout_list, true)
            if (info != null) {
                bindListItem(helper, info)
            }
        } else {
            helper.setGone(R.id.rv_layout_grid, true)
            helper.setGone(R.id.rv_layout_list, false)
            if (info != null) {
                bindGridItem(helper, info)
            }
        }
    }

    fun clearSelection() {
        getSelection().clear()
        // A full rebind is needed because any position may have been checked.
        notifyDataSetChanged()
    }

    fun getSelectedCount(): Int = getSelection().size
    override fun getSelection(): HashSet<Int> = selection


    fun selectAll() {
        // Indexes into mData directly and adds every non-header index. Nothing is added when mData
        // is null.
        mData?.forEachIndexed { index, item ->
            if (!item.isHeader) {
                getSelection().add(index)
            }
        }
        notifyDataSetChanged()
    }

    fun setParentId(parentId: Long?) {
        this.parentId = parentId
    }

    /**
     * Turning select mode on clears earlier picks. Turning it off keeps the set, but rebinding
     * hides and unchecks the boxes.
     */
    var isSelectMode: Boolean
        get() = selectMode
        set(selectMode) {
        this.selectMode = selectMode
        if (selectMode) {
            clearSelection()
        }
        notifyDataSetChanged()
    }

    fun toggleSelection(pos: Int) {
        if (getSelection().contains(pos)) {
            getSelection().remove(pos)
        } else {
            getSelection().add(pos)
        }
        // Only the toggled position is rebound, which updates its checkbox and icon state.
        notifyItemChanged(pos)
    }
}
