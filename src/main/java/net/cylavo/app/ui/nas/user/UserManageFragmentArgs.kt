/*
 * Holds the one required deviceid string for a navigation destination, writing it to a Bundle
 * under the key "deviceid" and rebuilding the object from such a Bundle.
 */
package net.cylavo.app.ui.nas.user

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class UserManageFragmentArgs(
  val deviceid: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceid", this.deviceid)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UserManageFragmentArgs {
      bundle.classLoader = UserManageFragmentArgs::class.java.classLoader
      val __deviceid : String?
      if (bundle.containsKey("deviceid")) {
        __deviceid = bundle.getString("deviceid")
        // A key that is present but maps to null fails here, and a missing key fails below, both
        // with IllegalArgumentException, so no instance is built with a null id.
        if (__deviceid == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }
      return UserManageFragmentArgs(__deviceid)
    }
  }
}
