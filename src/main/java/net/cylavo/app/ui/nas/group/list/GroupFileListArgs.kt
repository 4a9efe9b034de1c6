/*
 * Holds the navigation arguments for a group file list screen and rebuilds them from a Bundle.
 * fromBundle reads the keys "deviceid", "fileType", "pathType", "curPath" and "groupid". deviceid
 * and pathType must be present and non-null. The others fall back to OneOSFileType.ALL, null and
 * -1, the same defaults the constructor declares.
 */
package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.valnerel.nascommon.model.oneos.OneOSFileType

/**
 * Because pathType is an IntArray, the generated equals and hashCode compare it by reference.
 * toString prints its contents through contentToString.
 */
data class GroupFileListArgs(
    val deviceId: String,
    val fileType: OneOSFileType = OneOSFileType.ALL,
    val pathType: IntArray,
    val curPath: String?,
    val groupId: Long = -1
) : NavArgs {

    override fun toString(): String {
        return "GroupSearchFragmentArgs(deviceid=$deviceId, fileType=$fileType, pathType=${pathType.contentToString()}, curPath=$curPath, groupid=$groupId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupFileListArgs {
            // Sets the app class loader on the Bundle so a Parcelable or Serializable fileType can
            // be unmarshalled.
            bundle.setClassLoader(GroupFileListArgs::class.java.classLoader)
            // Checking the key first gives a separate error for an absent key, distinct from a key
            // that is present but holds null.
            if (!bundle.containsKey("deviceid")) {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            }
            val deviceId = bundle.getString("deviceid")
                ?: throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
            val fileType: OneOSFileType
            if (bundle.containsKey("fileType")) {
                if (!Parcelable::class.java.isAssignableFrom(OneOSFileType::class.java)
                    && !Serializable::class.java.isAssignableFrom(OneOSFileType::class.java)
                ) {
                    throw UnsupportedOperationException(
                        OneOSFileType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // bundle.get returns Any?, so the value is cast to a nullable OneOSFileType and
                // null is then rejected. A stored value of any other type throws
                // ClassCastException here.
                fileType = bundle.get("fileType") as OneOSFileType?
                    ?: throw IllegalArgumentException("Argument \"fileType\" is marked as non-null but was passed a null value.")
            } else {
                fileType = OneOSFileType.ALL
            }
            if (!bundle.containsKey("pathType")) {
                throw IllegalArgumentException("Required argument \"pathType\" is missing and does not have an android:defaultValue")
            }
            val pathType = bundle.getIntArray("pathType")
                ?: throw IllegalArgumentException("Argument \"pathType\" is marked as non-null but was passed a null value.")
            // curPath ends up null both when the key is absent and when it is stored as null.
            val curPath = if (bundle.containsKey("curPath")) bundle.getString("curPath") else null
            // An absent groupid becomes -1L, matching the constructor default.
            val groupId = if (bundle.containsKey("groupid")) bundle.getLong("groupid") else -1L
            return GroupFileListArgs(deviceId, fileType, pathType, curPath, groupId)
        }
    }
}
