/*
 * Bundles an error code, a message and an optional list of TaxUpdateError into a Parcel, using
 * TaxUpdateError's own parceling for each item. The two strings are written first, then a presence
 * flag, the count and the items, and createFromParcel reads them back in that order.
 */
package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable

data class TaxUpdateErrorDto(
    val code: String? = null,
    val message: String? = null,
    val errors: List<TaxUpdateError>? = null) : Parcelable
{
    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeString(code)
            writeString(message)
            // Uses the same null marker as TaxUpdateError: 0 for null, otherwise 1, the size and
            // then the items.
            if (errors == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(errors.size)
                errors.forEach { it.writeToParcel(this, flags) }
            }
        }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TaxUpdateErrorDto> = object : Parcelable.Creator<TaxUpdateErrorDto> {
            // The arguments are positional, so the reads must stay in the order code, message,
            // errors.
            override fun createFromParcel(parcel: Parcel): TaxUpdateErrorDto = TaxUpdateErrorDto(
            parcel.readString () ,
            parcel.readString () ,
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<TaxUpdateError>(size).apply {
                    repeat(size) { add(TaxUpdateError.CREATOR.createFromParcel(parcel)) }
                }
            } )

            override fun newArray(size: Int): Array<TaxUpdateErrorDto?> = arrayOfNulls(size)
        }
    }
}
