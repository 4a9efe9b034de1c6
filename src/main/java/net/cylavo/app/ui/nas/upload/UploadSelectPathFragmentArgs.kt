/*
 * Carries the arguments of the upload target-path screen and moves them to and from a Bundle under
 * matching keys: a non-null device id, a root path type and a file action. deviceid and
 * rootPathType are required on read. action is optional and falls back to UPLOAD when its key is
 * absent, matching the constructor default.
 */
package net.cylavo.app.ui.nas.upload

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.valnerel.nascommon.model.FileManageAction

data class UploadSelectPathFragmentArgs(
    val deviceid: String,
    val rootPathType: Int,
    val action: FileManageAction = FileManageAction.UPLOAD
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceid)
        result.putInt("rootPathType", this.rootPathType)
        // Parcelable is tried first, and an enum type takes the Serializable branch.
        if (Parcelable::class.java.isAssignableFrom(FileManageAction::class.java)) {
            result.putParcelable("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FileManageAction::class.java)) {
            result.putSerializable("action", this.action as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UploadSelectPathFragmentArgs {
            // Set before reads so that stored Parcelable or Serializable values resolve through
            // this class's loader.
            bundle.classLoader = UploadSelectPathFragmentArgs::class.java.classLoader
            val __deviceid : String?
            if (bundle.containsKey("deviceid")) {
                __deviceid = bundle.getString("deviceid")
                // Presence alone is not enough here: deviceid is non-null, so a key mapped to null
                // is rejected.
                if(__deviceid == null) {
                    throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            }
            val __rootPathType : Int
            if (bundle.containsKey("rootPathType")) {
                // getInt returns 0 for a missing key, so presence is checked first instead of
                // relying on that silent default.
                __rootPathType = bundle.getInt("rootPathType")
            } else {
                throw IllegalArgumentException("Required argument \"rootPathType\" is missing and does not have an android:defaultValue")
            }
            val __action : FileManageAction
            if (bundle.containsKey("action")) {
                if (Parcelable::class.java.isAssignableFrom(FileManageAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(FileManageAction::class.java)) {
                    __action = bundle.get("action") as FileManageAction?
                            ?: throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(FileManageAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // For example, a bundle holding only deviceid and rootPathType = 1 yields
                // (deviceid, 1, UPLOAD).
                __action = FileManageAction.UPLOAD
            }
            return UploadSelectPathFragmentArgs(__deviceid, __rootPathType, __action)
        }
    }
}
