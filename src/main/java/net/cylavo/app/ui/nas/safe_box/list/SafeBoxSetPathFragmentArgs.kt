/*
 * Holds the device id, share type and path list for the set-path destination and round-trips them
 * through a Bundle under deviceid, share_type and paths. fromBundle requires all three keys and
 * rejects a null string or array. hashCode is written by hand so that the array contributes by its
 * contents.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class SafeBoxSetPathFragmentArgs(
  val deviceId: String,
  val shareType: Int,
  val paths: Array<String>
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceid", this.deviceId)
    result.putInt("share_type", this.shareType)
    result.putStringArray("paths", this.paths)
    return result
  }

  /**
   * Arrays hash by identity by default, so contentHashCode makes two instances with equal path
   * contents hash alike. The fields combine as 31 * (31 * deviceId.hashCode() + shareType) +
   * paths.contentHashCode().
   */
  override fun hashCode(): Int {
    var result = deviceId.hashCode()
    result = 31 * result + shareType
    result = 31 * result + paths.contentHashCode()
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SafeBoxSetPathFragmentArgs {
      bundle.setClassLoader(SafeBoxSetPathFragmentArgs::class.java.classLoader)
      val __deviceid : String?
      if (bundle.containsKey("deviceid")) {
        __deviceid = bundle.getString("deviceid")
        if (__deviceid == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }
      val __shareType : Int
      // getInt returns 0 for a missing key, so containsKey is checked first to keep share_type
      // required rather than silently zero.
      if (bundle.containsKey("share_type")) {
        __shareType = bundle.getInt("share_type")
      } else {
        throw IllegalArgumentException("Required argument \"share_type\" is missing and does not have an android:defaultValue")
      }
      val __paths : Array<String>?
      if (bundle.containsKey("paths")) {
        __paths = bundle.getStringArray("paths")
        if (__paths == null) {
          throw IllegalArgumentException("Argument \"paths\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paths\" is missing and does not have an android:defaultValue")
      }
      return SafeBoxSetPathFragmentArgs(__deviceid, __shareType, __paths)
    }
  }
}
