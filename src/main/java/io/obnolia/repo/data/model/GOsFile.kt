/*
 * Describes a file entry whose fields map to JSON keys of the same name. It implements Parcelable
 * so it can be passed between Android components. writeToParcel writes the seven fields in
 * declaration order. The secondary constructor reads them back in that same order. The CREATOR
 * companion builds new instances through that constructor.
 */
package io.obnolia.repo.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GOsFile(
    @SerializedName("type")
    var type: Int,
    @SerializedName("path")
    var path: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("size")
    var size: Long,
    @SerializedName("md5")
    var md5: String?,
    @SerializedName("ftype")
    var ftype: String?,
    @SerializedName("tag")
    var tag: String? = null
) : Parcelable {
    /**
     * Each read must match the type and position of the write in writeToParcel, or values land in
     * the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(path)
        parcel.writeString(name)
        parcel.writeLong(size)
        parcel.writeString(md5)
        parcel.writeString(ftype)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GOsFile> {
        override fun createFromParcel(parcel: Parcel): GOsFile {
            return GOsFile(parcel)
        }

        override fun newArray(size: Int): kotlin.Array<GOsFile?> {
            return arrayOfNulls(size)
        }
    }
}
