/*
 * Makes a party result, with its mac id, optional account list, message and code, Parcelable so
 * that Android can pass it between components. writeToParcel and the Parcel constructor must keep
 * the same field order: macId, then the accounts block, then message and code.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class Parties(var macId: String? = null, var accounts: List<PartyAccount>? = null, var message: String? = null,
                   var code: String? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            // A 0 marker means the account list was null, otherwise its size and items follow
            if (parcel.readInt() == 0) {
                null
            } else {
                // Each item is read in place with PartyAccount's creator, because writeToParcel
                // writes each account inline.
                val size = parcel.readInt()
                val list = ArrayList<PartyAccount>(size)
                for (i in 0 until size) {
                    list.add(PartyAccount.CREATOR.createFromParcel(parcel))
                }
                list
            },
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(macId)
        // The local copy lets the null check smart-cast, since accounts is a mutable property.
        val partyAccounts = accounts
        if (partyAccounts == null) {
            parcel.writeInt(0)
        } else {
            // Marker 1 means a non-null list, so an empty list writes 1 and then size 0, and it
            // reads back as empty, not null.
            parcel.writeInt(1)
            parcel.writeInt(partyAccounts.size)
            for (account in partyAccounts) {
                account.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(message)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Parties> {
        override fun createFromParcel(parcel: Parcel): Parties {
            return Parties(parcel)
        }

        override fun newArray(size: Int): Array<Parties?> {
            return arrayOfNulls(size)
        }
    }
}
