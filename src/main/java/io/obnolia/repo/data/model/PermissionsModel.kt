/*
 * Pairs a share path type with a perm bit mask in which bit 0 grants read and bit 1 grants write.
 * The companion helpers build masks from an on/off state. The getters test single bits, and the
 * setters change one bit in place and return the new mask. Equality and hashing use both fields.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Objects

@Keep
data class PermissionsModel(
    @SerializedName("share_path_type")
    var sharePathType: Int,
    @SerializedName("perm")
    var perm: Int
) : Serializable {

    companion object {
        const val BITS_WRITE = 1 shl 1
        const val BITS_READ = 1 shl 0

        fun readPermBits(onOff: Boolean) =
            if (onOff) BITS_READ else 0

        /**
         * True yields 1 or 2, which is 3; false yields 0.
         */
        fun fullPermBits(onOff: Boolean) =
            if (onOff) BITS_READ or BITS_WRITE else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionsModel) return false
        return this.sharePathType == other.sharePathType && this.perm == other.perm
    }

    override fun hashCode(): Int {
        return Objects.hash(sharePathType, perm)
    }

    val isReadable: Boolean
        get() = (perm and BITS_READ) != 0

    val isWriteable: Boolean
        get() = (perm and BITS_WRITE) != 0

    /**
     * Clearing ANDs with the inverted bit so the write bit is kept; perm 3 with false gives 3 and
     * -2, which is 2.
     */
    fun setReadable(isReadable: Boolean): Int {
        perm = if (isReadable)
            perm or BITS_READ
        else
            perm and BITS_READ.inv()
        return perm
    }

    fun setWriteable(isWriteable: Boolean): Int {
        perm = if (isWriteable)
            perm or BITS_WRITE
        else
            perm and BITS_WRITE.inv()
        return perm
    }

    override fun toString(): String {
        return "PermissionsModel(sharePathType=$sharePathType, perm=$perm)"
    }
}
