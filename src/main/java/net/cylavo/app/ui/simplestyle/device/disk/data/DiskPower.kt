/*
 * Power state of one disk slot, read through Gson.
 */
package net.cylavo.app.ui.simplestyle.device.disk.data

import com.google.gson.annotations.SerializedName

data class DiskPower(@SerializedName("slot") var slot: Int, @SerializedName("status") var status: String?) {

    /**
     * Case-sensitive match, so null or any other status counts as off.
     */
    fun isPowerOn() = status == "on"
}
