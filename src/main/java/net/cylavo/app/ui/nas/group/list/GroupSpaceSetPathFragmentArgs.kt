/*
 * Moves four navigation arguments (a device id, a share type, a path array and a group id) into
 * and out of a Bundle. toBundle writes them under the keys "deviceid", "share_type", "paths" and
 * "groupid", whose spelling differs from the property names, and fromBundle must read exactly
 * those keys. fromBundle throws IllegalArgumentException for any absent key, and also for a null
 * deviceid string or a null paths array; the two numeric arguments are checked only for presence.
 */
package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Arrays

class GroupSpaceSetPathFragmentArgs(
  val deviceId: String,
  val shareType: Int,
  val paths: Array<String>,
  val groupId: Long
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceid", this.deviceId)
    // The Int property shareType is stored under the snake_case key share_type; renaming either
    // this key or the one fromBundle reads breaks the round trip.
    result.putInt("share_type", this.shareType)
    result.putStringArray("paths", this.paths)
    result.putLong("groupid", this.groupId)
    return result
  }

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is GroupSpaceSetPathFragmentArgs -> false
      deviceId != other.deviceId -> false
      shareType != other.shareType -> false
      paths != other.paths -> false
      groupId != other.groupId -> false
      else -> true
    }
  }

  override fun hashCode(): Int {
    var result = deviceId.hashCode()
    // An Int's hash is its own value, so shareType is added directly: for example, a deviceId hash
    // of 10 and a shareType of 2 give 31*10+2 = 312 before paths and groupId are mixed in.
    result = 31 * result + shareType
    result = 31 * result + Arrays.hashCode(paths)
    result = 31 * result + groupId.hashCode()
    return result
  }

  override fun toString(): String =
      "GroupSpaceSetPathFragmentArgs(deviceid=$deviceId, shareType=$shareType, paths=${Arrays.toString(paths)}, groupid=$groupId)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupSpaceSetPathFragmentArgs {
      bundle.setClassLoader(GroupSpaceSetPathFragmentArgs::class.java.classLoader)
      val __deviceid : String?
      if (bundle.containsKey("deviceid")) {
        __deviceid = bundle.getString("deviceid")
        if (__deviceid == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }
      // getInt would return 0 for a missing key, so the containsKey check rules that out and keeps
      // a missing share type from being silently read as 0.
      val __share_type : Int
      if (bundle.containsKey("share_type")) {
        __share_type = bundle.getInt("share_type")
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
      val __groupid : Long
      if (bundle.containsKey("groupid")) {
        __groupid = bundle.getLong("groupid")
      } else {
        throw IllegalArgumentException("Required argument \"groupid\" is missing and does not have an android:defaultValue")
      }
      return GroupSpaceSetPathFragmentArgs(__deviceid, __share_type, __paths, __groupid)
    }
  }
}
