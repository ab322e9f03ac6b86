/*
 * Carries an optional list of PartiesDto and writes it into a Parcel by hand so it can be passed
 * between Android components. writeToParcel and CREATOR.createFromParcel must use the same order:
 * a presence flag, then a count, then each element.
 */
package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable

data class TaxUpdateError(
    val parties: List<PartiesDto>? = null) : Parcelable
{
    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            // A 0 flag means a null list and nothing follows it. A 1 flag is followed by the size
            // and the elements, so an empty list writes 1 then 0.
            if (parties == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(parties.size)
                parties.forEach { it.writeToParcel(this, flags) }
            }
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaxUpdateError> = object : Parcelable.Creator<TaxUpdateError> {
            override fun createFromParcel(parcel: Parcel): TaxUpdateError =
                TaxUpdateError(
                    parties = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<PartiesDto>(size).apply {
                            // Elements are read with no per-item flag, which matches the write
                            // loop that calls writeToParcel on each element directly.
                            repeat(size) { add(PartiesDto.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                )

            override fun newArray(size: Int): Array<TaxUpdateError?> =
                arrayOfNulls(size)
        }
    }

}
