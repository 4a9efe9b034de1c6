/*
 * Carries the upload screen's three navigation arguments and moves them to and from a Bundle under
 * the keys deviceid, fileType and path. toBundle and fromBundle must use the same key strings.
 * fromBundle requires all three keys to be present. A present deviceid or path may still map to
 * null, but fileType must be non-null. LocalFileType has to be Parcelable or Serializable, or both
 * directions throw UnsupportedOperationException.
 */
package net.cylavo.app.ui.nas.upload

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.valnerel.nascommon.model.phone.LocalFileType

data class UploadNavFragmentArgs(
    val deviceid: String?,
    val fileType: LocalFileType,
    val path: String?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceid)
        // The check looks at the class, not the value, so every call takes the same branch.
        // Parcelable wins when the type is both, and an enum type takes the Serializable branch
        // because Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(LocalFileType::class.java)) {
            result.putParcelable("fileType", this.fileType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocalFileType::class.java)) {
            result.putSerializable("fileType", this.fileType as Serializable)
        } else {
            throw UnsupportedOperationException(LocalFileType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("path", this.path)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UploadNavFragmentArgs {
            // Set before any read so that stored Parcelable or Serializable values are resolved
            // with this class's loader.
            bundle.classLoader = UploadNavFragmentArgs::class.java.classLoader
            val __deviceid : String?
            if (bundle.containsKey("deviceid")) {
                // Only the key's presence is checked here, and a stored null is accepted because
                // deviceid is nullable.
                __deviceid = bundle.getString("deviceid")
            } else {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            }
            val __fileType : LocalFileType?
            if (bundle.containsKey("fileType")) {
                if (Parcelable::class.java.isAssignableFrom(LocalFileType::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalFileType::class.java)) {
                    // A stored value of any other type fails this cast with ClassCastException
                    // rather than raising the messages below.
                    __fileType = bundle.get("fileType") as LocalFileType?
                    if(__fileType == null) {
                        throw IllegalArgumentException("Argument \"fileType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(LocalFileType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fileType\" is missing and does not have an android:defaultValue")
            }
            val __path : String?
            if (bundle.containsKey("path")) {
                __path = bundle.getString("path")
            } else {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            return UploadNavFragmentArgs(__deviceid, __fileType, __path)
        }
    }
}
