package net.cylavo.app.ui.nas.safe_box.control

import android.os.Bundle
import androidx.navigation.NavArgs

/** The device whose safe box is set up, under "deviceid". */
data class SafeBoxInitFragmentArgs(val deviceid: String?) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("deviceid", deviceid) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SafeBoxInitFragmentArgs =
            SafeBoxInitFragmentArgs(bundle.getString("deviceid"))
    }
}
