/*
 * Moves a single optional device id argument between this data class and a Bundle, keyed
 * "deviceid".
 */
package net.cylavo.app.ui.nas.safe_box.control

import android.os.Bundle
import androidx.navigation.NavArgs

data class SafeBoxSetFragmentArgs(
  val deviceid: String? = "null"
) : NavArgs {
  fun toBundle(): Bundle {
     val __outBundle = Bundle()
    __outBundle.putString("deviceid", this.deviceid)

     return __outBundle
	}

  companion object {
    @JvmStatic
    fun fromBundle(__bundle: Bundle): SafeBoxSetFragmentArgs {
      __bundle.setClassLoader(SafeBoxSetFragmentArgs::class.java.classLoader)
      val __arg__deviceId : String?
      if (__bundle.containsKey("deviceid")) {
        // A stored null value is passed through unchanged; only a missing key falls back to
        // "null".
        __arg__deviceId = __bundle.getString("deviceid")
      } else {
        __arg__deviceId = "null"
      }

      return SafeBoxSetFragmentArgs(
        deviceid = __arg__deviceId
    )
    }
  }
}
