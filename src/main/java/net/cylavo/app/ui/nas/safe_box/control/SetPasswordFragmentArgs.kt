/*
 * Holds the two required navigation arguments, deviceid and trans, and converts them to and from a
 * Bundle. Neither argument has a default, so fromBundle throws IllegalArgumentException when
 * either key is missing or maps to null.
 */
package net.cylavo.app.ui.nas.safe_box.control

import android.os.Bundle
import androidx.navigation.NavArgs

data class SetPasswordFragmentArgs(
  val deviceid: String,
  val trans: String
) : NavArgs {
  fun toBundle(): Bundle {
     val __outBundle = Bundle()
    __outBundle.putString("deviceid", this.deviceid)
    __outBundle.putString("trans", this.trans)

     return __outBundle
	}

  companion object {
    @JvmStatic
    fun fromBundle(__bundle: Bundle): SetPasswordFragmentArgs {
      // The class loader is set before any value is read, so the Bundle unparcels its contents
      // with this app's classes.
      __bundle.setClassLoader(SetPasswordFragmentArgs::class.java.classLoader)
      val __arg__deviceId : String?
      if (__bundle.containsKey("deviceid")) {
        __arg__deviceId = __bundle.getString("deviceid")
        if (__arg__deviceId == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }

      // trans is read only after deviceid passes its checks, so when both are missing the
      // exception names deviceid.
      val __arg__trans : String?
      if (__bundle.containsKey("trans")) {
        __arg__trans = __bundle.getString("trans")
        if (__arg__trans == null) {
          throw IllegalArgumentException("Argument \"trans\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"trans\" is missing and does not have an android:defaultValue")
      }

      // Both locals are smart-cast to non-null here, because every null path above throws.
      return SetPasswordFragmentArgs(
        deviceid = __arg__deviceId,
        trans = __arg__trans
    )
    }
  }
}
