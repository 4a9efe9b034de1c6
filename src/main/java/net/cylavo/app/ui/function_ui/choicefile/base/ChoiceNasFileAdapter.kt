/*
 * Shows a list of OneOSFile entries from a NAS device and lets the user pick one or several of
 * them. convert draws each row's icon, name, time, size and checkbox. toggleSelection, selectItem
 * and selectAll change selectedFiles, post it through selectedFilesLiveData and notify rows so
 * they redraw. Icons are loaded with Glide: folders, temporary uploads, encrypted and extracted
 * files get fixed drawables, and pictures get a remote thumbnail when a session is set. The
 * setters should be called before rows are bound, since convert reads their fields, and setNewData
 * clears the selection.
 */
package net.cylavo.app.ui.function_ui.choicefile.base

import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import java.util.regex.Pattern
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.glide.CacheGlideUrl
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.utils.FileUtils
import net.cylavo.app.util.ToastUtils

/**
 * Each row uses the item_choice_file layout; mData, mContext and recyclerView come from
 * BaseQuickAdapter.
 */
class ChoiceNasFileAdapter :
    BaseQuickAdapter<OneOSFile, BaseViewHolder>(R.layout.item_choice_file) {
    /**
     * When null, pictures fall back to their local icon instead of a remote thumbnail.
     */
    private var loginSession: DeviceSession? = null
    private var showCheckbox: Boolean = false
    private var showExtraView: Boolean = false
    /**
     * A limit of 1 means single selection that replaces the previous pick, and above 1 means
     * multi-selection up to the limit; below 1, select matches no branch and selects nothing.
     */
    private var selectLimit: Int = 1
    private val selectedFiles: MutableList<OneOSFile> = mutableListOf()
    private val selectedFilesLiveData: MutableLiveData<List<OneOSFile>> = MutableLiveData()

    /**
     * Sentinel meaning that no row has yet been picked in single mode.
     */
    private val noPosition = -100;
    private var lastPosition = noPosition;

    // 选择指定位置的文件
    private fun select(position: Int) {
        // For example, with a limit of 3 and two files picked, a third is added because 3 > 2;
        // once three are picked, 3 > 3 is false, so a toast reports the limit and the file is not
        // added.
        when {
            selectLimit == 1 -> {
                selectedFiles.clear()
                // RecyclerView throws when notified in the middle of a layout pass, so the redraw
                // is skipped then; the old row is redrawn so it no longer shows as picked.
                if (lastPosition != noPosition && !recyclerView.isComputingLayout) {// 删除上一个选中的文件
                    notifyItemChanged(lastPosition)
                }
                selectedFiles.add(mData[position])
                notifyItemChanged(position) // 更新当前选项
                lastPosition = position
            }

            selectLimit > 1 -> {
                if (selectLimit > selectedFiles.size) {
                    if (!selectedFiles.contains(mData[position])) {
                        selectedFiles.add(mData[position])
                    }
                    if (!recyclerView.isComputingLayout) {// 更新当前选项
                        notifyItemChanged(position)
                    }
                } else {
                    val string = mContext.getString(R.string.selector_reach_max_hint_easy_photos)
                    ToastUtils.showToast(String.format(string, selectLimit))
                    //选择达到上限，取消选择
                    if (selectedFiles.contains(mData[position])) {
                        selectedFiles.remove(mData[position])
                    }
                    if (!recyclerView.isComputingLayout) {// 更新当前选项
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    // 取消选择指定位置的文件
    private fun deselect(position: Int) {
        // Positions at or past the end of the list are ignored.
        if (mData.size > position) {
            selectedFiles.remove(mData[position])
            if (!recyclerView.isComputingLayout) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Glide shows the placeholder while loading and resourceId if the load fails.
     */
    private fun loadImage(imageView: ImageView, model: Any?, @DrawableRes resourceId: Int) {
        // 使用 Glide 加载图片
        Glide.with(imageView).asDrawable()
            .load(model)
            .placeholder(R.drawable.image_placeholder) // 设置占位图
            .error(resourceId) // 设置加载失败图
            .into(imageView) // 显示图片
    }

    /**
     * The error drawable is set only when resourceId is non-null; bindFileIcon passes null, so a
     * failed load there has no error image.
     */
    private fun loadIcon(mIconView: ImageView, model: Any?, @DrawableRes resourceId: Int?) {
        val context = mIconView.context

        var request = Glide.with(context).asBitmap().centerCrop()
            .load(model)
            .placeholder(R.drawable.image_placeholder)
        if (resourceId != null) {
            request = request.error(resourceId)
        }

        request.into(mIconView);
    }

    /**
     * Builds a download URL from the file's full path and loads it through CacheGlideUrl, with the
     * file's own icon as the error image.
     */
    private fun loadFileThumbnail(
        mLoginSession: DeviceSession, imageView: ImageView, file: OneOSFile
    ) {
        var fileUrl: String
        if (FileUtils.isVideo(file.name) && mLoginSession.isReachable) {
            fileUrl = FileUrlBuilder.getDownloadUrl(mLoginSession, file.allPath)
        } else {
            fileUrl = FileUrlBuilder.getDownloadUrl(mLoginSession, file.allPath)
        }
        loadIcon(imageView, CacheGlideUrl(fileUrl), file.icon);
    }

    /**
     * The checks run in order and the first match wins: folder, temporary upload name, encrypted,
     * extracted, picture with session, then the file's icon.
     */
    private fun bindFileIcon(helper: BaseViewHolder, oneOSFile: OneOSFile) {
        val mIconView = helper.getView<ImageView>(R.id.file_image)
        if (oneOSFile.isDirectory) {
            loadIcon(mIconView, R.drawable.icon_device_folder, null)
        } else {
            // Matches names ending in ".tmpdata", in ".upload", or in ".upload" followed by
            // exactly 32 letters or digits.
            if (Pattern.matches(
                    ".*\\.upload([A-Za-z0-9]{32})|.*\\.tmpdata|.*\\.upload", oneOSFile.name
                )
            ) {
                loadIcon(mIconView, R.drawable.icon_file_upload_tmp, null)
            } else if (oneOSFile.isEncrypt) {
                loadIcon(mIconView, R.drawable.icon_device_encrypt, null)
            } else if (oneOSFile.isExtract) {
                loadIcon(mIconView, R.drawable.icon_device_zip, null)
            } else if (FileUtils.isPicture(oneOSFile.name) && loginSession != null) {
                loginSession?.let {
                    val sessionManager = SessionManager.getInstance()
                    // The SessionManager decides per device key whether remote thumbnails may be
                    // fetched.
                    if (sessionManager.canLoadThumbnail(it.deviceKey)) {
                        loadRemoteThumbnail(it, mIconView, oneOSFile);
                    } else {
                        loadIcon(mIconView, oneOSFile.icon, null)
                    }
                }
            } else {
                loadIcon(mIconView, oneOSFile.icon, null)
            }
        }
    }

    private fun loadRemoteThumbnail(
        session: DeviceSession, imageView: ImageView, file: OneOSFile
    ) {
        if (FileUtils.isPicture(file.name)) {
            val thumbnailUrl = FileUrlBuilder.getThumbnailUrl(session, file.allPath)
            loadImage(imageView, CacheGlideUrl(thumbnailUrl), file.icon);
        } else {
            loadFileThumbnail(session, imageView, file);
        }
    }


    /**
     * Selects the row if its file is not picked yet and deselects it otherwise, then posts the
     * list.
     */
    fun toggleSelection(position: Int) {
        if (mData.size > position) {
            if (!selectedFiles.contains(mData[position])) {
                select(position)
            } else {
                deselect(position)
            }
            selectedFilesLiveData.postValue(selectedFiles)
        }
    }

    override fun convert(helper: BaseViewHolder, item: OneOSFile) {
        bindFileIcon(helper, item)
        helper.setText(R.id.file_name, item.name)
        run {
            //对图片与视频文件优先使用创建时间
            val time: String = if (!item.isPicture && !item.isVideo || item.cttime <= 0) {
                FileUtils.formatTime(item.time)
            } else {
                FileUtils.formatTime(item.cttime)
            }
            helper.setText(R.id.file_time_tv, time)
        }
        helper.setText(
            R.id.file_size_tv,
            if (item.isDirectory) "" else FileUtils.formatFileSize(item.size)
        )

        // Only in multi-selection mode can the checkbox show. Folders hide it unless showCheckbox
        // is set, and entries with an empty path or the root path "/" hide it too.
        if (selectLimit > 1) {
            // Check if checkbox should be forced to show or depends on the item state
            if (!showCheckbox && item.isDirectory) {
                helper.setVisible(R.id.rv_list_cb_select, false) // Hide checkbox for folders unless force is enabled
            } else {
                helper.setVisible(
                    R.id.rv_list_cb_select, !TextUtils.isEmpty(item.path) && item.path != "/"
                )
                // Registers the checkbox as a child view, so taps on it reach the host's
                // item-child click listener.
                helper.addOnClickListener(R.id.rv_list_cb_select)
                helper.setChecked(R.id.rv_list_cb_select, selectedFiles.contains(item))
            }
        } else {
            // For single selection mode, checkbox is hidden
            helper.setVisible(R.id.rv_list_cb_select, false)
        }
        if (showExtraView) {
            helper.setVisible(R.id.view3, true);
        }
    }


    // Getter for selected files
    fun getSelectedFiles(): MutableList<OneOSFile> {
        // Returns the adapter's own list, so changes made by the caller change the selection.
        return selectedFiles
    }

    fun getSelectedFilesLiveData(): MutableLiveData<List<OneOSFile>> {
        return selectedFilesLiveData
    }

    /**
     * Unlike toggleSelection, this never deselects; an already-picked file leaves the state
     * unchanged and posts nothing.
     */
    fun selectItem(position: Int) {
        if (mData.size > position && !selectedFiles.contains(mData[position])
        ) {
            select(position)
            selectedFilesLiveData.postValue(selectedFiles)
        }
    }

    // Method to handle select/deselect all files
    fun selectAll(selectAll: Boolean) {
        // Adds every file in the list, folders included, without checking selectLimit, and redraws
        // every row.
        selectedFiles.clear() // 先清空已选中的文件列表

        if (selectAll) {
            // 如果是全选，将所有文件添加到已选中列表中
            selectedFiles.addAll(mData)
        }

        // 触发 LiveData 更新，以便其他地方能知道已选中的文件
        selectedFilesLiveData.postValue(selectedFiles)

        // 更新适配器，确保 UI 显示更新
        notifyDataSetChanged()
    }

    fun setLoginSession(loginSession: DeviceSession?) {
        this.loginSession = loginSession
    }

    fun setSelectLimit(limit: Int) {
        selectLimit = limit
    }

    fun setShowCheckbox(show: Boolean) {
        showCheckbox = show
    }

    fun setShowExtraView(show: Boolean) {
        showExtraView = show
    }

    override fun setNewData(data: List<OneOSFile>?) {
        // Cleared first so that files picked in the old list are not counted as picked in the new
        // one.
        selectedFiles.clear() // 清空之前选择的文件
        super.setNewData(data)
    }
}
