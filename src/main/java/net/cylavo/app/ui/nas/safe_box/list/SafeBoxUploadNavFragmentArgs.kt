/*
 * Carries the device id and folder path for the upload destination. The property is named devId,
 * but it is stored in the Bundle under deviceid, which is the key fromBundle reads back.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class SafeBoxUploadNavFragmentArgs(
  val devId: String,
  val path: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // This key must stay deviceid to match fromBundle and the other argument classes in this
    // package.
    result.putString("deviceid", this.devId)
    result.putString("path", this.path)
    return result
  }
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SafeBoxUploadNavFragmentArgs {
      bundle.setClassLoader(SafeBoxUploadNavFragmentArgs::class.java.classLoader)
      val __deviceid : String?
      if (bundle.containsKey("deviceid")) {
        __deviceid = bundle.getString("deviceid")
        if (__deviceid == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }
      // path follows the same rule as deviceid: a missing key or a stored null both throw.
      val __path : String?
      if (bundle.containsKey("path")) {
        __path = bundle.getString("path")
        if (__path == null) {
          throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      return SafeBoxUploadNavFragmentArgs(__deviceid, __path)
    }
  }
}
