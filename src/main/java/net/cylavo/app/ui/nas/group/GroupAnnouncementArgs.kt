/*
 * Carries a device id, a group id and an optional announcement flag between navigation
 * destinations as a Bundle. toBundle and fromBundle use the same three keys. Only the flag has a
 * default: if its key is absent it reads as false, while a missing group id, or a missing or null
 * device id, throws IllegalArgumentException.
 */
package net.cylavo.app.ui.nas.group

import android.os.Bundle
import androidx.navigation.NavArgs

data class GroupAnnouncementArgs(
    val deviceid: String,
    val groupId: Long,
    val announcement: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceid)
        result.putLong("groupId", this.groupId)
        result.putBoolean("announcement", this.announcement)
        return result
    }

    override fun toString(): String {
        return "GroupOSSettingFragmentArgs(deviceid=$deviceid, groupId=$groupId, announcement=$announcement)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupAnnouncementArgs {
            // Set before reading so the Bundle can unpack its values with this app's class loader.
            bundle.classLoader = GroupAnnouncementArgs::class.java.classLoader
            val __deviceid : String?
            if (bundle.containsKey("deviceid")) {
                __deviceid = bundle.getString("deviceid")
                if (__deviceid == null) {
                    throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            }
            val __groupId : Long
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getLong("groupId")
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            val __announcement : Boolean
            // An absent key is not an error here, unlike the two keys above.
            if (bundle.containsKey("announcement")) {
                __announcement = bundle.getBoolean("announcement")
            } else {
                __announcement = false
            }
            return GroupAnnouncementArgs(__deviceid, __groupId, __announcement)
        }
    }
}
