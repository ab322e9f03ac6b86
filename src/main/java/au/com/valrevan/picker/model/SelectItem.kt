/*
 * Holds one pickable entry (id, name, selection flag) and makes it Parcelable. The Parcel
 * constructor must read the fields in the exact order writeToParcel writes them: long, string,
 * byte.
 */
package au.com.valrevan.picker.model

import android.os.Parcel
import android.os.Parcelable

data class SelectItem(val id: Long, val name: String, var selected: Boolean) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        // The flag is stored as 1 or 0, and reading treats any nonzero byte as true.
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectItem> {
        override fun createFromParcel(parcel: Parcel): SelectItem {
            return SelectItem(parcel)
        }

        override fun newArray(size: Int): Array<SelectItem?> {
            return arrayOfNulls(size)
        }
    }

}
