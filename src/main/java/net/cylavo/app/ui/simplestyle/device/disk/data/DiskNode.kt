/*
 * Gson-mapped state of one disk slot: device, mode, status and size as strings.
 */
package net.cylavo.app.ui.simplestyle.device.disk.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiskNode(
    @SerializedName("slot") val slot: Int,  //盘位
    @SerializedName("device") val device: String?,
    @SerializedName("mode") val mode: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("size") val size: String?,
    @SerializedName("main") var main: Int
) {

}
