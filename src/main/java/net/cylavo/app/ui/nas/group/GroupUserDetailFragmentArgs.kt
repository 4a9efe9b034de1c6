/*
 * Carries one GroupUser navigation argument under the key "data" and converts it to and from a
 * Bundle. At runtime, toBundle checks whether GroupUser implements Parcelable or Serializable and
 * stores the value with the matching put call. fromBundle repeats that type check, then requires
 * the key to be present with a non-null value.
 */
package net.cylavo.app.ui.nas.group

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.valnerel.nascommon.db.objboxkt.GroupUser

class GroupUserDetailFragmentArgs(val data: GroupUser?) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a GroupUser that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GroupUser::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupUser::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else
            throw UnsupportedOperationException(GroupUser::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupUserDetailFragmentArgs) return false
        if (this.data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        // A null data hashes to 0.
        return this.data.hashCode()
    }

    override fun toString(): String {
        return "GroupSpaceUserDetailFragmentArgs(data=${this.data})"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupUserDetailFragmentArgs {
            bundle.classLoader = GroupUserDetailFragmentArgs::class.java.classLoader
            if (bundle.containsKey("data")) {
                // The same interface check as in toBundle runs before the value is read, so an
                // unsupported type fails with UnsupportedOperationException even when the key
                // exists.
                if (!Parcelable::class.java.isAssignableFrom(GroupUser::class.java) &&
                    !Serializable::class.java.isAssignableFrom(GroupUser::class.java)
                ) {
                    throw UnsupportedOperationException(GroupUser::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null throws, so an instance built by fromBundle
                // always has non-null data.
                val data = bundle.get("data") as GroupUser?
                    ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                return GroupUserDetailFragmentArgs(data)
            } else
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
        }
    }
}
