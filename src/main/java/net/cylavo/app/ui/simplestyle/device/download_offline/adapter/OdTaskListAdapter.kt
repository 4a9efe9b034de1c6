/*
 * Shows offline download tasks as one list with three row kinds: a section header (type 0), task
 * rows (type 1) and a second header-style row (type 2) that uses the same layout. Task rows are
 * rendered by their status string, with a speed, save path or state label and a progress bar.
 * updateHeaderAndFooter expects the header at position 0 and the type-2 row at the last position.
 * It removes either row once the task rows no longer contain a task of its section.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.obnolia.mobile.R
import net.cylavo.app.ui.simplestyle.device.download_offline.data.OfflineDownLoadTask
import net.cylavo.app.ui.simplestyle.device.download_offline.data.TaskListHeader
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.utils.FileUtils

class OdTaskListAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(0, R.layout.item_line_string)
        addItemType(1, R.layout.item_offline_transfer)
        addItemType(2, R.layout.item_line_string)
    }

    private fun removeTrailingFooter() {
        if (mData.size > 0) {
            // Only the last position is checked, so a type-2 row anywhere else is left in place.
            var lastItem = mData[mData.size - 1]
            if (lastItem.getItemType() === 2) {
                remove(mData.size - 1)
            }
        }
    }
    private fun removeLeadingHeader() {
        if (mData.size > 0) {
            // Only position 0 is checked, which matches where the header is expected to sit.
            val lastItem: MultiItemEntity = mData.get(0)
            if (lastItem.getItemType() === 0) {
                remove(0)
            }
        }
    }


    /**
     * Scans every row and returns on the first task whose status is exactly "completed".
     */
    private fun hasCompletedTask(): Boolean {
        for (item in mData) {
            if (item.getItemType() === 1 && item is OfflineDownLoadTask) {
                val task: OfflineDownLoadTask = item
                if (task.status=="completed") {
                    return true
                }
            }
        }
        return false
    }
    private fun hasActiveTask(): Boolean {
        for (item in mData) {
            if (item.getItemType() === 1 && item is OfflineDownLoadTask) {
                val task: OfflineDownLoadTask = item
                // These four statuses make up the first section, and a status outside them and
                // "completed" counts toward neither section.
                if (task.status=="active" || task.status=="waiting" || task.status=="paused" || task.status=="error") {
                    return true
                }
            }
        }
        return false
    }

    // drops the section header/footer when their section has no tasks left
    fun updateHeaderAndFooter() {
        // The two checks are independent, so one call after removing task rows can drop the
        // header, the footer, or both.
        if (!hasActiveTask()) {
            removeLeadingHeader()
        }
        if (!hasCompletedTask()) {
            removeTrailingFooter()
        }
    }
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Dispatches on the holder's view type; a row whose item is not of the expected class
        // still gets its layout, but its texts are not set.
        when (holder.itemViewType) {
            0 -> {
                if(item is TaskListHeader){
                    holder.setText(R.id.header, item.title)
                    holder.setText(R.id.more, item.moreText)
                }
                // The "more" click is registered even when the item is not a TaskListHeader.
                holder.addOnClickListener(R.id.more)
            }
            1 -> {
                if(item is OfflineDownLoadTask){
                    holder.setText(R.id.fileName, item.filename)
                    if(TextUtils.isEmpty(item.imgUrl)){
                        holder.setImageResource(R.id.fileImage, item.defImg)
                    }else{
                        val imageView = holder.getView<ImageView>(R.id.fileImage)
                        // Caches the fetched source data on disk and shows defImg until the bitmap
                        // loads.
                        Glide.with(imageView).asBitmap().centerCrop().placeholder(item.defImg).load(item.imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(imageView)
                    }
                    holder.setText(
                        R.id.statues_tv,
                        when (item.status) {
                            "active" -> {
                                // The speed is formatted per second, and a speed of 0 or less
                                // shows "0B/s".
                                if(item.speed>0) FileUtils.formatFileSize(item.speed) + "/s" else "0B/s"
                            }

                            "completed" -> {
                                val rootPath: String = if (item.sharePathType==OneOSFileType.PRIVATE.ordinal) holder.itemView.context.getString(R.string.root_dir_name_private) else holder.itemView.context.getString(
                                    R.string.root_dir_name_public
                                )
                                // Joins the root name and the path with one slash: for root "R",
                                // both "/a" and "a" give "R/a", and an empty path gives "R".
                                if (TextUtils.isEmpty(item.savePath) || item.savePath.startsWith("/")) {
                                    "${rootPath}${item.savePath}"
                                } else {
                                    "${rootPath}/${item.savePath}"
                                }
                            }

                            "paused" -> {
                                holder.itemView.context.getString(R.string.paused)
                            }
                            "error" -> {
                                holder.itemView.context.getString(R.string.error)

                            }
                            "waiting" -> {
                                holder.itemView.context.getString(R.string.dl_waiting)

                            }
                            else -> {
                                // Unknown statuses yield null as the status text.
                                null
                            }
                        }
                    )
                    // The percent is cursize*100/filesize, e.g. 30 of 120 gives 25.
                    if (item.status != "completed" && item.cursize > 0 && item.filesize>0) {
                        holder.setVisible(R.id.progress, true)
                        holder.setProgress(
                            R.id.progress,
                            ((item.cursize * 100) / item.filesize).toInt()
                        )
                        holder.setText(
                            R.id.file_size_tv,
                            "${FileUtils.formatFileSize(item.cursize)}/${FileUtils.formatFileSize(item.filesize)}"
                        )

                    } else {
                        holder.setVisible(R.id.progress, false)
                        holder.setProgress(
                            R.id.progress,
                            0
                        )
                        holder.setText(
                            R.id.file_size_tv,
                            "0/${FileUtils.formatFileSize(item.filesize)}"
                        )
                    }
                    // Completed rows override the branch above, hiding the bar and showing only
                    // the total size.
                    if(item.status== "completed"){
                        holder.setVisible(R.id.progress, false)
                        holder.setText(
                            R.id.file_size_tv,
                            FileUtils.formatFileSize(item.filesize)

                        )
                    }

                }
            }
            // The type-2 row reuses the header layout and TaskListHeader data, including the
            // "more" click.
            2 -> {
                if(item is TaskListHeader){
                    holder.setText(R.id.header, item.title)
                    holder.setText(R.id.more, item.moreText)
                    holder.addOnClickListener(R.id.more)
                }
            }
        }
    }
}
