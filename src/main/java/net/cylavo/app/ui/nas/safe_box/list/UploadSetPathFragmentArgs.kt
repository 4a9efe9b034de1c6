/*
 * Wraps the single required device id for the upload set-path destination and converts it to and
 * from a Bundle under deviceid.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class UploadSetPathFragmentArgs(
  val deviceId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceid", this.deviceId)
    return result
  }
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UploadSetPathFragmentArgs {
      bundle.setClassLoader(UploadSetPathFragmentArgs::class.java.classLoader)
      // A missing key and a stored null each throw IllegalArgumentException, so no default id is
      // ever substituted.
      val __deviceid : String?
      if (bundle.containsKey("deviceid")) {
        __deviceid = bundle.getString("deviceid")
        if (__deviceid == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }
      return UploadSetPathFragmentArgs(__deviceid)
    }
  }
}
