/*
 * Binds a group space's NAS files into list or grid rows, with multi-select and a marker for files
 * already on the device. convert picks its branch from the current layout id, sets the icon
 * through bindFileIcon and Glide, and starts checkLocalFileAsync, which resolves the download path
 * on an IO thread and hands the answer to VisibilityConsumer or ErrorVisibilityConsumer on the
 * main thread. Selection lives in selectedFiles, shared by toggleSelection, the checkbox listener,
 * setAllSelected and setNewData, and each change is posted through selectedLiveData. loginSession
 * and groupId should be set before binding, since local checks and remote thumbnails read them.
 */
package net.cylavo.app.ui.nas.group.list

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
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
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.glide.CacheGlideUrl
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.oneos.transfer.TransferElement2
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.widget.CheckableImageButton

/**
 * The base adapter starts with R.layout.item_choice_file, the default listLayout, so a fresh
 * adapter binds in list mode until setGridLayout is called.
 */
class GroupSpaceNasFileAdapter(
    private val listLayout: Int = R.layout.item_choice_file,
    private val gridLayout: Int = R.layout.item_choice_file_grid
) : BaseQuickAdapter<OneOSFile, BaseViewHolder>(R.layout.item_choice_file) {

    /**
     * resolveLocalFile reads this with !!, so a null session makes the local check fail and end in
     * ErrorVisibilityConsumer; while null, bindFileIcon never asks for a remote thumbnail.
     */
    var loginSession: DeviceSession? = null
    val selectedFiles = mutableListOf<OneOSFile>()
    /**
     * Each post carries the selectedFiles instance itself, so observers hold the same list that
     * later edits change.
     */
    val selectedLiveData = MutableLiveData<List<OneOSFile>>()
    /**
     * Stays -1 until setGroupId is called; it goes into every remote thumbnail URL.
     */
    private var groupId: Long = -1
    private val localFiles = CopyOnWriteArrayList<File>()
    /**
     * One listener instance serves every checkbox and finds its file through the button's tag.
     */
    private val selectionListener by lazy { SelectionListenerFactory().invoke() }

    fun setGroupId(groupId: Long) {
        this.groupId = groupId
    }

    private fun isLocallyAvailable(file: FileItem): Boolean {
        return !file.isDirectory && file is OneOSFile &&
                resolveLocalFile(localFiles, file as OneOSFile)
    }

    private fun checkLocalFileAsync(
        file: FileItem, holder: BaseViewHolder,
        imageView: ImageView, result: (Boolean) -> Unit
    ) {
        // The icon view stores the tag of the file it last answered for; a mismatch means a
        // recycled view still shows another file's state, so the marker is hidden until this check
        // answers.
        val oldTag = file.tag
        if (imageView.tag != oldTag) {
            imageView.visibility = View.INVISIBLE
        }
        // Emits one value from the IO thread and delivers it on the main thread, with the
        // subscription tied to the row view through RxLife; an exception thrown inside, such as
        // from a null loginSession, reaches the error consumer.
        Observable.create<Boolean> { it.onNext(isLocallyAvailable(file)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(holder.itemView,true))
            .subscribe(VisibilityConsumer(result, imageView, oldTag), ErrorVisibilityConsumer(result, imageView))
    }


    /**
     * model is either a drawable resource id or a CacheGlideUrl; the placeholder shows while
     * loading, and an error drawable is set only when resourceId is given, so a failed remote
     * thumbnail falls back to the file's icon.
     */
    private fun loadThumbnail(mIconView: ImageView, model: Any?, @DrawableRes resourceId: Int?) {
        var requestBuilder: RequestBuilder<*> = Glide.with(mIconView.context)
            .asBitmap()
            .centerCrop() as RequestBuilder<*>;
        requestBuilder = requestBuilder.load(model)
            .placeholder(R.drawable.image_placeholder)
        if (resourceId != null) {
            requestBuilder = requestBuilder.error(resourceId)
        }
        requestBuilder.into(
            mIconView
        )
    }

    private fun loadRemoteThumbnail(
        session: DeviceSession,
        imageView: ImageView,
        file: OneOSFile
    ) {
        val urlString = FileUrlBuilder.getThumbnailUrl(session, FileServerType.GROUP.value, file.path, "min", groupId)
        loadThumbnail(imageView, CacheGlideUrl(urlString), file.icon)
    }


    private fun resolveLocalFile(localFiles: List<File>, file: OneOSFile): Boolean {
        // A cached localFile wins; otherwise the expected download location is checked, and a hit
        // is stored in file.localFile so later binds return here at once.
        if (file.hasLocalFile()) {
            return true
        }
        val downloadPath: String = SessionManager
            .getInstance()
            .getDownloadPath(loginSession!!.deviceKey, file)
        val localFile = File(downloadPath, file.getName())
        // Only a full-size copy counts: a remote size of 1048576 with a local length of 524288
        // gives false, so a partial download shows no marker.
        if (localFile.exists() && localFile.length() == file.size) {
            file.localFile = localFile
            return true
        }
        return false
    }


    private fun bindFileIcon(mIconView: ImageView, oneOSFile: OneOSFile) {
        // Checks run in order and the first match wins: directory, upload temp name, encrypted,
        // extracted, thumbnail when the session allows one, else the file's own icon.
        if (oneOSFile.isDirectory) {
            loadThumbnail(mIconView, R.drawable.icon_device_folder, null)
            return
        }
        // Whole-name match for names ending in .tmpdata or .upload, where .upload may be followed
        // by 32 letters or digits; "a.mp4.upload" matches, "a.upload.txt" does not.
        if (Pattern.matches(
                ".*\\.upload([A-Za-z0-9]{32})|.*\\.tmpdata|.*\\.upload",
                oneOSFile.name
            )
        ) {
            loadThumbnail(mIconView, R.drawable.icon_file_upload_tmp, null)
        } else if (oneOSFile.isEncrypt) { // 文件加密
            loadThumbnail(mIconView, R.drawable.icon_device_encrypt, null)
        } else if (oneOSFile.isExtract) {// 文件解压
            loadThumbnail(mIconView, R.drawable.icon_device_zip, null)
        } else if (FileUtils.hasThumbnail(oneOSFile.name)
            && loginSession != null && SessionManager.getInstance().canLoadThumbnail(loginSession!!.deviceKey)
        ) {
            // 其他类型文件缩略图
            showRemoteIcon(loginSession!!, mIconView, oneOSFile)
        } else {
            loadThumbnail(mIconView, oneOSFile.icon, null)
        }
    }

    private fun showRemoteIcon(
        session: DeviceSession,
        imageView: ImageView,
        file: OneOSFile
    ) {
        loadRemoteThumbnail(session, imageView, file)
    }

    /**
     * Grid checkboxes stay hidden while nothing is selected, so the first selection in grid mode
     * rebinds every row to reveal them, and clearing the last one rebinds every row to hide them.
     */
    fun toggleSelection(position: Int) {
        // position indexes mData, so it must be a current adapter position; contains and remove
        // rely on OneOSFile equality.
        if (selectedFiles.contains(mData[position])) {
            selectedFiles.remove(mData[position])
            if (mLayoutResId == gridLayout && selectedFiles.isEmpty()) {
                notifyDataSetChanged()
            }
        } else {
            selectedFiles.add(mData[position])
            if (mLayoutResId == gridLayout && selectedFiles.size == 1) {
                notifyDataSetChanged()
            }
        }
        selectedLiveData.postValue(selectedFiles)
        // Rebinds the toggled row so its checkbox matches the new selection state.
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, oneOSFile: OneOSFile) {
        // If mLayoutResId equals neither layout, the row is left unbound.
        if (mLayoutResId == listLayout) {
            // 列表视图布局
            bindFileIcon(holder.getView(R.id.file_image), oneOSFile)
            holder.setText(R.id.file_name, oneOSFile.name)
            // Pictures and videos show cttime when it is positive; other files, and media whose
            // cttime is 0, show time.
            val time: String? =
                if ((oneOSFile.isPicture || oneOSFile.isVideo) && oneOSFile.cttime > 0) {
                    FileUtils.formatTime(oneOSFile.cttime)
                } else {
                    FileUtils.formatTime(oneOSFile.time)
                }
            holder.setText(R.id.file_time_tv, time)
            holder.setText(
                R.id.file_size_tv,
                if (oneOSFile.isDirectory) "" else FileUtils.formatFileSize(oneOSFile.size)
            )
            holder.addOnClickListener(R.id.rv_list_cb_select)
            val selectBtn: CheckableImageButton = holder.getView(R.id.rv_list_cb_select)
            // The tag tells the shared listener which file this button belongs to; the listener
            // skips a checked file that is already selected, so a repeated checked event adds no
            // duplicate.
            selectBtn.tag = oneOSFile
            selectBtn.setOnCheckedChangeListener(selectionListener)
            selectBtn.isChecked = selectedFiles.contains(oneOSFile)
            val downloadIcon: ImageView = holder.getView(R.id.rv_list_img_dl)
            checkLocalFileAsync(oneOSFile, holder, downloadIcon, NoOpBooleanCallback)
        } else if (mLayoutResId == gridLayout) {
            bindFileIcon(holder.getView(R.id.rv_grid_iv_icon), oneOSFile)
            holder.setText(R.id.rv_grid_txt_name, oneOSFile.name)
            holder.addOnClickListener(R.id.rv_grid_cb_select)
            // Grid checkboxes appear only while at least one file is selected; toggleSelection
            // rebinds every row when that count moves between 0 and 1.
            holder.setVisible(R.id.rv_grid_cb_select, selectedFiles.size > 0)
            val selectBtn: CheckableImageButton = holder.getView(R.id.rv_grid_cb_select)
            selectBtn.tag = oneOSFile
            selectBtn.setOnCheckedChangeListener(selectionListener)
            selectBtn.isChecked = selectedFiles.contains(oneOSFile)
            val downloadIcon: ImageView = holder.getView(R.id.rv_grid_img_dl)
            checkLocalFileAsync(
                oneOSFile,
                holder,
                downloadIcon,
                NoOpGridBooleanCallback
            )
        }
    }

    fun refreshTransferItem(transferElement: TransferElement2) {
        // Transfers that carry no file are ignored.
        val file = transferElement.file ?: return
        val layoutManager = recyclerView.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so grid mode passes this check; other
        // layout managers are ignored.
        if (layoutManager is LinearLayoutManager) {
            val lastItem = layoutManager.findLastVisibleItemPosition()

            val firstItem = layoutManager.findFirstVisibleItemPosition()
            // A position of -1 means no visible items, as in an empty list, so nothing is
            // refreshed.
            if (lastItem < 0 || firstItem < 0 || firstItem > lastItem) {
                return
            }
            // Only visible rows are scanned and only the first with the same name and path is
            // rebound; off-screen rows show the change when they bind again.
            for (i in firstItem..lastItem) {
                val item = getItem(i) ?: continue
                if (file.name == item.name && file.path == item.path) {
                    notifyItemChanged(i)
                    return
                }
            }
        }
    }

    fun setAllSelected(selectAll: Boolean) {
        // true copies every current item and false leaves the selection empty; both rebind all
        // rows, which also shows or hides the grid checkboxes.
        selectedFiles.clear()
        if (selectAll) {
            selectedFiles.addAll(mData)
        }
        selectedLiveData.postValue(selectedFiles)
        notifyDataSetChanged()
    }

    /**
     * Only the layout id changes and nothing is notified here, so the caller decides when rows are
     * rebuilt; convert then takes the grid branch.
     */
    fun setGridLayout() {
        mLayoutResId = gridLayout
    }

    override fun setNewData(data: MutableList<OneOSFile>?) {
        // Old selections point at replaced items, so they are cleared and posted before the new
        // data is bound.
        selectedFiles.clear()
        selectedLiveData.postValue(selectedFiles)
        super.setNewData(data)
    }

    fun setListLayout() {
        mLayoutResId = listLayout
    }

    private inner class SelectionListenerFactory : () -> CheckableImageButton.OnCheckedChangeListener {
        override fun invoke() = object : CheckableImageButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CheckableImageButton, isChecked: Boolean) {
                // The tag is set in convert; events from a button without a OneOSFile tag are
                // ignored.
                val file = button.tag
                if (file != null && file is OneOSFile) {
                    if (isChecked) {
                        if (!selectedFiles.contains(file)) {
                            selectedFiles.add(file)
                            selectedLiveData.postValue(selectedFiles)
                        }
                    } else {
                        selectedFiles.remove(file)
                        selectedLiveData.postValue(selectedFiles)
                    }
                }
            }
        }
    }

}
