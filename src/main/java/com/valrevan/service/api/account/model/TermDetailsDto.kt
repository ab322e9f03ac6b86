/*
 * Holds a term's start and end date strings and an optional actual and remaining FacilityTermDto,
 * which Gson maps from JSON fields. For parceling, both dates are written as strings, then each
 * term as a 0/1 presence flag followed by its fields when present, and createFromParcel reads that
 * sequence back.
 */
package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TermDetailsDto(
    @field:SerializedName("start_date")
    val startDate: String? = null,
    @field:SerializedName("end_date")
    val endDate: String? = null,
    @field:SerializedName("actual_term")
    val actualTerm: FacilityTermDto? = null,
    @field:SerializedName("remaining_term")
    val remainingTerm: FacilityTermDto? = null
) : Parcelable
{
    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeString(startDate)
            writeString(endDate)
            // The flag must be read before handing off to FacilityTermDto.CREATOR, or the nested
            // read would start one int too early.
            if (actualTerm == null) {
                writeInt(0)
            } else {
                writeInt(1)
                actualTerm.writeToParcel(this, flags)
            }
            if (remainingTerm == null) {
                writeInt(0)
            } else {
                writeInt(1)
                remainingTerm.writeToParcel(this, flags)
            }
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermDetailsDto> = object : Parcelable.Creator<TermDetailsDto> {
            override fun createFromParcel(parcel: Parcel): TermDetailsDto =
                TermDetailsDto(
                    startDate = parcel.readString(),
                    endDate = parcel.readString(),
                    actualTerm = if (parcel.readInt() == 0) null else FacilityTermDto.CREATOR.createFromParcel(parcel),
                    remainingTerm = if (parcel.readInt() != 0) FacilityTermDto.CREATOR.createFromParcel(parcel) else null
                )

            override fun newArray(size: Int): Array<TermDetailsDto?> =
                arrayOfNulls(size)
        }
    }
}
