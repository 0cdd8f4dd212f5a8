/*
 * Map pin for a coder task that can be passed between Android components through a Parcel.
 * writeToParcel and CREATOR must write and read the fields in the same order and with the same
 * types. The icon and isComplete both follow the mutable completed flag. canPlay returns false for
 * any location.
 */
package com.privevan.map.data

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.privevan.R
import com.privevan.common.Pin

data class CoderTaskPin(override val id: Int,
                        override val latitude: Float,
                        override val longitude: Float,
                        val minPoints: Int,
                        val maxPoints: Int,
                        val infoText: String,
                        val infoTitle: String,
                        val title: String,
                        val qrData: String,
                        override var points: Int,
                        var completed: Boolean) :
    Pin(id, latitude, longitude, points), Parcelable {
  override val iconRes: Int
    get() = if (completed) R.drawable.ic_pin_coder_pinned_completed
    else R.drawable.ic_pin_coder_pinned_unvisited
  override val isComplete: Boolean
    get() = completed

  override fun canPlay(userLocation: Location): Boolean {
    return false
  }

  /**
   * The field order here must match the constructor argument order that createFromParcel reads
   * back. The completed flag is stored as an int, 1 for true and 0 for false.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(this.id)
    parcel.writeFloat(this.latitude)
    parcel.writeFloat(this.longitude)
    parcel.writeInt(this.minPoints)
    parcel.writeInt(this.maxPoints)
    parcel.writeString(this.infoText)
    parcel.writeString(this.infoTitle)
    parcel.writeString(this.title)
    parcel.writeString(this.qrData)
    parcel.writeInt(this.points)
    parcel.writeInt((if (completed) 1 else 0))
  }

  /**
   * No file descriptors are written, so no content flags are reported.
   */
  override fun describeContents() = 0

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<CoderTaskPin> {
      override fun createFromParcel(parcel: Parcel): CoderTaskPin {
        // Reads the values in write order. Each string is asserted non-null, so a parcel holding a
        // null string throws here.
        return CoderTaskPin(
          parcel.readInt(),
          parcel.readFloat(),
          parcel.readFloat(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt(),
          (parcel.readInt() != 0)
        )
      }

      override fun newArray(size: Int): Array<CoderTaskPin?> {
        return arrayOfNulls(size)
      }
    }
  }
}
