package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One account of a party: its resource id and status. PartiesDto parcels these back to back, so
 * createFromParcel reads exactly what writeToParcel writes, in the same order.
 */
data class PartyAccountDto(
    val resourceId: String? = null,
    val status: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourceId)
        dest.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartyAccountDto> = object : Parcelable.Creator<PartyAccountDto> {
            override fun createFromParcel(source: Parcel) = PartyAccountDto(
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<PartyAccountDto?> = arrayOfNulls(size)
        }
    }
}
