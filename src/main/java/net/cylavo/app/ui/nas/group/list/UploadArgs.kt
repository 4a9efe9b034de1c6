package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the phone-file upload screen: the device, the NAS folder the files go to (with its
 * space prefix, e.g. "group/docs") and the group it belongs to.
 */
data class UploadArgs(
    val devId: String,
    val path: String,
    val groupId: Long
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", devId)
        result.putString("path", path)
        result.putLong("groupid", groupId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UploadArgs {
            val devId = bundle.getString("deviceid")
                ?: throw IllegalArgumentException("Required argument \"deviceid\" is missing")
            val path = bundle.getString("path")
                ?: throw IllegalArgumentException("Required argument \"path\" is missing")
            return UploadArgs(devId, path, bundle.getLong("groupid", -1))
        }
    }
}
