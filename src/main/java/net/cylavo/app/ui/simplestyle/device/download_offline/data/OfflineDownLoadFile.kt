package net.cylavo.app.ui.simplestyle.device.download_offline.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A file of a task: its folder and name in the torrent, sizes, and [status] 1 while it is to be saved. */
class OfflineDownLoadFile(
    val dirname: String,
    val filename: String,
    val totalSize: Long,
    val curSize: Long,
    var status: Int
) : MultiItemEntity {
    override fun getItemType(): Int = 1
}
