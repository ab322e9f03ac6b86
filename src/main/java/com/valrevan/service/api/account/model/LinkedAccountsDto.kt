/*
 * Carries a loan's type, balance, limit, id and its linked offset accounts, and flattens it into
 * an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * one order: loanType, balance, limit, the account list, then id, so any change to one side must
 * be mirrored in the other.
 */
package com.valrevan.service.api.account.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.ArrayList

data class LinkedAccountsDto(
    val loanType: String? = null,
    val balance: String? = null,
    val limit: BigDecimal? = null,
    val linkedAccounts: List<LinkedOffsetAccountDto>? = null,
    val id: String? = null
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(loanType)
        writeString(balance)
        // A null limit goes through the round trip and comes back as null.
        writeSerializable(limit)
        // Presence flag, then size and each account
        val accounts = linkedAccounts
        // A null list writes only flag 0, while an empty list writes 1 then size 0, which keeps
        // null and empty distinct for the reader.
        if (accounts == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(accounts.size)
            for (account in accounts) {
                account.writeToParcel(dest, flags)
            }
        }
        writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkedAccountsDto> =
            object : Parcelable.Creator<LinkedAccountsDto> {
                override fun createFromParcel(source: Parcel): LinkedAccountsDto {
                    val loanType = source.readString()
                    val balance = source.readString()
                    val limit = source.readSerializable() as BigDecimal?
                    val linkedAccounts: ArrayList<LinkedOffsetAccountDto>?
                    if (source.readInt() == 0) {
                        linkedAccounts = null
                    } else {
                        // For example, two accounts arrive as the ints 1 and 2, then two inline
                        // records, each rebuilt by the element CREATOR.
                        val size = source.readInt()
                        linkedAccounts = ArrayList(size)
                        repeat(size) {
                            linkedAccounts.add(LinkedOffsetAccountDto.CREATOR.createFromParcel(source))
                        }
                    }
                    val id = source.readString()
                    return LinkedAccountsDto(loanType, balance, limit, linkedAccounts, id)
                }

                override fun newArray(size: Int): Array<LinkedAccountsDto?> = arrayOfNulls(size)
            }
    }
}
