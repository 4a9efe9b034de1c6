/*
 * Lists a task's contents as folder rows (type 0) and file rows (type 1), and shows each file's
 * download progress. Tapping a file toggles it in and out of a selection. The tap both updates
 * selectedFiles and flips the file's status between 0 and 1, which drives the checkbox.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.obnolia.mobile.R
import net.cylavo.app.ui.simplestyle.device.download_offline.data.OfflineDownLoadFile
import net.cylavo.app.ui.simplestyle.device.download_offline.data.TaskDetailFolder
import net.valnerel.nascommon.utils.FileUtils

class OdTaskDetailAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Entries are kept in tap order and matched with contains/remove, so the equality of
     * OfflineDownLoadFile decides which entry a tap removes.
     */
    val selectedFiles: MutableList<OfflineDownLoadFile> = mutableListOf()

    init {
        addItemType(0, R.layout.item_offline_detail_folder)
        addItemType(1, R.layout.item_offline_detail_file)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            0 -> {
                if (item is TaskDetailFolder) {
                    holder.setText(R.id.file_name, item.name)
                }
            }

            1 -> {
                if (item is OfflineDownLoadFile) {
                    holder.setImageResource(R.id.fileImage, FileUtils.getFileIcon(item.filename))
                    holder.setText(R.id.file_name, item.filename)
                    // The percent is curSize*100/totalSize, e.g. 50 of 200 gives 25, and a total
                    // of 0 or less shows 0 instead of dividing by zero.
                    holder.setProgress(R.id.progress, if (item.totalSize > 0) ((item.curSize * 100) / item.totalSize).toInt() else 0)
                    if(item.curSize>0) {
                        holder.setText(
                            R.id.file_size_tv,
                            "${FileUtils.formatFileSize(item.curSize)}/${FileUtils.formatFileSize(item.totalSize)}"
                        )
                    }else {
                        holder.setText(
                            R.id.file_size_tv,
                            "0/${FileUtils.formatFileSize(item.totalSize)}"
                        )
                    }
                    // Status 1 means selected, and any other value shows unchecked.
                    holder.setChecked(R.id.file_select, item.status == 1)
                    // toggles the file's selection and its checked status
                    holder.itemView.setOnClickListener {
                        // The listener is reattached on every bind, replacing the one left from
                        // the row's previous item.
                        if(selectedFiles.contains(item)){
                            selectedFiles.remove(item)
                        }else{
                            selectedFiles.add(item)
                        }
                        // Only 0 and 1 are flipped, so other status values stay unchanged even
                        // though the file is still added to or removed from selectedFiles.
                        if (item.status == 1) {
                            item.status = 0
                            holder.setChecked(R.id.file_select, false)
                        }else if (item.status == 0) {
                            item.status = 1
                            holder.setChecked(R.id.file_select, true)
                        }
                    }
                }
            }
        }
    }
}
