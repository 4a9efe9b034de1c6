/*
 * Carries a device id and a trans value between navigation destinations and converts them to and
 * from an Android Bundle under the keys "deviceid" and "trans". toBundle writes both strings.
 * fromBundle reads them back, so every instance it returns has both values non-null.
 */
package net.cylavo.app.ui.nas.safe_box.control

import android.os.Bundle
import androidx.navigation.NavArgs

data class SetQuestionFragmentArgs(
  val deviceid: String,
  val trans: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceid", this.deviceid)
    result.putString("trans", this.trans)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetQuestionFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = SetQuestionFragmentArgs::class.java.classLoader
      val __deviceid : String?
      if (bundle.containsKey("deviceid")) {
        __deviceid = bundle.getString("deviceid")
        if (__deviceid == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key and a key mapped to null both throw IllegalArgumentException, each with
        // its own message.
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }
      val __trans : String?
      if (bundle.containsKey("trans")) {
        __trans = bundle.getString("trans")
        if (__trans == null) {
          throw IllegalArgumentException("Argument \"trans\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"trans\" is missing and does not have an android:defaultValue")
      }
      return SetQuestionFragmentArgs(__deviceid, __trans)
    }
  }
}
