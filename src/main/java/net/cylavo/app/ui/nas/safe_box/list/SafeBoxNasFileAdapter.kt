package net.cylavo.app.ui.nas.safe_box.list

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rxjava.rxlife.RxLife

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.model.glide.CacheGlideUrl
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.oneos.transfer.TransferElement
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.widget.CheckableImageButton

/**
 * Lists safe-box NAS files in a list or grid layout, with one bind method that branches on the
 * current layout resource. Each row gets a Glide icon or thumbnail, a checkbox and a download
 * indicator, which is set by a background check for a complete local copy. Selection is kept in
 * one mutable list that toggleSelection, the shared checkbox listener and selectAll all update,
 * and each of them posts that same list to LiveData. setNewData empties the selection before new
 * data arrives, and refreshTransferItem rebinds a visible row when its transfer changes.
 */
class SafeBoxNasFileAdapter(
    @LayoutRes private val listLayoutResId: Int = R.layout.item_choice_file,
    @LayoutRes private val gridLayoutResId: Int = R.layout.item_choice_file_grid
) : BaseQuickAdapter<OneOSFile, BaseViewHolder>(R.layout.item_choice_file) {

    /*已选择的文件*/
    private val mSelectedFileList = mutableListOf<OneOSFile>()
    /**
     * Needed for thumbnail URLs and download paths. bindFileIcon checks it for null, but
     * ensureLocalFile dereferences it with !!.
     */
    var loginSession: DeviceSession? = null

    /**
     * Every post hands observers the same backing list instance, not a snapshot of it.
     */
    private val mSelectedFileListLiveData = MutableLiveData<MutableList<OneOSFile>>()
    /**
     * Returns the backing list itself, so changes made through it are not posted to the LiveData.
     */
    val selectedFiles: MutableList<OneOSFile>
        get() = mSelectedFileList
    val selectedFilesLiveData: MutableLiveData<MutableList<OneOSFile>>
        get() = mSelectedFileListLiveData

    private val mLocalFilesDownload: MutableList<File> = CopyOnWriteArrayList()

    /**
     * True only for a non-directory file with a complete local copy. The check can read the disk,
     * so it runs on the io scheduler from checkLocalFileAsync.
     */
    private fun isFileSelectable(file: FileItem): Boolean =
        !file.isDirectory && file is OneOSFile && ensureLocalFile(
            mLocalFilesDownload,
            file
        )

    private fun checkLocalFileAsync(
        file: FileItem,
        holder: BaseViewHolder,
        imageView: ImageView,
        result: (localExists: Boolean) -> Unit
    ) {
        val tag = file.tag
        // A recycled view still showing another file's indicator is hidden at once. A rebind of
        // the same file keeps its current state, which avoids a flicker.
        if (imageView.tag != tag) {
            imageView.visibility = View.INVISIBLE
        }
        // The check runs on io and its result is delivered on the main thread. The subscription's
        // lifetime is tied to the item view. An exception in the check, such as a null
        // loginSession reaching ensureLocalFile, goes to CheckErrorConsumer and hides the
        // indicator.
        Observable.create<Boolean> { emitter ->
            val isSelectable = isFileSelectable(file)
            emitter.onNext(isSelectable)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(holder.itemView, true))
            .subscribe(
                CheckResultConsumer(result = result, imageView = imageView, tag = tag),
                CheckErrorConsumer(result = result, imageView = imageView)
            )
    }

    /**
     * The model may be a drawable resource id or a CacheGlideUrl. The placeholder shows while
     * loading, and the error drawable is set only when resourceId is non-null.
     */
    private fun loadIcon(mIconView: ImageView, model: Any?, @DrawableRes resourceId: Int?) {
        Glide.with(mIconView.context)
            .asBitmap()
            .centerCrop()
            .load(model)
            .placeholder(R.drawable.image_placeholder)
            .run {
                if (resourceId != null) {
                    error(resourceId)
                } else this
            }
            .into(mIconView)

    }

    private fun loadThumbnail(
        mLoginSession: DeviceSession,
        imageView: ImageView,
        file: OneOSFile
    ) {
        val thumbnailUrl = FileUrlBuilder.getThumbnailUrl(
            mLoginSession,
            FileServerType.SAFE_BOX.value,
            file.path,
            "min"
        )
        val cacheGlideUrl = CacheGlideUrl(thumbnailUrl)
        // Passing file.icon as the error drawable means a failed thumbnail load falls back to the
        // file-type icon.
        loadIcon(imageView, cacheGlideUrl, file.icon)
    }

    /**
     * A file whose local copy is already recorded returns true without touching the disk.
     * Otherwise a file with the same name under the device's download path must exist and match
     * the remote size exactly. For example, a partial copy of 500 bytes against a size of 1000
     * gives false. A match is stored through setLocalFile, so later calls skip the disk.
     */
    private fun ensureLocalFile(localFiles: MutableList<File>, file: OneOSFile): Boolean {
        return if (file.hasLocalFile()) true else {
            val path =
                SessionManager.getInstance().getDownloadPath(loginSession!!.deviceKey, file)
            val localFile = File(path, file.name)
            if (localFile.exists() && localFile.length() == file.size) {
                file.setLocalFile(localFile)
                true
            } else false
        }
    }

    private fun bindFileIcon(mIconView: ImageView, oneOSFile: OneOSFile) {
        // Branches are tried in order, so a directory or a temporary upload name wins over the
        // encrypted and extract flags. Pattern.matches must match the whole name: "a.mp4.upload"
        // and "x.tmpdata" match, "report.upload.txt" does not.
        when {
            oneOSFile.isDirectory -> {
                loadIcon(mIconView, R.drawable.icon_device_folder, null)
            }
            // 未完成上传的临时文件
            Pattern.matches(
                ".*\\.upload([A-Za-z0-9]{32})|.*\\.tmpdata|.*\\.upload",
                oneOSFile.name
            ) -> {
                loadIcon(mIconView, R.drawable.icon_file_upload_tmp, null)
            }
            oneOSFile.isEncrypt -> {
                loadIcon(mIconView, R.drawable.icon_device_encrypt, null)
            }
            oneOSFile.isExtract -> {
                loadIcon(mIconView, R.drawable.icon_device_zip, null)
            }
            else -> {
                // The thumbnail path is used only when the name suggests a thumbnail, a session is
                // set and SessionManager allows thumbnails for that device. Otherwise the static
                // type icon is shown.
                if (FileUtils.hasThumbnail(oneOSFile.name) && loginSession != null && SessionManager.getInstance()
                        .canLoadThumbnail(loginSession!!.deviceKey)
                ) {
                loadRemoteThumbnail(loginSession!!, mIconView, oneOSFile)
                } else loadIcon(mIconView, oneOSFile.icon, null)

            }
        }
    }

    private fun loadRemoteThumbnail(
        mLoginSession: DeviceSession, imageView: ImageView, file: OneOSFile
    ) {
        loadThumbnail(mLoginSession, imageView, file)
    }


    /**
     * Only the layout id changes. Rows already on screen are not rebound here, and convert picks
     * its view ids from this value.
     */
    fun showListLayout() {
        mLayoutResId = listLayoutResId
    }

    fun showGridLayout() {
        mLayoutResId = gridLayoutResId
    }

    /**
     * 点击选择文件
     *
     * @param index 点击的文件位置
     */
    @SuppressLint("NotifyDataSetChanged")
    fun toggleSelection(index: Int) {
        // Membership relies on OneOSFile equality, and an index outside data throws.
        if (mSelectedFileList.contains(data[index])) {
            mSelectedFileList.remove(data[index])
        } else {
            val element = data[index]
            mSelectedFileList.add(element)
            // Grid checkboxes are hidden while nothing is selected, so the first selection rebinds
            // every row to reveal them.
            if (mLayoutResId == gridLayoutResId && mSelectedFileList.size == 1) {
                notifyDataSetChanged()
            }
        }
        // postValue delivers on the main thread later, and several posts made before delivery
        // reach observers once.
        selectedFilesLiveData.postValue(mSelectedFileList)
        notifyItemChanged(index)
    }

    override fun convert(holder: BaseViewHolder, oneOSFile: OneOSFile) {

        if (mLayoutResId == listLayoutResId) {
            val mIconView = holder.getView<ImageView>(R.id.file_image)
            bindFileIcon(mIconView, oneOSFile)
            holder.setText(R.id.file_name, oneOSFile.name)

            // Pictures and videos use cttime when it is positive and fall back to time otherwise.
            // For example, a video with cttime 0 shows its time value.
            var tempTime = if ((oneOSFile.isPicture || oneOSFile.isVideo) && oneOSFile.cttime > 0) {
                oneOSFile.cttime
            } else {
                oneOSFile.time
            }
            holder.setText(R.id.file_time_tv, FileUtils.formatTime(tempTime))
            holder.setText(
                R.id.file_size_tv,
                if (oneOSFile.isDirectory) "" else FileUtils.formatFileSize(oneOSFile.size)
            )
            holder.addOnClickListener(R.id.rv_list_cb_select)
            val checkableImageButton =
                holder.getView<CheckableImageButton>(R.id.rv_list_cb_select)
            // The tag tells the shared checkListener which file this button stands for.
            checkableImageButton.tag = oneOSFile
            checkableImageButton.setOnCheckedChangeListener(checkListener)

            // The listener is already attached when the state is set. Its contains check keeps
            // duplicates out of the list if setChecked notifies it.
            var isSelect = mSelectedFileList.contains(oneOSFile)
            checkableImageButton.setChecked(isSelect)

            val statusImageView = holder.getView<ImageView>(R.id.rv_list_img_dl)
            // The empty callback means the result only drives the indicator view.
            checkLocalFileAsync(
                oneOSFile,
                holder,
                statusImageView
            ) {
            }
        } else if (mLayoutResId == gridLayoutResId) {
            val mIconView = holder.getView<ImageView>(R.id.rv_grid_iv_icon)
            bindFileIcon(mIconView, oneOSFile)
            holder.setText(R.id.rv_grid_txt_name, oneOSFile.name)
            holder.addOnClickListener(R.id.rv_grid_cb_select)

            // Checkboxes appear in the grid only while at least one file is selected.
            holder.setVisible(R.id.rv_grid_cb_select, mSelectedFileList.size > 0)

            val checkableImageButton =
                holder.getView<CheckableImageButton>(R.id.rv_grid_cb_select)
            checkableImageButton.tag = oneOSFile
            checkableImageButton.setOnCheckedChangeListener(checkListener)
            val isSelect = mSelectedFileList.contains(oneOSFile)
            checkableImageButton.setChecked(isSelect)

            val statusImageView = holder.getView<ImageView>(R.id.rv_grid_img_dl)
            checkLocalFileAsync(
                oneOSFile,
                holder,
                statusImageView
            ) {
            }
        }


    }

    /**
     * One listener, created once, serves every row. It adds the tagged file only if absent,
     * removes it on uncheck and posts the list, but it does not rebind rows.
     */
    private val checkListener: CheckableImageButton.OnCheckedChangeListener by lazy {
        object : CheckableImageButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CheckableImageButton, checked: Boolean) {
                val tag = button.tag
                if (tag != null && tag is OneOSFile) {
                    if (checked) {
                        if (!mSelectedFileList.contains(tag)) {
                            mSelectedFileList.add(tag)
                            mSelectedFileListLiveData.postValue(mSelectedFileList)
                        }
                    } else {
                        mSelectedFileList.remove(tag)
                        mSelectedFileListLiveData.postValue(mSelectedFileList)
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(selected: Boolean) {
        // Clearing first means selectAll(true) never duplicates entries, and selectAll(false)
        // leaves the list empty.
        mSelectedFileList.clear()
        if (selected) {
            mSelectedFileList.addAll(data)
        }
        selectedFilesLiveData.postValue(mSelectedFileList)
        notifyDataSetChanged()
    }

    /**
     * Clearing here keeps the selection from holding files of the previous list.
     */
    override fun setNewData(data: MutableList<OneOSFile>?) {
        mSelectedFileList.clear()
        super.setNewData(data)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshTransferItem(transferElement: TransferElement) {
        val file = transferElement.file ?: return
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager: LinearLayoutManager = layoutManager
            val lastItem: Int = linearLayoutManager.findLastVisibleItemPosition()
            val firstItem: Int = linearLayoutManager.findFirstVisibleItemPosition()
            // A negative position means nothing is visible, and the method returns before the
            // loop.
            if (lastItem < 0 || firstItem < 0 || firstItem > lastItem) {
                return
            }
            for (i in firstItem..lastItem) {
                // Positions with no item are skipped rather than compared.
                val fileItem = getItem(i) ?: continue
                if (file.name == fileItem.name && file.path == fileItem.path) {
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }
}
