/*
 * Carries one optional navigation argument, the device id, and converts it to and from a Bundle
 * under the key "deviceid".
 */
package net.cylavo.app.ui.nas.safe_box.control

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The default is the four-letter string "null", not a Kotlin null.
 */
data class SafeBoxResetAllFragmentArgs(
  val deviceid: String? = "null"
) : NavArgs {
  fun toBundle(): Bundle {
     val __outBundle = Bundle()
    __outBundle.putString("deviceid", this.deviceid)

     return __outBundle
	}

  companion object {
    @JvmStatic
    fun fromBundle(__bundle: Bundle): SafeBoxResetAllFragmentArgs {
      __bundle.setClassLoader(SafeBoxResetAllFragmentArgs::class.java.classLoader)
      val __arg__deviceId : String?
      if (__bundle.containsKey("deviceid")) {
        __arg__deviceId = __bundle.getString("deviceid")
      } else {
        // An absent key yields the string "null", while a key that is present but null still gives
        // a real null.
        __arg__deviceId = "null"
      }

      return SafeBoxResetAllFragmentArgs(
        deviceid = __arg__deviceId
    )
    }
  }
}
