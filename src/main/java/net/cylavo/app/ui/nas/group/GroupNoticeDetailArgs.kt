/*
 * Wraps one GroupNotice so it can be passed between navigation destinations under the Bundle key
 * "data". At run time both directions check whether GroupNotice implements Parcelable or
 * Serializable and store or fetch it through the matching Bundle call. A type that implements
 * neither throws UnsupportedOperationException, and a missing key or null value in fromBundle
 * throws IllegalArgumentException.
 */
package net.cylavo.app.ui.nas.group

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.valnerel.nascommon.db.objboxkt.GroupNotice

data class GroupNoticeDetailArgs(val notice: GroupNotice) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is always stored
        // as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GroupNotice::class.java)) {
            result.putParcelable("data", this.notice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupNotice::class.java)) {
            result.putSerializable("data", this.notice as Serializable)
        } else {
            throw UnsupportedOperationException(
                GroupNotice::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    override fun toString(): String {
        return "GroupAnnouncementDetailFragmentArgs(data=$notice)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupNoticeDetailArgs {
            bundle.classLoader = GroupNoticeDetailArgs::class.java.classLoader
            // The presence check comes before the type check, so a missing key fails with
            // IllegalArgumentException even when the type would also be unsupported.
            if (!bundle.containsKey("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val notice : GroupNotice?
            if (Parcelable::class.java.isAssignableFrom(GroupNotice::class.java) || Serializable::class.java.isAssignableFrom(GroupNotice::class.java)) {
                // The untyped get works for either storage form, and the cast throws
                // ClassCastException if "data" holds some other type.
                notice = bundle.get("data") as GroupNotice?
            } else {
                throw UnsupportedOperationException(GroupNotice::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (notice == null) {
                throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            }
            return GroupNoticeDetailArgs(notice)
        }
    }
}
