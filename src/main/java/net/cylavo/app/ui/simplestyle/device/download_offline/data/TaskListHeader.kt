package net.cylavo.app.ui.simplestyle.device.download_offline.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A section title of the task list with its button: type 0 above the running tasks, 2 above the complete ones. */
class TaskListHeader(val title: String, val moreText: String, private val type: Int) : MultiItemEntity {
    override fun getItemType(): Int = type
}
