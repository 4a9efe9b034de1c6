package net.cylavo.app.ui.simplestyle.device.disk.data

import com.google.gson.annotations.SerializedName

/**
 * 操作结果
 */
data class OptResult(
    @SerializedName("status") var status: String?,
    @SerializedName("processList") var processList: List<Any>?
)
