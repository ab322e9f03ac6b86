/*
 * Holds an account's resource id and status as a Parcelable pair, written and read as two strings.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcel
import android.os.Parcelable

data class PartyAccount(var resourceId: String? = null, var status: String? = null) : Parcelable {

    /**
     * The reads must follow writeToParcel's order, resourceId then status, because Parties embeds
     * these strings inline in its own parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceId)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PartyAccount> {
        override fun createFromParcel(parcel: Parcel): PartyAccount {
            return PartyAccount(parcel)
        }

        override fun newArray(size: Int): Array<PartyAccount?> {
            return arrayOfNulls(size)
        }
    }
}
