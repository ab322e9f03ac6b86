/*
 * Carries an optional list of party entries and passes it between Android components as a
 * Parcelable. Writing and reading share one layout: an int presence marker, then the count, then
 * each party in its own format, read back through PartiesDto.CREATOR. Both sides must change
 * together.
 */
package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable

data class TaxDataDto(val parties: List<PartiesDto>? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
        // A leading 0 marks a null list; otherwise the size and each entry follow
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            // Sizing the list to the count read avoids regrowth. An empty list arrives as marker 1
            // and size 0, so it comes back empty rather than null.
            val list = ArrayList<PartiesDto>(size)
            for (i in 0 until size) {
                list.add(PartiesDto.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val parties = this.parties
        if (parties == null) {
            dest.writeInt(0)
            return
        }
        // Marker 1 is written even for an empty list, which keeps an empty list distinct from
        // null.
        dest.writeInt(1)
        dest.writeInt(parties.size)
        for (party in parties) {
            party.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaxDataDto> {
        override fun createFromParcel(parcel: Parcel): TaxDataDto {
            return TaxDataDto(parcel)
        }

        override fun newArray(size: Int): Array<TaxDataDto?> {
            return arrayOfNulls(size)
        }
    }
}
