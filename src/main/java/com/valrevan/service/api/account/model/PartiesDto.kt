/*
 * Holds a party response's macid, account list, message and code, mapped to JSON by Gson and
 * passed through an Android Parcel by hand. Only macId has a renamed JSON key. writeToParcel and
 * CREATOR.createFromParcel must keep one field order: macId, the account list, message, then code.
 */
package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class PartiesDto(
    @SerializedName("macid")
    val macId: String? = null,
    val accounts: List<PartyAccountDto>? = null,
    val message: String? = null,
    val code: String? = null

) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(macId)
        // Presence flag, then size and each account
        val partyAccounts = accounts
        // A null list writes only flag 0, while an empty list writes 1 then size 0, so the reader
        // can restore null and empty separately.
        if (partyAccounts == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(partyAccounts.size)
            for (account in partyAccounts) {
                account.writeToParcel(dest, flags)
            }
        }
        writeString(message)
        writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartiesDto> =
            object : Parcelable.Creator<PartiesDto> {
                override fun createFromParcel(source: Parcel): PartiesDto {
                    val macId = source.readString()
                    val accounts: ArrayList<PartyAccountDto>?
                    if (source.readInt() == 0) {
                        accounts = null
                    } else {
                        // For example, three accounts arrive as the ints 1 and 3, then three
                        // inline records, read in order by the element CREATOR.
                        val size = source.readInt()
                        accounts = ArrayList(size)
                        repeat(size) {
                            accounts.add(PartyAccountDto.CREATOR.createFromParcel(source))
                        }
                    }
                    val message = source.readString()
                    val code = source.readString()
                    return PartiesDto(macId, accounts, message, code)
                }

                override fun newArray(size: Int): Array<PartiesDto?> = arrayOfNulls(size)
            }
    }
}
