/*
 * Holds an error code, a message and an optional list of TaxUpdateError entries, and writes its
 * own Parcelable form so it can be passed between Android components. writeToParcel and
 * CREATOR.createFromParcel must stay in step: code, message, a 0/1 flag for whether the list
 * exists, then its size and each entry in order.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class TaxUpdateErrorType(
    var code: String? = null,
    var message: String? = null,
    var errors: List<TaxUpdateError>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(message)
        // A 0 flag marks a null list so it comes back as null rather than empty, while an empty
        // list writes 1 and then a size of 0.
        if (errors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errors!!.size)
            for (i in errors!!.indices) {
                errors!![i].writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TaxUpdateErrorType> {
        override fun createFromParcel(parcel: Parcel): TaxUpdateErrorType {
            val code = parcel.readString()
            val message = parcel.readString()
            var temp: Int
            val errors: ArrayList<TaxUpdateError>? = if (parcel.readInt() == 0) {
                null
            } else {
                temp = parcel.readInt()
                val errors: ArrayList<TaxUpdateError> = ArrayList<TaxUpdateError>(temp)
                for (i in 0.until(temp)) {
                    // Each entry is read with TaxUpdateError's own creator, so that creator must
                    // read its fields exactly as its writeToParcel wrote them.
                    errors.add(parcelableCreator<TaxUpdateError>().createFromParcel(parcel))
                }
                errors
            }
            return TaxUpdateErrorType(code, message, errors)
        }

        override fun newArray(size: Int): Array<TaxUpdateErrorType?> {
            return arrayOfNulls(size)
        }
    }
}
