/*
 * Carries an account's resource id and change_state_id across Android Parcels, written by hand.
 * writeToParcel writes the two strings and Creator reads them back in the same order. The
 * @JvmField CREATOR is the static field Android looks up to rebuild the object from a Parcel.
 */
package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountToUpdateDto(
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("change_state_id")
    val coreVersionTrackingId: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourceId)
        dest.writeString(coreVersionTrackingId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AccountToUpdateDto> {
        /**
         * Reads must follow the write order: the first string is resourceId and the second is
         * coreVersionTrackingId. Reordering only one side would swap the two fields.
         */
        override fun createFromParcel(parcel: Parcel): AccountToUpdateDto {
            return AccountToUpdateDto(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AccountToUpdateDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountToUpdateDto> = Creator()
    }
}
