/*
 * Carries four navigation arguments (a device id, a type string, an array of paths and a group id)
 * between destinations by packing them into a Bundle and rebuilding them from one. toBundle writes
 * each property under a fixed lowercase key, and fromBundle reads the same keys back, so the two
 * must agree: deviceId travels as "deviceid" and groupId as "groupid". fromBundle throws
 * IllegalArgumentException when any key is absent, or when the string or array arguments hold
 * null.
 */
package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Arrays

class GroupSpaceMoveToFragmentArgs(
  val deviceId: String,
  val type: String,
  val paths: Array<String>,
  val groupId: Long
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceid", this.deviceId)
    result.putString("type", this.type)
    result.putStringArray("paths", this.paths)
    result.putLong("groupid", this.groupId)
    return result
  }

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is GroupSpaceMoveToFragmentArgs -> false
      deviceId != other.deviceId -> false
      type != other.type -> false
      paths != other.paths -> false
      groupId != other.groupId -> false
      else -> true
    }
  }

  /**
   * Combines the fields with the usual 31 multiplier; the paths array is hashed by content through
   * Arrays.hashCode, so two distinct arrays holding the same strings give the same hash.
   */
  override fun hashCode(): Int {
    var result = deviceId.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + Arrays.hashCode(paths)
    result = 31 * result + groupId.hashCode()
    return result
  }

  override fun toString(): String =
      "GroupSpaceMoveToFragmentArgs(deviceid=$deviceId, type=$type, paths=${Arrays.toString(paths)}, groupid=$groupId)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupSpaceMoveToFragmentArgs {
      // Sets this class's loader on the bundle before any read, so its contents are unparcelled
      // with the app's classes.
      bundle.setClassLoader(GroupSpaceMoveToFragmentArgs::class.java.classLoader)
      val __deviceid : String?
      if (bundle.containsKey("deviceid")) {
        __deviceid = bundle.getString("deviceid")
        if (__deviceid == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }
      val __type : String?
      if (bundle.containsKey("type")) {
        __type = bundle.getString("type")
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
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
      // Bundle.getLong returns 0 for an absent key, so presence is checked with containsKey first;
      // a present value needs no null check because a long cannot be null.
      val __groupid : Long
      if (bundle.containsKey("groupid")) {
        __groupid = bundle.getLong("groupid")
      } else {
        throw IllegalArgumentException("Required argument \"groupid\" is missing and does not have an android:defaultValue")
      }
      return GroupSpaceMoveToFragmentArgs(__deviceid, __type, __paths, __groupid)
    }
  }
}
