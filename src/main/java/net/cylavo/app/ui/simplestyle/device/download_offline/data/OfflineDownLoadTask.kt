package net.cylavo.app.ui.simplestyle.device.download_offline.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the offline download list: a BT task of the device, its state ("active", "paused",
 * "completed"), sizes, speed and save folder ([savePath] in the space [sharePathType], a
 * OneOSFileType ordinal); [folder] holds its files once they are read.
 */
class OfflineDownLoadTask(
    val id: String,
    val filename: String,
    val status: String,
    val speed: Long,
    val cursize: Long,
    val filesize: Long,
    val defImg: Int,
    val sharePathType: Int,
    val savePath: String
) : MultiItemEntity {
    val imgUrl: String = ""
    var folder: TaskDetailFolder? = null

    override fun getItemType(): Int = 1
}
