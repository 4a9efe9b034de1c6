/*
 * Holds the four navigation arguments of a group recycle screen and converts them to and from a
 * Bundle under the fixed keys "deviceid", "groupid", "sharePathType" and "rootPath". toBundle and
 * fromBundle must agree on these keys, since fromBundle looks each one up by name. fromBundle
 * checks the keys in the order deviceid, groupid, sharePathType, rootPath and throws
 * IllegalArgumentException naming the first one that is missing. equals and hashCode use all four
 * fields.
 */
package net.cylavo.app.ui.nas.group

import android.os.Bundle
import androidx.navigation.NavArgs

class GroupRecycleFragmentArgs(
    val deviceId: String,
    val groupId: Long,
    val sharePathType: Int,
    val rootPath: String?
) : NavArgs {
    /**
     * rootPath may be null and is still written under its key, so fromBundle finds the key present
     * and accepts the null value.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceId)
        result.putLong("groupid", this.groupId)
        result.putInt("sharePathType", this.sharePathType)
        result.putString("rootPath", this.rootPath)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupRecycleFragmentArgs) return false
        if (this.deviceId != other.deviceId) return false
        if (this.groupId != other.groupId) return false
        if (this.sharePathType != other.sharePathType) return false
        if (this.rootPath != other.rootPath) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.deviceId.hashCode()
        result = 31 * result + this.groupId.hashCode()
        result = 31 * result + this.sharePathType.hashCode()
        // rootPath is nullable, and Kotlin's hashCode on a null receiver returns 0, so a null path
        // adds nothing beyond the multiplication.
        result = 31 * result + this.rootPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupSpaceRecycleFragmentArgs(deviceid=${this.deviceId}, groupid=${this.groupId}, sharePathType=${this.sharePathType}, rootPath=${this.rootPath})"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupRecycleFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = GroupRecycleFragmentArgs::class.java.classLoader
            if (bundle.containsKey("deviceid")) {
                val deviceid = bundle.getString("deviceid")
                // A "deviceid" key that is present but holds null is rejected, because deviceId is
                // non-null; rootPath gets no such check.
                if (deviceid == null)
                    throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
                if (bundle.containsKey("groupid")) {
                    // Only the key's presence is checked here, not the type of the stored value.
                    val groupid = bundle.getLong("groupid")
                    if (bundle.containsKey("sharePathType")) {
                        val sharePathType = bundle.getInt("sharePathType")
                        if (bundle.containsKey("rootPath")) {
                            val rootPath = bundle.getString("rootPath")
                            return GroupRecycleFragmentArgs(deviceid, groupid, sharePathType, rootPath)
                        } else
                            throw IllegalArgumentException("Required argument \"rootPath\" is missing and does not have an android:defaultValue")
                    } else
                        throw IllegalArgumentException("Required argument \"sharePathType\" is missing and does not have an android:defaultValue")
                } else
                    throw IllegalArgumentException("Required argument \"groupid\" is missing and does not have an android:defaultValue")
            } else
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
        }
    }
}
