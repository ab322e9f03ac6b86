/*
 * Holds a tax file number and an exemption code, read from JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaxDetailsTypeDto(
    @SerializedName("tax_file_number")
    val taxFileNumber: String? = null,

    @SerializedName("tax_exemption_code")
    val taxExemptionCode: String? = null) : Parcelable {
    /**
     * Strings are read in the order writeToParcel writes them, number first and then code.
     * Swapping either side would put the number into the code field. Null values survive the round
     * trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taxFileNumber)
        dest.writeString(taxExemptionCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaxDetailsTypeDto> {
        override fun createFromParcel(parcel: Parcel): TaxDetailsTypeDto {
            return TaxDetailsTypeDto(parcel)
        }

        override fun newArray(size: Int): Array<TaxDetailsTypeDto?> {
            return arrayOfNulls(size)
        }
    }
}
