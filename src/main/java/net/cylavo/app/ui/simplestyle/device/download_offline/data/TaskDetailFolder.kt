package net.cylavo.app.ui.simplestyle.device.download_offline.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A folder of a task's files: [name] is its path in the torrent, [dirName] its parent's. */
class TaskDetailFolder(val name: String) : MultiItemEntity {
    var dirName: String? = null
    val files: MutableList<OfflineDownLoadFile> = mutableListOf()
    val folders: MutableList<MultiItemEntity> = mutableListOf()

    override fun getItemType(): Int = 0
}
