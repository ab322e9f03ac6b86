/*
 * Holds an account's resource id, account number and BSB, all nullable, and lets Android pass them
 * between components by writing them to a Parcel and rebuilding them from it.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcel
import android.os.Parcelable

data class AccountIdentifiers(
    val resourceId: String? = null,
    val accountNumber: String? = null,
    val bsb: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the three strings in constructor order; createFromParcel reads them back in that same
     * order, so changing the order on one side alone would swap fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.resourceId)
        dest.writeString(this.accountNumber)
        dest.writeString(this.bsb)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountIdentifiers> = object : Parcelable.Creator<AccountIdentifiers> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                AccountIdentifiers(
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<AccountIdentifiers?> = arrayOfNulls(size)
        }
    }
}
