/*
 * Packs a device id string and an integer stored under the key "tpye" into a Bundle and reads them
 * back. fromBundle throws IllegalArgumentException when either key is missing or when deviceid
 * maps to null.
 */
package net.cylavo.app.ui.nas.safe_box.control

import android.os.Bundle
import androidx.navigation.NavArgs

data class VerifyPasswordFragmentArgs(
  val deviceid: String,
  val tpye: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceid", this.deviceid)
    result.putInt("tpye", this.tpye)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VerifyPasswordFragmentArgs {
      bundle.classLoader = VerifyPasswordFragmentArgs::class.java.classLoader
      val __deviceid : String?
      if (bundle.containsKey("deviceid")) {
        __deviceid = bundle.getString("deviceid")
        if (__deviceid == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }
      val __tpye : Int
      // An int cannot be null, so only key presence is checked here. A present key holding a
      // non-integer value makes getInt return 0.
      if (bundle.containsKey("tpye")) {
        __tpye = bundle.getInt("tpye")
      } else {
        throw IllegalArgumentException("Required argument \"tpye\" is missing and does not have an android:defaultValue")
      }
      return VerifyPasswordFragmentArgs(__deviceid, __tpye)
    }
  }
}
