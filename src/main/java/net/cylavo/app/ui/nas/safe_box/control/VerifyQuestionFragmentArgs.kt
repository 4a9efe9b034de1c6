/*
 * Moves a device id and an integer "tpye" value to and from a Bundle for navigation. toBundle and
 * fromBundle use the same two keys, so a bundle written by one is accepted by the other.
 */
package net.cylavo.app.ui.nas.safe_box.control

import android.os.Bundle
import androidx.navigation.NavArgs

data class VerifyQuestionFragmentArgs(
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
    fun fromBundle(bundle: Bundle): VerifyQuestionFragmentArgs {
      bundle.classLoader = VerifyQuestionFragmentArgs::class.java.classLoader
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
      // Presence alone decides this case; an existing key whose value is not an int still yields 0
      // from getInt.
      if (bundle.containsKey("tpye")) {
        __tpye = bundle.getInt("tpye")
      } else {
        throw IllegalArgumentException("Required argument \"tpye\" is missing and does not have an android:defaultValue")
      }
      return VerifyQuestionFragmentArgs(__deviceid, __tpye)
    }
  }
}
