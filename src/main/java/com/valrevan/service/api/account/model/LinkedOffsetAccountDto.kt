/*
 * Holds one offset account's available balance, balance, name and id as strings, and writes them
 * to an Android Parcel as four strings in declaration order.
 */
package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable

data class LinkedOffsetAccountDto(
    val availableBalance: String? = null,
    val balance: String? = null,
    val name: String? = null,
    val id: String? = null
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(availableBalance)
        writeString(balance)
        writeString(name)
        writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkedOffsetAccountDto> =
            object : Parcelable.Creator<LinkedOffsetAccountDto> {
                // Reads the four strings by position, so their order must match writeToParcel;
                // LinkedAccountsDto calls this directly for each element of its inline list.
                override fun createFromParcel(source: Parcel): LinkedOffsetAccountDto =
                    LinkedOffsetAccountDto(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<LinkedOffsetAccountDto?> =
                    arrayOfNulls(size)
            }
    }
}
