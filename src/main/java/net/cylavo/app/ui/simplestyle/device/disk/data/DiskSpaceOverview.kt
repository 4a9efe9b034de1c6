package net.cylavo.app.ui.simplestyle.device.disk.data

import com.google.gson.annotations.SerializedName

/**
 * 磁盘空间概览信息
 */
data class DiskSpaceOverview(
    @SerializedName("totalSpace") var totalSpace: String?,
    @SerializedName("systemSpace") var systemSpace: String?,
    @SerializedName("usedSpace") var usedSpace: String?,
    @SerializedName("freeSpace") var freeSpace: String?,
    @SerializedName("proportion") var proportion: List<Int>?
)
