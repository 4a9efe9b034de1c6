/*
 * Holds a nullable session string, user info and device attribute info, read from the JSON keys
 * session, user and devinfo.
 */
package net.valnerel.nascommon.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import net.valnerel.nascommon.db.objecbox.UserInfo
import net.valnerel.nascommon.model.oneos.DevAttrInfo

@Keep
data class DataSessionUser(
    @SerializedName("session")
    val session: String?,
    @SerializedName("user")
    val user: UserInfo?,
    @SerializedName("devinfo")
    val devAttrInfo: DevAttrInfo?
)
