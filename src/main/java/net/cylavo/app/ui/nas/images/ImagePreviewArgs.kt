package net.cylavo.app.ui.nas.images

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of a picture preview: the device, the position of the first picture shown in its
 * source's picture list, and the year the list is limited to (null: none).
 */
data class ImagePreviewArgs(
    val deviceId: String,
    val index: Int = 0,
    val year: String? = null
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("deviceid", deviceId)
        putInt("index", index)
        putString("year", year)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImagePreviewArgs {
            val deviceId = requireNotNull(bundle.getString("deviceid")) { "Required argument \"deviceid\" is missing" }
            return ImagePreviewArgs(deviceId, bundle.getInt("index"), bundle.getString("year"))
        }
    }
}
