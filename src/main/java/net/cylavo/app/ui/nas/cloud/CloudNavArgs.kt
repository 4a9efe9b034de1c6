/*
 * Round-trips the browser's arguments through a Bundle under the keys deviceid, fileType and path;
 * fromBundle mirrors toBundle.
 */
package net.cylavo.app.ui.nas.cloud

import android.os.Bundle
import androidx.navigation.NavArgs
import net.valnerel.nascommon.model.oneos.OneOSFileType

/** Arguments of the cloud file browser: the device, its space and the folder to open (null: the space's root). */
data class CloudNavArgs(
    val deviceid: String,
    val fileType: OneOSFileType = OneOSFileType.PRIVATE,
    val path: String? = null
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("deviceid", deviceid)
        putSerializable("fileType", fileType)
        putString("path", path)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CloudNavArgs {
            // Lets the Bundle resolve the Serializable OneOSFileType with this app's class loader.
            bundle.classLoader = CloudNavArgs::class.java.classLoader
            // A missing deviceid throws IllegalArgumentException.
            val deviceid = requireNotNull(bundle.getString("deviceid")) { "Required argument \"deviceid\" is missing" }
            // A missing fileType falls back to PRIVATE, as the constructor default does.
            val fileType = bundle.getSerializable("fileType") as OneOSFileType? ?: OneOSFileType.PRIVATE
            return CloudNavArgs(deviceid, fileType, bundle.getString("path"))
        }
    }
}
