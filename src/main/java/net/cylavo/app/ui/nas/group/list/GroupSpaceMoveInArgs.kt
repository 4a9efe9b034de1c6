/*
 * Carries the device id, group id and path for the group-space move-in screen and converts them to
 * and from a Bundle. toBundle writes the keys "deviceid", "groupid" and "path", and fromBundle
 * reads back the same keys, so a Bundle from one round-trips through the other. All three keys are
 * required.
 */
package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class GroupSpaceMoveInArgs(
    val deviceId: String,
    val groupId: Long,
    val path: String
) : NavArgs {

    override fun toString(): String {
        return "GroupSpaceMoveInFragmentArgs(deviceid=$deviceId, groupid=$groupId, path=$path)"
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("deviceid", deviceId)
        __result.putLong("groupid", groupId)
        __result.putString("path", path)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupSpaceMoveInArgs {
            bundle.setClassLoader(GroupSpaceMoveInArgs::class.java.classLoader)
            if (!bundle.containsKey("deviceid")) {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            }
            val deviceId = bundle.getString("deviceid")
                ?: throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
            // Bundle.getLong returns 0 for a missing key, so only containsKey can tell a missing
            // groupid from a stored 0.
            if (!bundle.containsKey("groupid")) {
                throw IllegalArgumentException("Required argument \"groupid\" is missing and does not have an android:defaultValue")
            }
            val groupId = bundle.getLong("groupid")
            if (!bundle.containsKey("path")) {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            val path = bundle.getString("path")
                ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
            return GroupSpaceMoveInArgs(deviceId, groupId, path)
        }
    }
}
