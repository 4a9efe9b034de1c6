package net.cylavo.app.ui.nas.devhelper

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The device picker's arguments: the key its result is set under, which devices it offers, the
 * ids it leaves out, and whether this phone heads the list.
 */
data class SelectDeviceArgs(
    val requestKey: String,
    val filterType: FilterType = FilterType.IS_ONLINE,
    val filterExtIds: List<String>? = null,
    val showMyPhone: Boolean = false
) : NavArgs {
    /** Every device, the online ones, NAS devices whose BT service runs, or whose file-share server runs. */
    enum class FilterType { ALL, IS_ONLINE, BT_DOWNLOAD, FILE_SHARE }

    fun toBundle() = Bundle().apply {
        putString("requestKey", requestKey)
        putSerializable("filterType", filterType)
        putStringArrayList("filterExtIds", filterExtIds?.let { ArrayList(it) })
        putBoolean("showMyPhone", showMyPhone)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SelectDeviceArgs(
            bundle.getString("requestKey") ?: throw IllegalArgumentException("Required argument \"requestKey\" is missing"),
            bundle.getSerializable("filterType") as FilterType? ?: FilterType.IS_ONLINE,
            bundle.getStringArrayList("filterExtIds"),
            bundle.getBoolean("showMyPhone")
        )
    }
}
