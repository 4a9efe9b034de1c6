/*
 * Carries the device id and group id between screens as a Bundle. toBundle and fromBundle use the
 * same keys, so a round trip returns an equal object.
 */
package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the group folder chooser for phone uploads: the device and the group. */
data class GroupUploadPathArgs(
    val deviceId: String,
    val groupId: Long
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", deviceId)
        result.putLong("groupid", groupId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupUploadPathArgs {
            val deviceId = bundle.getString("deviceid")
                ?: throw IllegalArgumentException("Required argument \"deviceid\" is missing")
            // deviceid is required, but a missing groupid reads as -1.
            return GroupUploadPathArgs(deviceId, bundle.getLong("groupid", -1))
        }
    }
}
