/*
 * Holds the search screen's navigation arguments and converts them to and from a Bundle under
 * fixed string keys. toBundle writes every field. fromBundle reads the fields back and throws
 * IllegalArgumentException when deviceid or pathType is absent or null. When fileType, curPath or
 * groupid is absent, it uses the constructor defaults instead. The key strings must match in both
 * methods, or a round trip silently loses that value.
 */
package net.cylavo.app.ui.nas.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.valnerel.nascommon.model.oneos.OneOSFileType

data class SearchFragmentArgs(
  val deviceid: String,
  val fileType: OneOSFileType = OneOSFileType.ALL,
  val pathType: IntArray,
  val curPath: String? = null,
  val groupid: Long = -1
) :
    NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceid", this.deviceid)
    // Picks the Bundle put method by which interface OneOSFileType implements. If it implements
    // neither, fileType is not written at all, and fromBundle later falls back to ALL.
    if (Parcelable::class.java.isAssignableFrom(OneOSFileType::class.java)) {
      result.putParcelable("fileType", this.fileType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OneOSFileType::class.java)) {
      result.putSerializable("fileType", this.fileType as Serializable)
    }
    result.putIntArray("pathType", this.pathType)
    result.putString("curPath", this.curPath)
    result.putLong("groupid", this.groupid)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchFragmentArgs {
      // Makes Parcelable or Serializable values such as fileType unmarshal with this app's class
      // loader.
      bundle.classLoader = SearchFragmentArgs::class.java.classLoader
      val __deviceid : String?
      if (bundle.containsKey("deviceid")) {
        __deviceid = bundle.getString("deviceid")
        if (__deviceid == null) {
          throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
      }
      val __fileType : OneOSFileType?
      if (bundle.containsKey("fileType")) {
        if (Parcelable::class.java.isAssignableFrom(OneOSFileType::class.java) ||
            Serializable::class.java.isAssignableFrom(OneOSFileType::class.java)) {
          // bundle.get returns whatever object was stored under the key, so the cast throws
          // ClassCastException if another type was put there.
          __fileType = bundle.get("fileType") as OneOSFileType?
          if (__fileType == null) {
            throw IllegalArgumentException("Argument \"fileType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(OneOSFileType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing fileType is not an error and becomes ALL, the same default as the constructor.
        __fileType = OneOSFileType.ALL
      }
      val __pathType : IntArray?
      if (bundle.containsKey("pathType")) {
        __pathType = bundle.getIntArray("pathType")
        if (__pathType == null) {
          throw IllegalArgumentException("Argument \"pathType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pathType\" is missing and does not have an android:defaultValue")
      }
      val __curPath : String?
      if (bundle.containsKey("curPath")) {
        __curPath = bundle.getString("curPath")
      } else {
        __curPath = null
      }
      val __groupid : Long
      if (bundle.containsKey("groupid")) {
        __groupid = bundle.getLong("groupid")
      } else {
        // Mirrors the constructor default of -1, whereas getLong on a missing key would return 0.
        __groupid = -1
      }
      return SearchFragmentArgs(__deviceid, __fileType, __pathType, __curPath, __groupid)
    }
  }
}
