/*
 * Carries the three arguments a navigation destination needs (device id, group id and an integer
 * mode) to and from a Bundle. toBundle writes them under fixed keys and fromBundle reads the same
 * keys back, so the two must agree on key names and types. fromBundle accepts no default for any
 * of them: a missing key, or a null device id, throws IllegalArgumentException.
 */
package net.cylavo.app.ui.nas.group

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddMemberArgs(
    val deviceId: String,
    val groupId: Long,
    val mode: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceId)
        result.putLong("groupId", this.groupId)
        // The mode value travels under the key "action", not "mode", so any caller that fills the
        // Bundle by hand must use that key.
        result.putInt("action", this.mode)
        return result
    }

    override fun toString(): String {
        return "GroupOSAddMemberFragmentArgs(deviceid=$deviceId, groupId=$groupId, action=$mode)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddMemberArgs {
            // The class loader is set before any value is read so that the Bundle can unpack its
            // contents with this app's classes.
            bundle.classLoader = AddMemberArgs::class.java.classLoader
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
            // The key is checked first because getLong returns 0 for an absent key, which would
            // otherwise pass silently as group 0.
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getLong("groupId")
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            val __action : Int
            if (bundle.containsKey("action")) {
                __action = bundle.getInt("action")
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            return AddMemberArgs(__deviceid, __groupId, __action)
        }
    }
}
