package net.cylavo.app.ui.nas.favorites

import android.os.Bundle
import androidx.navigation.NavArgs
import net.valnerel.nascommon.model.oneos.OneOSFileType

/**
 * Arguments of the favourites screen: the device, the kind of files listed, the tag whose files
 * are listed (the user's favourites tag; 0 lists every file) and whether the screen opens with
 * its search panel.
 */
data class UploadNavFragmentArgs(
    val deviceId: String,
    val fileType: OneOSFileType = OneOSFileType.FAVORITES,
    val sourceType: Int = 0,
    val isSearch: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("deviceid", deviceId)
        putSerializable("fileType", fileType)
        putInt("sourceType", sourceType)
        putBoolean("isSearch", isSearch)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UploadNavFragmentArgs {
            bundle.classLoader = UploadNavFragmentArgs::class.java.classLoader
            val deviceId = requireNotNull(bundle.getString("deviceid")) { "Required argument \"deviceid\" is missing" }
            val fileType = bundle.getSerializable("fileType") as OneOSFileType? ?: OneOSFileType.FAVORITES
            return UploadNavFragmentArgs(deviceId, fileType, bundle.getInt("sourceType"), bundle.getBoolean("isSearch"))
        }
    }
}
