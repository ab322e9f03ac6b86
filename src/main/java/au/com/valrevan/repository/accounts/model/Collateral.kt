/*
 * Holds a collateral's type and address as ten nullable strings and lets it be passed through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order, because Parcel strings are read back by position, not by name.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcel
import android.os.Parcelable

data class Collateral(
    val country: String?,
    val collateralType: String?,
    val unitNo: String?,
    val lotNo: String?,
    val floorNo: String?,
    val streetNo: String?,
    val streetName: String?,
    val state: String?,
    val postcode: String?,
    val suburb: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null values are written as well, so every instance takes exactly ten string slots, which
        // CollateralList relies on when it writes items one after another.
        parcel.writeString(country)
        parcel.writeString(collateralType)
        parcel.writeString(unitNo)
        parcel.writeString(lotNo)
        parcel.writeString(floorNo)
        parcel.writeString(streetNo)
        parcel.writeString(streetName)
        parcel.writeString(state)
        parcel.writeString(postcode)
        parcel.writeString(suburb)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Collateral> {
        override fun createFromParcel(parcel: Parcel): Collateral {
            // Arguments are read in constructor order, matching the writes; swapping the order on
            // either side would silently put values into the wrong fields.
            return Collateral(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Collateral?> {
            return arrayOfNulls(size)
        }
    }
}
