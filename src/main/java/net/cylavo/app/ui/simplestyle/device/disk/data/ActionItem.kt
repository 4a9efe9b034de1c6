/*
 * Gson maps this record to the JSON keys op, mode and deivces, each nullable.
 */
package net.cylavo.app.ui.simplestyle.device.disk.data

import com.google.gson.annotations.SerializedName

data class ActionItem(
    @SerializedName("op") var op: String?,
    @SerializedName("mode") var mode: String?,
    @SerializedName("deivces") var deivces: List<String>?
)
