package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A facility term in years, months and days, each as the server writes it. TermDetailsDto parcels
 * these inline, so createFromParcel reads exactly what writeToParcel writes, in the same order.
 */
data class FacilityTermDto(
    @field:SerializedName("years")
    val years: String? = null,
    @field:SerializedName("months")
    val months: String? = null,
    @field:SerializedName("days")
    val days: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(years)
        dest.writeString(months)
        dest.writeString(days)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FacilityTermDto> = object : Parcelable.Creator<FacilityTermDto> {
            override fun createFromParcel(parcel: Parcel): FacilityTermDto =
                FacilityTermDto(
                    years = parcel.readString(),
                    months = parcel.readString(),
                    days = parcel.readString()
                )

            override fun newArray(size: Int): Array<FacilityTermDto?> = arrayOfNulls(size)
        }
    }
}
