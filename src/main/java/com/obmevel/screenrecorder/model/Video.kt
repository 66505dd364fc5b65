/*
 * Describes one video by id, name, content URI, size and duration, and implements Parcelable by
 * hand. The fields are written and read back in the same order.
 */
package com.obmevel.screenrecorder.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Video(
    val id: Long = 0,
    val name: String? = "Unknown",
    val uri: Uri? = Uri.EMPTY,
    val size: Long = 0,
    val duration: Long = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Write order id, name, uri, size, duration must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(name)
            writeParcelable(uri, flags)
            writeLong(size)
            writeLong(duration)
        }
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            // Read values replace the constructor defaults, so a null name that was written stays
            // null.
            return Video(
                parcel.readLong(),
                parcel.readString(),
                parcel.readParcelable(Video::class.java.classLoader),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
