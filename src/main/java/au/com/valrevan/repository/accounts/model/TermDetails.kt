/*
 * Holds start and end date strings with an actual and a remaining FacilityTerm, and writes its own
 * Parcelable form.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class TermDetails(

    val startDate: String? = null,
    val endDate: String? = null,
    val actualTerm: FacilityTerm? = null,
    val remainingTerm: FacilityTerm? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        // Only this flag tells the reader whether a FacilityTerm follows, so a null term survives
        // the round trip as null.
        if (actualTerm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            actualTerm.writeToParcel(parcel, flags)
        }
        if (remainingTerm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            remainingTerm.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TermDetails> {
        override fun createFromParcel(parcel: Parcel): TermDetails {
            // Kotlin evaluates arguments left to right, so the reads follow the write order: two
            // strings, then the flag and term for actualTerm, then the flag and term for
            // remainingTerm.
            return TermDetails(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<FacilityTerm>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<FacilityTerm>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TermDetails?> {
            return arrayOfNulls(size)
        }
    }
}
