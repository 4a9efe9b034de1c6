/*
 * Packs four navigation arguments (a device id, a group id, a share path type and an optional root
 * path) into a Bundle and rebuilds them from one. toBundle and fromBundle share the keys
 * "deviceid", "groupid", "sharePathType" and "rootPath". fromBundle requires every key to be
 * present, even rootPath, whose value may be null although its key may not be absent.
 */
package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import androidx.navigation.NavArgs

class GroupSpaceQuickCloudNavFragmentArgs(
  val deviceid: String,
  val groupid: Long,
  val sharePathType: Int,
  val rootPath: String?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceid", this.deviceid)
    result.putLong("groupid", this.groupid)
    result.putInt("sharePathType", this.sharePathType)
    // putString accepts null, so a null rootPath still writes the key, and that is what lets the
    // containsKey check in fromBundle pass for it.
    result.putString("rootPath", this.rootPath)
    return result
  }

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is GroupSpaceQuickCloudNavFragmentArgs -> false
      deviceid != other.deviceid -> false
      groupid != other.groupid -> false
      sharePathType != other.sharePathType -> false
      rootPath != other.rootPath -> false
      else -> true
    }
  }

  override fun hashCode(): Int {
    var result = deviceid.hashCode()
    result = 31 * result + groupid.hashCode()
    result = 31 * result + sharePathType.hashCode()
    // A null rootPath contributes 0, which keeps the hash in line with equals, where two null root
    // paths compare as equal.
    result = 31 * result + (rootPath?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "GroupSpaceQuickCloudNavFragmentArgs(deviceid=$deviceid, groupid=$groupid, sharePathType=$sharePathType, rootPath=$rootPath)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupSpaceQuickCloudNavFragmentArgs {
      bundle.setClassLoader(GroupSpaceQuickCloudNavFragmentArgs::class.java.classLoader)
      val __deviceid : String?
      if (bundle.containsKey("deviceid")) {
        __deviceid = bundle.getString("deviceid")
        if (__deviceid == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }
      val __groupid : Long
      if (bundle.containsKey("groupid")) {
        __groupid = bundle.getLong("groupid")
      } else {
        throw IllegalArgumentException("Required argument \"groupid\" is missing and does not have an android:defaultValue")
      }
      val __sharePathType : Int
      if (bundle.containsKey("sharePathType")) {
        __sharePathType = bundle.getInt("sharePathType")
      } else {
        throw IllegalArgumentException("Required argument \"sharePathType\" is missing and does not have an android:defaultValue")
      }
      // Unlike deviceid, a null value here is accepted and passed through to the constructor; only
      // an absent key is rejected.
      val __rootPath : String?
      if (bundle.containsKey("rootPath")) {
        __rootPath = bundle.getString("rootPath")
      } else {
        throw IllegalArgumentException("Required argument \"rootPath\" is missing and does not have an android:defaultValue")
      }
      return GroupSpaceQuickCloudNavFragmentArgs(__deviceid, __groupid, __sharePathType, __rootPath)
    }
  }
}
